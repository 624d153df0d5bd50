/*
 * Sends a recorded voice clip to a chat peer. It optionally encrypts the audio, either with a
 * per-message key for view-once messages or through SecureChat file encryption otherwise. It then
 * inserts a pending chat bubble, announces the upload over WebSocketService, uploads the file in
 * chunks through NetworkService, stores a VoiceMessageEntity and rewrites the chat row with the
 * final attachment content. The early and final chat rows are both found by clientMsgId, so the
 * pending insert, the status updates and the final update depend on that one timestamp. Any
 * temporary encrypted copy is removed in the closing finally block.
 */
package ir.telvevo

import android.content.Context
import android.net.Uri
import android.util.Log
import ir.telvevo.core.data.NetworkService
import ir.telvevo.core.data.chatPeerId
import ir.telvevo.core.data.resolveChatId
import ir.telvevo.core.data.uploadChatFileChunked
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.database.ChatMessageEntity
import ir.telvevo.core.database.VoiceMessageEntity
import ir.telvevo.core.network.ServerConfig
import java.io.File
import java.io.FileInputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID

/**
 * Log tag used by every log call in this file.
 */
private const val TAG = "VoiceRecorderActivity"

/**
 * Reports failures inside the main try block through the chat row status, a WebSocket cancel and a
 * transient status-bar error rather than by throwing. The SecureChat step runs before that block,
 * so it returns without any row or announce when encryption yields no key.
 */
