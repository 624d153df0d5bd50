/*
 * Reads the profile and builds the sender and recipient keys and the reply fields once, then
 * uploads each URI in list order with per-file flags taken from its MIME type.
 */
package ir.telvevo

import android.net.Uri
import androidx.activity.ComponentActivity
import ir.telvevo.core.database.AppDatabase
import kotlinx.coroutines.delay

// Uploads the picked documents one at a time via [uploadOneChatFile]. The caption goes
// with the last file, and the reply fields go with the first file only.
suspend fun sendDocuments(
    context: ComponentActivity,
    username: String,
    usermobile: String,
    reply: ChatMessage?,
    uris: List<Uri>,
    caption: String,
    customNames: ArrayList<String?>,
    viewOnce: Boolean,
    isHd: Boolean,
    uniqueId: String,
    isGroup: Boolean,
    scheduledAt: Long
) {
    val dao = AppDatabase.getInstance(context).userProfileDao()
    val profile = dao.getUserProfile()
    val myName = profile?.name ?: ""
    val myMobile = profile?.mobile ?: ""
    val fromKey = "${profile?.name}_${profile?.mobile}"
    val toKey = "${username}_${usermobile}"
    val replyFields = reply?.let { replyFieldsFor(context, it) }

    uris.forEachIndexed { index, uri ->
        // Short pause before every upload after the first.
        if (index > 0) {
            delay(5)
        }

        // A null type or a thrown exception both give an empty string, so the file counts as
        // neither image, video nor audio and is never sent as view-once.
        val mimeType = try {
            context.contentResolver.getType(uri) ?: ""
        } catch (_: Exception) {
            ""
        }
        // Set for any image MIME type, independent of the isHd flag.
        val isHdThisImage = mimeType.startsWith("image/")
        // With three URIs, indices 0 and 1 get an empty caption and index 2 gets the trimmed one;
        // a single URI gets both the caption and the reply. Missing or blank custom names become
        // null.
        uploadOneChatFile(
            act = context,
            uri = uri,
            uploadAsHdImage = isHd,
            myName = myName,
            myMobile = myMobile,
            recipientName = username,
            recipientMobile = usermobile,
            me = uniqueId,
            fromKey = fromKey,
            toKey = toKey,
            caption = if (index == uris.lastIndex) caption.trim() else "",
            isGroup = isGroup,
            isHdThisImage = isHdThisImage,
            customName = customNames.getOrNull(index)?.takeIf { it.isNotBlank() },
            isEphemeral = viewOnce && (isHdThisImage || mimeType.startsWith("video/") || mimeType.startsWith("audio/")),
            scheduledSendAt = scheduledAt,
            replyFields = if (index == 0) replyFields else null
        )
    }
}
