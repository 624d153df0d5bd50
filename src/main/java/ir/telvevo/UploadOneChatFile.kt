package ir.telvevo

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.OpenableColumns
import android.util.Log
import androidx.activity.ComponentActivity
import ir.telvevo.core.data.chatPeerId
import ir.telvevo.core.data.resolveChatId
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.database.ChatMessageEntity
import ir.telvevo.core.network.ServerConfig
import java.io.File
import java.io.FileOutputStream

/**
 * Sends one picked file into a chat: the message row goes in at once (status SENDING, 1) with the
 * attachment under its future server address, then [startChatUpload] sends the file in chunks
 * and runChatUpload fills in the server's manifest and marks it SAVED for the outbox.
 * A plain image is sent at screen size unless [uploadAsHdImage]; a view-once image, video or voice
 * is sealed with its own key (as sendVoiceRecording does); in a secure chat the file is sealed
 * with the chat's file key and goes under a random name. [fromKey]/[toKey] are the "name_mobile"
 * keys of the two sides; the local copy goes under ChatFilePaths as runChatUpload keeps it.
 */
suspend fun uploadOneChatFile(
    act: ComponentActivity,
    uri: Uri,
    uploadAsHdImage: Boolean,
    myName: String,
    myMobile: String,
    recipientName: String,
    recipientMobile: String,
    me: String,
    fromKey: String,
    toKey: String,
    caption: String = "",
    isGroup: Boolean = false,
    isHdThisImage: Boolean = false,
    customName: String? = null,
    isEphemeral: Boolean = false,
    scheduledSendAt: Long = 0L,
    replyFields: Triple<String, String, String>? = null,
) {
    val ts = System.currentTimeMillis()
    val resolver = act.contentResolver
    var displayName = customName ?: ""
    if (displayName.isBlank()) {
        try {
            resolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { c ->
                if (c.moveToFirst() && !c.isNull(0)) displayName = c.getString(0)
            }
        } catch (_: Exception) { }
    }
    if (displayName.isBlank()) displayName = uri.lastPathSegment?.substringAfterLast('/').orEmpty()
    if (displayName.isBlank()) displayName = "file_$ts"
    val mimeType = (try { resolver.getType(uri) } catch (_: Exception) { null })
        ?: android.webkit.MimeTypeMap.getSingleton()
            .getMimeTypeFromExtension(displayName.substringAfterLast('.', "").lowercase()) ?: "application/octet-stream"

    // A plain (not HD) image goes at screen size: a JPEG staged in the cache.
    var sendUri = uri
    if (isHdThisImage && !uploadAsHdImage && mimeType.startsWith("image/") && mimeType != "image/gif") {
        scaledJpegCopy(act, uri, File(act.cacheDir, "up_$ts.jpg"))?.let { sendUri = Uri.fromFile(it) }
    }
    val plainSize = getFileSize(act, sendUri)
    if (plainSize <= 0L) {
        Log.w("ChatUL", "picked file is empty or unreadable: $uri")
        showChatUploadIncomplete(PendingChatUpload(ts, uri.toString(), displayName, mimeType, myName, myMobile,
            recipientName, recipientMobile, false, caption, "", null))
        return
    }

    var uploadUri = sendUri
    var voKey = ""
    var voIv = ""
    if (isEphemeral) {
        try {
            val key = ViewOnceCrypto.newKey()
            val sealed = ViewOnceCrypto.encrypt(resolver.openInputStream(sendUri)!!.use { it.readBytes() }, key)
            val out = File(act.cacheDir, "sf_${ts}.bin").apply { writeBytes(sealed.first) }
            uploadUri = Uri.fromFile(out)
            voKey = ViewOnceCrypto.b64(key)
            voIv = ViewOnceCrypto.b64(sealed.second)
        } catch (e: Exception) {
            Log.e("ChatUL", "view-once sealing failed, sent as a plain file", e)
        }
    }
    val viewOnce = isEphemeral && voKey.isNotBlank()
    var secKey = ""
    var secIv = ""
    var uploadName = ""
    if (!viewOnce && !isGroup && SecureChat.isOn(act, recipientMobile)) {
        val out = File(act.cacheDir, "sf_${ts}.bin")
        val key = resolver.openInputStream(sendUri)?.use { SecureChat.encryptFile(it, out) }
        if (key == null) {
            ChatStatusBar.showTransient(tr("chat.secure_fail", "ارتباط با سرور برقرار نشد، دوباره امتحان کنید"), error = true)
            return
        }
        secKey = key.keyB64; secIv = key.ivB64
        uploadName = SecureChat.randomUploadName()
        uploadUri = Uri.fromFile(out)
    }

    val peerId = chatPeerId(me, recipientMobile)
    val chatId = resolveChatId(myMobile, peerId)
    val downloadUrl = ChatActivity.encodeFileUrl(ServerConfig.getBaseUrl(act) + "/Dubai/file_chat/" +
        chatId + "/documents/" + uploadName.ifBlank { displayName })
    val isPhoto = isHdThisImage && mimeType.startsWith("image/")
    val db = AppDatabase.getInstance(act)
    db.chatMessageDao().insertMessage(ChatMessageEntity(
        adId = me, adTitle = "", adDescription = "", adCoverPath = "",
        senderName = myName,
        senderMobile = myMobile,
        conversationMobile = recipientMobile,
        chatId = chatId,
        message = buildChatFileAttachmentMessage(downloadUrl, displayName, mimeType, caption,
            fileSize = plainSize, viewOnce = viewOnce, voKeyB64 = voKey, voIvB64 = voIv,
            e2eKeyB64 = secKey, e2eIvB64 = secIv, sendAsPhoto = isPhoto),
        isFromMe = true,
        isRead = true,
        timestamp = ts,
        messageStatus = ChatMessageEntity.MESSAGE_STATUS_SENDING,
        scheduledAt = scheduledSendAt,
        replyToMessageId = replyFields?.first,
        replyToText = replyFields?.second,
        replyToSenderName = replyFields?.third,
        viewOnce = viewOnce,
    ))
    ChatUploadProgress.setSize(ts, plainSize, act)
    Log.d("ChatUL", "queued $displayName ($mimeType, $plainSize B) from $fromKey to $toKey")
    startChatUpload(act, PendingChatUpload(
        timestamp = ts,
        uriString = uploadUri.toString(),
        displayName = displayName,
        mimeType = mimeType,
        senderUsername = myName,
        senderMobile = myMobile,
        receiverUsername = recipientName,
        receiverMobile = peerId,
        isVideoNote = false,
        caption = caption,
        downloadUrl = downloadUrl,
        localFilePath = if (sendUri.scheme == "file") sendUri.path else null,
        sendAsPhoto = isPhoto,
        viewOnce = viewOnce,
        viewOnceKey = voKey,
        viewOnceIv = voIv,
        scheduledAt = scheduledSendAt,
        plainUriString = if (uploadUri != sendUri) sendUri.toString() else "",
        uploadName = uploadName,
        secKey = secKey,
        secIv = secIv,
    ))
}

/** The image scaled so that its longer side is at most 1600 px, as JPEG (quality 85); null if it cannot be read. */
private fun scaledJpegCopy(act: ComponentActivity, uri: Uri, out: File): File? = try {
    val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
    act.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, bounds) }
    var sample = 1
    while (maxOf(bounds.outWidth, bounds.outHeight) / (sample * 2) >= 1600) sample *= 2
    val bmp = act.contentResolver.openInputStream(uri)?.use {
        BitmapFactory.decodeStream(it, null, BitmapFactory.Options().apply { inSampleSize = sample })
    }
    bmp?.let { b ->
        val scale = 1600f / maxOf(b.width, b.height)
        val s = if (scale < 1f) Bitmap.createScaledBitmap(b, (b.width * scale).toInt(), (b.height * scale).toInt(), true) else b
        FileOutputStream(out).use { s.compress(Bitmap.CompressFormat.JPEG, 85, it) }
        if (s !== b) s.recycle()
        b.recycle()
        out
    }
} catch (_: Exception) { null }
