/*
 * Saves or sends a batch of shared content URIs into one chat, one URI at a time. For each URI it
 * reads the display name, settles the MIME type, and acts only on images. With secure chat on, it
 * hands the image to uploadOneChatFile and stores nothing locally. Otherwise it copies the image
 * into the app's files directory, compresses it, and inserts a ChatMessageEntity. All items of one
 * share get a common groupId and their own timestamps, and a failure on one item does not stop the
 * rest.
 */
package ir.telvevo

import android.net.Uri
import android.util.Log
import coil3.util.copyTo
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.database.ChatMessageEntity
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

suspend fun shareUris(
    sharedUrisMultiple: ArrayList<String>,
    activity: ChatActivity,
    sharedMimeType: String,
    usermobile: String,
    db: AppDatabase,
    username: String,
    uniqueId: String,
    isGroup: Boolean,
    title: String,
    description: String,
    coverPath: String
) {
    val baseTime = System.currentTimeMillis()
    // The groupId is set only when more than one URI is shared, so a single image gets null; every
    // item of a batch carries the same baseTime string.
    val groupId  = if (sharedUrisMultiple.size > 1) baseTime.toString() else null

    sharedUrisMultiple.forEachIndexed { index, uriString ->
        try {
            val uri     = Uri.parse(uriString)
            // Each item is offset by 50 ms so timestamps stay distinct and keep the share order;
            // index 2 gives baseTime + 100.
            val msgTime = baseTime + index * 50L

            // نام فایل اصلی
            var originalFileName = ""
            // Only the first row is read; if the cursor is null, empty or lacks the column, the
            // name stays empty.
            activity.contentResolver.query(
                uri, null, null, null, null
            )?.use { cursor ->
                if (cursor.moveToFirst()) {
                    val nameIndex = cursor.getColumnIndex(
                        android.provider.OpenableColumns
                            .DISPLAY_NAME
                    )
                    if (nameIndex >= 0)
                        originalFileName =
                            cursor.getString(nameIndex) ?: ""
                }
            }

            // The caller's MIME type applies to every item, and the resolver is asked only when it
            // is empty; if both are empty, no branch matches and the URI is skipped.
            var mimeType = sharedMimeType
            if (mimeType.isEmpty())
                mimeType = activity.contentResolver.getType(uri) ?: ""

            when {
                mimeType.startsWith("image/") -> {
                    // With secure chat on, the image is sent through the upload path instead of being stored locally
                    if (SecureChat.isOn(activity, usermobile)) {
                        val profile = db.userProfileDao().getUserProfile()
                        val fromNam = profile?.name ?: ""
                        val fromNum = profile?.mobile ?: ""

                        // If the profile is null, the first pair string becomes "null_null",
                        // because Kotlin templates render null as "null".
                        uploadOneChatFile(
                            activity,
                            uri,
                            false,
                            fromNam,
                            fromNum,
                            username,
                            usermobile,
                            uniqueId,
                            "${profile?.name}_${profile?.mobile}",
                            "${username}_$usermobile",
                            isGroup = isGroup,
                            fromShare = true
                        )
                        // This acts like continue: it moves on to the next URI, not out of
                        // shareUris.
                        return@forEachIndexed
                    }

                    val safeUsername = username
                    val safeMobile   = usermobile
                    val imgRoot = File(
                        File(activity.filesDir, "Chat")
                            .apply { mkdirs() },
                        "${safeUsername}_${safeMobile}"
                    ).also { it.mkdirs() }
                    val imgDirFile = File(imgRoot, "images").also { it.mkdirs() }
                    // The name includes milliseconds plus the index, so items of one batch cannot
                    // collide. The .jpg extension is used whatever the source image type.
                    val imgName = "IMG_" +
                            SimpleDateFormat(
                                "yyyyMMdd_HHmmss_SSS",
                                Locale.US
                            ).format(Date(msgTime)) +
                            "_${index}.jpg"
                    val destFile = File(imgDirFile, imgName)

                    // If no stream can be opened, nothing is written, and the exists check below
                    // skips the insert.
                    activity.contentResolver.openInputStream(uri)
                        ?.use { i -> destFile.outputStream().use {
                            o -> i.copyTo(o, 8192) }
                        }

                    // A row is inserted only when the copy is non-empty and compressToFile reports
                    // success.
                    if (destFile.exists() &&
                        destFile.length() > 0 &&
                        ImageProcessor.compressToFile(destFile)) {

                        // chatId is only resolved when the own mobile number is known
                        val myNumber = db.userProfileDao().getMobileNumber() ?: ""
                        val chatId = if (myNumber.isNotEmpty()) {
                            resolveChatId(myNumber, chatPeerId(uniqueId, usermobile))
                        } else {
                            ""
                        }
                        val entity = ChatMessageEntity(
                            fromNum = usermobile,
                            toNam   = username,
                            toNum   = usermobile,
                            imgPath = destFile.absolutePath,
                            textnum = chatId,
                            type    = 0,
                            myMessage = true,
                            timestamp = msgTime,
                            toGroup   = uniqueId,
                            imageGroupId = groupId,
                            groupTitle = title,
                            groupDescription = description,
                            groupCover = coverPath,
                            text = ""
                        )
                        db.chatMessageDao().insertMessage(entity)
                        Log.d("Share",
                            "✅ عکس #${index+1} از چند share ذخیره شد groupId=$groupId")
                    }
                }
                else -> {}
            }
        } catch (e: Exception) {
            // The item number is 1-based; the loop carries on with the next URI.
            Log.e("Share",
                "❌ خطا در عکس #${index+1}: ${e.message}")
        }
    }
}