internal suspend fun sendVoiceRecording(
    audioFile: File,
    viewOnce: Boolean,
    context: Context,
    usermobile: String,
    uniqueId: String,
    receiverMobile: String,
    reply: ChatMessage?,
    walkieTalkie: Boolean,
    username: String,
    receiverUsername: String
) {
    // Serves as the chat row timestamp and as the lookup key for getMessageByTimestamp,
    // updateMessageStatus and updateMessageContentAndStatus.
    val clientMsgId = System.currentTimeMillis()
    // Random id shared by the announce, the cancel and both chat entities.
    val messageId = UUID.randomUUID().toString()
    val sourceAudio = audioFile
    // Taken before any encryption, so the announce reports the plain audio size even when an
    // encrypted copy is uploaded.
    val originalSize = sourceAudio.length()
    // May be replaced by an encrypted temp copy; whenever it differs from sourceAudio it is
    // deleted afterwards.
    var uploadAudio = sourceAudio
    var voKeyB64 = ""
    var voIvB64 = ""
    if (viewOnce) {
        // 👁 پیام «بازدید یک بار»: صدا را مستقیم با کلیدِ همین پیام رمز می‌کنیم،
        // نه با مسیر 1:1 SecureChat؛ کلید و IV همراهِ پیام می‌روند.
        try {
            val voKey = ViewOnceCrypto.newKey()
            val pkg = ViewOnceCrypto.encrypt(sourceAudio.readBytes(), voKey)
            val voAudio = File(sourceAudio.parentFile, "vo_" + sourceAudio.name)
            // Assigned before writeBytes so that if writing fails, the catch below can still
            // delete the partial file.
            uploadAudio = voAudio
            voAudio.writeBytes(pkg.first)
            voKeyB64 = ViewOnceCrypto.b64(voKey)
            voIvB64 = ViewOnceCrypto.b64(pkg.second)
            Log.d(TAG, "🔐 صدا رمز شد (${pkg.first.size}B) — کلید همراهِ پیام + escrow")
        } catch (e: Exception) {
            // رمزنگاری شکست خورد → به‌صورت پیام عادی ارسال می‌شود.
            Log.e(TAG, "❌ رمزنگاریِ صدا شکست خورد — عادی ارسال می\u200cشود", e)
            // Only deletes when a temp copy was actually assigned, never the original recording.
            if (uploadAudio != sourceAudio) uploadAudio.delete()
            uploadAudio = sourceAudio
            voIvB64 = ""
            voKeyB64 = ""
        }
    }
    // View-once applies only if a key was produced; after a failed encryption the clip can still
    // go through the SecureChat branch below.
    val isViewOnce = viewOnce && voKeyB64.isNotBlank()

    // 🔒 چت امن (غیر از «بازدید یک بار»): فایل رمزشده با نام تصادفی آپلود می‌شود
    val sendKeyB64: String
    val sendIvB64: String
    val uploadName: String
    if (!isViewOnce && SecureChat.isOn(context, usermobile)) {
        // Encrypted copy sits beside the source with an "sf_" prefix and ".bin" suffix.
        val encAudio = File(sourceAudio.parentFile, "sf_" + sourceAudio.name + ".bin")
        uploadAudio = encAudio
        val fileKey = SecureChat.encryptFile(FileInputStream(sourceAudio), encAudio)
        if (fileKey == null) {
            Log.e(TAG, "🔒 رمز کردنِ صدا نشد — فرستاده نشد")
            encAudio.delete()
            return
        }
        sendKeyB64 = fileKey.keyB64
        sendIvB64 = fileKey.ivB64
        // A random name replaces the readable file name in the upload and in expectedPath.
        uploadName = SecureChat.randomUploadName()
    } else {
        uploadName = ""
        sendIvB64 = ""
        sendKeyB64 = ""
    }

    try {
        // نام نمایشی فایل
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
        val profile = AppDatabase.getInstance(context).userProfileDao().getUserProfile()
        val fileName = "AUDIO_$timeStamp.mp3"
        val peerIdForEntity = chatPeerId(uniqueId, receiverMobile)
        val chatId = resolveChatId(profile?.mobile ?: "", peerIdForEntity)
        // The server path uses uploadName when set, otherwise the display name; for example,
        // chatId "c1" with no uploadName gives "c1/documents/AUDIO_<yyyyMMdd_HHmmss>.mp3".
        val expectedPath = chatId + "/documents/" + (if (uploadName.isBlank()) fileName else uploadName)
        Log.d(TAG, "آپلود chunked فایل صوتی: name=$fileName  expectedPath=$expectedPath")
        // فرستنده‌های خاص (# یا $) با نام و شمارهٔ خودشان ثبت می‌شوند
        val isSpecialSender = usermobile.startsWith("#") || usermobile.startsWith("\$")
        // A failed reply lookup drops the reply fields instead of aborting the send.
        val pendingReply = if (reply == null) null else runCatching {
            replyFieldsFor(context, reply)
        }.getOrNull()

        // درج زودهنگام حباب صوتی پیش از آپلود
        try {
            // The URL is predicted from expectedPath before the upload exists and matches fileUrl
            // built after success.
            val pendingUrl = ServerConfig.getBaseUrl(context) + "/Dubai/file_chat/" + expectedPath
            val pendingContent = buildChatFileAttachmentMessage(
                pendingUrl, fileName, "audio/mpeg", "",
                fileSize = uploadAudio.length(),
                waveform = VoiceRecorderActivity.buildWaveformBars(),
                publisherName = profile?.name ?: "",
                publisherMobile = profile?.mobile ?: "",
                durationMs = VoiceRecorderActivity.getDuration(audioFile),
                isVoice = true,
                viewOnce = isViewOnce,
                walkieTalkie = walkieTalkie,
                e2eKeyB64 = sendKeyB64,
                e2eIvB64 = sendIvB64
            )
            val pendingDao = AppDatabase.getInstance(context).chatMessageDao()
            val pendingSenderName = if (isSpecialSender) username
            else profile?.name?.takeIf { it.isNotBlank() } ?: username
            val pendingSenderMobile = if (isSpecialSender) usermobile else profile?.mobile ?: usermobile
            val pendingEntity = ChatMessageEntity(
                messageId = messageId,
                adId = uniqueId, adTitle = "", adDescription = "", adCoverPath = "",
                senderName = pendingSenderName,
                senderMobile = pendingSenderMobile,
                conversationMobile = usermobile,
                chatId = chatId,
                message = pendingContent,
                isFromMe = true,
                isRead = true,
                timestamp = clientMsgId,
                messageStatus = 1,
                replyToMessageId = pendingReply?.first,
                replyToText = pendingReply?.second,
                replyToSenderName = pendingReply?.third,
                viewOnce = isViewOnce
            )
            // Inserted with status 1; if this fails the final step inserts a fresh row instead of
            // updating.
            pendingDao.insertMessage(pendingEntity)
        } catch (e: Exception) {
            Log.e(TAG, "درجِ زودهنگامِ حبابِ صوتی نشد — بعد از آپلود درج می\u200cشود", e)
        }

        // With a SecureChat key, the name is hidden as "🔒" and the type sent as octet-stream, but
        // the size is still the plain originalSize.
        WebSocketService.sendFileUploadAnnounce(
            messageId,
            clientMsgId,
            normalizeReceiverForAnnounce(receiverMobile),
            if (sendKeyB64.isNotBlank()) "🔒" else fileName,
            originalSize,
            if (sendKeyB64.isNotBlank()) "application/octet-stream" else "audio/mpeg",
            false
        )

        // The uploaded name equals the last segment of expectedPath, so the predicted URL points
        // at this file.
        val uploadResult = NetworkService.uploadChatFileChunked(
            context,
            Uri.fromFile(uploadAudio),
            if (uploadName.isBlank()) fileName else uploadName,
            profile?.name ?: "",
            profile?.mobile ?: "",
            receiverUsername,
            peerIdForEntity,
            viewOnce = isViewOnce,
            viewOnceKey = voKeyB64
        )
        // A null result or a blank sha256 both count as failure.
        val uploaded = uploadResult != null && uploadResult.sha256.isNotBlank()
        if (!uploaded) {
            Log.e(TAG, "خطا در آپلود فایل صوتی")
            try {
                // Marks the early bubble with status 4; errors are swallowed because that row may
                // never have been inserted.
                AppDatabase.getInstance(context).chatMessageDao().updateMessageStatus(clientMsgId, 4)
            } catch (_: Exception) {
            }
            WebSocketService.sendFileUploadCancel(messageId, clientMsgId, normalizeReceiverForAnnounce(receiverMobile))
            ChatStatusBar.showTransient(tr("voicerec.send_failed", "خطا در ارسال پیام صوتی"), error = true)
            return
        }

        // Same URL as pendingUrl, so the bubble's link does not change after upload.
        val fileUrl = ServerConfig.getBaseUrl(context) + "/Dubai/file_chat/" + expectedPath
        Log.d(TAG, "✅ voice chunked upload OK — sha256=${uploadResult?.sha256?.take(16)}... chunks=${uploadResult?.totalChunks}")
        val voiceFileSize = audioFile.length()
        val bars = VoiceRecorderActivity.buildWaveformBars()
        val durationMs = VoiceRecorderActivity.getDuration(audioFile)
        // Unlike the pending content, this adds the hash, chunk and manifest metadata, the file
        // token and the view-once key and IV.
        val content = buildChatFileAttachmentMessage(
            fileUrl, fileName, "audio/mpeg", "",
            fileSize = uploadAudio.length(),
            sha256 = uploadResult?.sha256 ?: "",
            chunkSize = uploadResult?.chunkSize ?: 0L,
            totalChunks = uploadResult?.totalChunks ?: 0,
            chunkPath = uploadResult?.chunkPath ?: "",
            manifestPath = uploadResult?.manifestPath ?: "",
            manifestFileName = uploadResult?.manifestFileName ?: "",
            waveform = bars,
            fileToken = uploadResult?.fileToken ?: "",
            publisherName = profile?.name ?: "",
            publisherUsername = uploadResult?.publisherUsername ?: "",
            publisherMobile = profile?.mobile ?: "",
            durationMs = durationMs,
            isVoice = true,
            viewOnce = isViewOnce,
            voKeyB64 = voKeyB64,
            voIvB64 = voIvB64,
            walkieTalkie = walkieTalkie,
            e2eKeyB64 = sendKeyB64,
            e2eIvB64 = sendIvB64
        )

        // Points at the plain local recording and is marked downloaded, so playback does not need
        // the server copy.
        val voiceEntity = VoiceMessageEntity(
            url = fileUrl,
            fileName = "AUDIO_$timeStamp.mp3",
            localPath = audioFile.absolutePath,
            albumArtPath = null,
            duration = VoiceRecorderActivity.getDuration(audioFile).toInt(),
            isDownloaded = true,
            messageStatus = 0,
            name = "Voice Message",
            timestamp = System.currentTimeMillis(),
            cacheKey = UUID.randomUUID().toString(),
            senderUsername = profile?.name ?: "",
            senderMobile = profile?.mobile ?: "",
            receiverUsername = receiverUsername,
            receiverMobile = receiverMobile
        )
        Log.d(
            TAG,
            """
            ذخیره پیام صوتی در دیتابیس:
            URL: ${voiceEntity.url}
            FileName: ${voiceEntity.fileName}
            LocalPath: ${voiceEntity.localPath}
            Duration: ${voiceEntity.duration}
            Timestamp: ${voiceEntity.timestamp}
            SenderUsername: ${voiceEntity.senderUsername}
            SenderMobile: ${voiceEntity.senderMobile}
            ReceiverUsername: ${voiceEntity.receiverUsername}
            ReceiverMobile: ${voiceEntity.receiverMobile}
            CacheKey: ${voiceEntity.cacheKey}
            """.trimIndent()
        )
        try {
            // A failure here is only logged; the chat message is still saved below.
            AppDatabase.getInstance(context).voiceMessageDao().insertVoice(voiceEntity)
            Log.d(TAG, "پیام صوتی با موفقیت در VoiceMessageDao ذخیره شد ✅")
        } catch (e: Exception) {
            Log.e(TAG, "خطا در ذخیره پیام صوتی در VoiceMessageDao ❌", e)
        }

        // Reply fields are looked up again rather than reusing pendingReply.
        val finalReply = if (reply == null) null else runCatching {
            replyFieldsFor(context, reply)
        }.getOrNull()
        val senderName = if (isSpecialSender) username
        else profile?.name?.takeIf { it.isNotBlank() } ?: username
        val senderMobile = if (isSpecialSender) usermobile else profile?.mobile ?: usermobile
        val entity = ChatMessageEntity(
            messageId = messageId,
            adId = uniqueId, adTitle = "", adDescription = "", adCoverPath = "",
            senderName = senderName,
            senderMobile = senderMobile,
            conversationMobile = usermobile,
            chatId = chatId,
            message = content,
            isFromMe = true,
            isRead = true,
            timestamp = clientMsgId,
            messageStatus = 0,
            replyToMessageId = finalReply?.first,
            replyToText = finalReply?.second,
            replyToSenderName = finalReply?.third,
            viewOnce = isViewOnce
        )
        try {
            val dao = AppDatabase.getInstance(context).chatMessageDao()
            // اگر حباب زودهنگام درج شده، فقط محتوا و وضعیتش به‌روز می‌شود
            if (dao.getMessageByTimestamp(clientMsgId) != null) {
                dao.updateMessageContentAndStatus(clientMsgId, content, 0)
            } else {
                dao.insertMessage(entity)
            }
            Log.d(TAG, "پیام صوتی با موفقیت در ChatMessageDao ذخیره شد ✅")
        } catch (e: Exception) {
            Log.e(TAG, "خطا در ذخیره پیام صوتی در ChatMessageDao ❌", e)
        }
        ChatStatusBar.showTransient(tr("voicerec.sent", "پیام صوتی با موفقیت ارسال شد"))
    } catch (e: Exception) {
        // Catches anything thrown after the SecureChat step, including failures in building
        // content or entities.
        Log.e(TAG, "خطا در فرآیند ذخیره\u200cسازی پیام صوتی", e)
        try {
            // Same status-4 marking as the upload-failure path, each step guarded so one failure
            // does not skip the others.
            AppDatabase.getInstance(context).chatMessageDao().updateMessageStatus(clientMsgId, 4)
        } catch (_: Exception) {
        }
        try {
            WebSocketService.sendFileUploadCancel(messageId, clientMsgId, normalizeReceiverForAnnounce(receiverMobile))
        } catch (_: Exception) {
        }
        ChatStatusBar.showTransient(
            tr("voicerec.send_failed_detail", "خطا در ارسال پیام صوتی: %s")
                .replace("%s", e.message.toString()),
            error = true
        )
    } finally {
        // Removes only the temporary encrypted copy; the original recording is kept because
        // VoiceMessageEntity.localPath refers to it.
        if (uploadAudio != sourceAudio) uploadAudio.delete()
    }
}
