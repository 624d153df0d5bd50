/*
 * Turns one shared content URI into an outgoing chat message for one peer. The display name and
 * MIME type are read from the content resolver. When secure chat is off, an image is copied into a
 * per-user folder, compressed and stored as a database row, and nothing is uploaded. All other
 * content goes through optional HDR video handling and optional encryption to a cache file. It is
 * then copied into a sent-files folder, saved as a row whose message is an attachment built around
 * a server URL, and handed to startChatUpload as a PendingChatUpload.
 */
package ir.telvevo

import android.net.Uri
import android.provider.OpenableColumns
import android.util.Log
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.database.ChatMessageEntity
import ir.telvevo.core.network.ServerConfig
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ChatActivityShareJob(
    private val sharedUri: String,
    private val activity: ChatActivity,
    private val sharedMimeType: String,
    private val usermobile: String,
    private val username: String,
    private val db: AppDatabase,
    private val uniqueId: String,
    private val title: String,
    private val description: String,
    private val coverPath: String
) {
    /**
     * Every failure inside is logged and swallowed, so the caller gets no error. The early returns
     * for cancel, failed compression and failed encryption all happen before any row is inserted.
     */
    suspend fun run() {
        try {
            val uri = Uri.parse(sharedUri)
            // This fallback stays when the query returns null, the cursor is empty, the column is
            // missing, or lastNameSegment rejects the name.
            var displayName = "shared_file"
            val createdAt = System.currentTimeMillis()

            activity.contentResolver.query(uri, null, null, null, null)?.use { cursor ->
                if (cursor.moveToFirst()) {
                    val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                    // The provider's name is reduced to its last path segment, so "a/b\c.jpg"
                    // becomes "c.jpg", and ".." keeps the fallback.
                    if (nameIndex >= 0) displayName = cursor.getString(nameIndex)?.let { lastNameSegment(it) } ?: displayName
                }
            }
            // An explicit sharedMimeType wins over the resolver. If neither gives a type the value
            // is empty, so every startsWith check below fails and only the file extension can
            // still mark a video.
            val resolvedMimeType = if (sharedMimeType.isNotEmpty()) sharedMimeType else (activity.contentResolver.getType(uri) ?: "")

            // اگر عکس است و چت مخفی خاموش است، ذخیره محلی
            if (resolvedMimeType.startsWith("image/")) {
                // This branch runs only while secure chat is off. With it on, images fall through
                // to the encryption path below.
                if (!SecureChat.isOn(activity, usermobile)) {
                    val chatDir = File(activity.filesDir, "Chat"); chatDir.mkdirs()
                    val userFolder = File(chatDir, "${username}_${usermobile}"); userFolder.mkdirs()
                    val downloadsDir = File(userFolder, "images"); downloadsDir.mkdirs()
                    // The local name is always IMG_ plus a second-resolution timestamp and a .jpg
                    // extension, whatever the source format.
                    val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
                    val localFile = File(downloadsDir, "IMG_$timeStamp.jpg")
                    activity.contentResolver.openInputStream(uri)?.use { inp -> FileOutputStream(localFile).use { out -> inp.copyTo(out) } }
                    // A missing or empty copy inserts no row, and control still reaches the return
                    // below.
                    if (localFile.exists() && localFile.length() > 0) {
                        // Compress shared image
                        if (!ImageProcessor.compressToFile(localFile)) return
                        // Save to DB
                        val myMobile = db.userProfileDao().getMobileNumber().orEmpty()
                        // With no stored own mobile, the row gets an empty chatId instead of
                        // calling resolveChatId.
                        val chatId = if (myMobile.isNotEmpty()) resolveChatId(myMobile, chatPeerId(uniqueId, usermobile)) else ""
                        db.chatMessageDao().insertMessage(ChatMessageEntity(
                            uniqueId = uniqueId, otheruniqueId = title, othername = description, otherimage = coverPath, name = username,
                            mobile = usermobile, mymobile = usermobile, chatId = chatId,
                            message = "", status = true, createdAt = createdAt, deletestatus = 0,
                            filepath = localFile.absolutePath
                        ))
                        Log.d("Share", "عکس شیر شده ذخیره شد")
                    }
                    // This returns whether or not the row was saved, so an image shared with
                    // secure chat off is never uploaded.
                    return
                }
            }

            // ---- پردازش ویدیو (فشرده سازی اگر HDR باشد) ----
            var finalMime = resolvedMimeType
            var sendUri = uri
            var finalName = displayName

            // The extension test is case-insensitive, so "CLIP.MOV" counts as video even with an
            // empty or different MIME type.
            val isVideo = resolvedMimeType.startsWith("video/") ||
                    displayName.lowercase().let { it.endsWith(".mp4") || it.endsWith(".mkv") || it.endsWith(".mov") }

            if (isVideo) {
                if (isVideoHdr(activity, uri)) {
                    // 0 cancels the whole share, 2 sends the file unchanged under a marker MIME
                    // type, and any other value compresses it. If compression returns null, the
                    // original URI and name are kept.
                    val choice = HdrDialogState.requestAndAwait()
                    if (choice == 0) return // cancel
                    if (choice == 2) {
                        // After this replacement the image and audio folder checks no longer
                        // match, but isVideo still routes the local copy to the sent-videos
                        // folder.
                        finalMime = "application/x-original-video"
                        // ارسال عیناً
                    } else {
                        val compressed = compressVideo(activity, uri, true)
                        if (compressed != null) {
                            sendUri = compressed
                            finalName = "compressed_$displayName"
                        }
                    }
                }
            }

            val myProfile = db.userProfileDao().getUserProfile()

            // ---- رمزنگاری فایل (در صورت روشن بودن چت مخفی) ----
            var finalUploadUri = sendUri
            var fileKeyB64 = ""
            var fileIvB64 = ""
            var serverFileName = ""
            // The content at sendUri is encrypted into a cache file named after createdAt. A null
            // result, either because the stream could not be opened or because encryptFile
            // returned null, shows a toast on the main thread and aborts.
            if (SecureChat.isOn(activity, usermobile)) {
                val tmp = File(activity.cacheDir, "sf_${createdAt}.bin")
                val crypto = activity.contentResolver.openInputStream(sendUri)?.let {
                    SecureChat.encryptFile(it, tmp)
                }
                if (crypto == null) {
                    withContext(Dispatchers.Main) {
                        android.widget.Toast.makeText(activity, "در رمزنگاری فایل خطایی رخ داد", android.widget.Toast.LENGTH_SHORT).show()
                    }
                    return
                }
                fileKeyB64 = crypto.keyB64
                fileIvB64 = crypto.ivB64
                // نام مبهم رندوم برای ارسال ف ایل
                serverFileName = SecureChat.randomUploadName()
                // فایل رمزشده را برای آپلود استفاده میکنیم
                finalUploadUri = Uri.fromFile(tmp)
            }

            val myMobile = myProfile?.mobile ?: ""
            val chatId = resolveChatId(myMobile, chatPeerId(uniqueId, usermobile))
            // هنگام رمزنگاری فایل → نام مبهم، در غیر اینصورت → نام اصلی
            val finalServerName = "$chatId/documents/${ if (serverFileName.isNotBlank()) serverFileName else finalName }"
            val attachmentUrl = ServerConfig.getBaseUrl(activity) + "/Dubai/file_chat/" +
                urlEncodePath(finalServerName)
            // createdAt serves as the temporary message id, the progress key and part of the temp
            // file name.
            val tempMessageId = createdAt

            var localFilePath: String? = null
            // ذخیره در پوشه مخصوص
            try {
                val isApk = finalMime == "application/vnd.android.package-archive" ||
                    finalName.endsWith(".apk", ignoreCase = true)
                val dir = when {
                    isApk       -> (File(activity.filesDir, "downloads/apk").also { it.mkdirs() })
                    isVideo     -> ChatFilePaths.sentVideos(activity)
                    finalMime.startsWith("image/") -> ChatFilePaths.sentImages(activity)
                    finalMime.startsWith("audio/") -> ChatFilePaths.sentAudio(activity)
                    else        -> ChatFilePaths.sentDocuments(activity)
                }
                val dest = File(dir, finalName).let { if (it.exists() && it.length() > 0L) File(dir, "${createdAt}_$finalName") else it }
                // A non-empty file already at this name is kept, and the copy goes to a name prefixed with createdAt.
                if (!dest.exists() || dest.length() == 0L) {
                    // The copy reads sendUri, so it holds the original or compressed content, not
                    // the encrypted temp file. If the prefixed name is also taken by a non-empty
                    // file, no copy is made and that existing file is used.
                    activity.contentResolver.openInputStream(sendUri)?.use { inp ->
                        FileOutputStream(dest).use { out -> inp.copyTo(out) }
                    }
                }
                // localFilePath stays null when the copy fails. That failure is only logged below
                // and does not stop the send.
                if (dest.exists() && dest.length() > 0) localFilePath = dest.absolutePath
            } catch (e: Exception) {
                Log.w("ChatActivity", "share local copy failed: ${e.message}")
            }

            // Unlike the image-only row, this row leaves the other-party fields blank and uses
            // deletestatus 1.
            val messageToSave = ChatMessageEntity(
                uniqueId            = uniqueId,
                otheruniqueId       = "",
                othername           = "",
                otherimage          = "",
                name                = username,
                mobile              = usermobile,
                mymobile            = usermobile,
                chatId              = chatId,
                message             = buildChatFileAttachmentMessage(
                    fileUrl = attachmentUrl,
                    fileName = finalName,
                    fileMimeType = finalMime,
                    caption = "",
                    fileSizeBytes = getFileSize(activity, sendUri),
                    isImage = finalMime.startsWith("image/"),
                    fileKey = fileKeyB64,
                    fileIv = fileIvB64
                ),
                status              = true,
                createdAt           = createdAt,
                deletestatus        = 1,
                localFilePath       = localFilePath
            )
            withContext(Dispatchers.Main) { db.chatMessageDao().insertMessage(messageToSave) }
            // The size is read from sendUri, the unencrypted content, even when the upload sends
            // the encrypted file.
            ChatUploadProgress.setSize(createdAt, getFileSize(activity, sendUri), activity)

            // This carries the raw peer id from chatPeerId rather than the resolved chatId.
            // originalUri is filled only when encryption produced a key.
            val fileUploadData = PendingChatUpload(
                messageId = tempMessageId,
                stringUri = finalUploadUri.toString(),
                fileName = finalName,
                mimeType = finalMime,
                myUniqueId = myProfile?.name ?: "",
                myMobile = myMobile,
                usermobile = username,
                chatId = chatPeerId(uniqueId, usermobile),
                isVoiceNote = false,
                duration = "",
                fileUrl = attachmentUrl,
                localFilePath = localFilePath ?: if (isVideo) sendUri.path else null,
                isImage = finalMime.startsWith("image/"),
                originalUri = if (fileKeyB64.isNotBlank()) sendUri.toString() else "",
                finalServerName = serverFileName,
                fileKey = fileKeyB64,
                fileIv = fileIvB64
            )
            // The upload starts only after the row has been inserted and its progress size
            // registered.
            startChatUpload(activity, fileUploadData)

        } catch (e: Exception) {
            Log.e("ChatActivity", "Error processing shared file: ${e.message}")
        }
    }

    /**
     * Strips both '/' and '\' separators and returns null for an empty name, "." or "..". The
     * caller then keeps its default name.
     */
    private fun lastNameSegment(name: String): String? {
        val base = name.substringAfterLast('/').substringAfterLast('\\')
        return if (base.isEmpty() || base == "." || base == "..") null else base
    }
}
