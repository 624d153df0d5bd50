/*
 * Sends a prepared video file as a chat attachment through the app's FileProvider, using sender
 * fields from the stored profile and not saving to the database; failures are logged and the file
 * is always deleted.
 */
package ir.telvevo

import android.content.Context
import android.util.Log
import ir.telvevo.core.database.AppDatabase
import java.io.File

    private suspend fun sendVideoAttachment(
        context: Context,
        readyIgVideo: File,
        username: String,
        usermobile: String,
        uniqueId: String,
        cap: String,
        isGroup: Boolean
    ) {
        try {
            val profile = AppDatabase.getInstance(context).userProfileDao().getUserProfile()
            val uri = androidx.core.content.FileProvider.getUriForFile(
                context, "${context.packageName}.provider", readyIgVideo
            )
            // The cast throws if context is not a ComponentActivity, which is caught below; with
            // no stored profile chatKey1 becomes "null_null" while sender name and mobile are
            // empty.
            uploadOneChatFile(
                ctx = context as androidx.activity.ComponentActivity,
                uri = uri,
                persistInDb = false,
                senderName = profile?.name ?: "",
                senderMobile = profile?.mobile ?: "",
                receiverName = username,
                receiverMobile = usermobile,
                uniqueId = uniqueId,
                chatKey1 = "${profile?.name}_${profile?.mobile}",
                chatKey2 = "${username}_${usermobile}",
                senderCaption = cap,
                isGroupChat = isGroup,
                useServerLabel = false,
                replyTo = null,
                isForwarded = false,
                durationMs = 0L
            )
        } catch (e: Exception) {
            Log.e("IGGrab", "ارسالِ ویدیوی اینستا شکست خورد: ${e.message}")
        } finally {
            // Runs after success or failure, so callers must not use the file after this call.
            readyIgVideo.delete()
        }
    }
