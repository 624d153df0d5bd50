/*
 * Runs two chat flows: deleting messages for the current user with an undo window, and uploading
 * file attachments in the background. Delete removes rows from the local database at once and
 * shows an undo bar; undo re-inserts the captured entities, and expiry runs the real deletion. An
 * upload is first recorded in ChatTransferScope.pendingUploads and persisted with its metadata,
 * then a coroutine in ChatTransferScope runs runChatUpload. The activeUploads counter tells
 * ChatUploadService when it may stop. runChatUpload announces the file over WebSocket and sends
 * chunks with throttled progress, then does one of three things: stores the final attachment JSON
 * as SAVED, leaves the upload queued for a retry, or marks it FAILED and sends a cancel.
 */
package ir.telvevo

import android.content.Context
import android.net.Uri
import android.util.Log
import ir.telvevo.core.data.NetworkService
import ir.telvevo.core.data.uploadChatFileChunked
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.database.ChatMessageEntity
import java.io.File
import java.io.FileOutputStream
import java.util.UUID
import java.util.regex.Pattern
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Called only from the undo bar's onExpire, so the full deletion happens only if the user did not
 * undo within the bar's window.
 */
private suspend fun deleteForMeInBackground(context: Context, db: AppDatabase, targets: List<ChatMessageEntity>, chatId: String) {
    deleteChatMessagesForMe(context, db, targets, chatId)
}

/**
 * Logged after undo has re-inserted the messages.
 */
private fun logDeleteForMe(count: Int) {
    Log.i("DeleteForMe", "↩️ واگرد — $count پیام برگشت")
}

/**
 * Called once the user confirms the delete dialog. It resolves the targets on IO, deletes them
 * locally, shows the undo bar and resets the dialog and selection state. If there are no targets,
 * only the progress and dialog flags are cleared and the selection stays as it was.
 */
internal suspend fun onDeleteConfirmed(
        context: Context,
        chatIdForDelete: String,
        resolveDeleteTargets: suspend () -> List<ChatMessageEntity>,
        deleteInProgress: androidx.compose.runtime.MutableState<Boolean>,
        showDeleteDialog: androidx.compose.runtime.MutableState<Boolean>,
        db: AppDatabase,
        selectedMessages: androidx.compose.runtime.MutableState<Set<Int>>,
        isSelectionMode: androidx.compose.runtime.MutableState<Boolean>,
    ) {
        // Targets are resolved before anything is removed, so the same list drives the local
        // delete, the undo re-insert and the deferred deletion.
        val targets = withContext(Dispatchers.IO) { resolveDeleteTargets() }
        if (targets.isEmpty()) {
            deleteInProgress.value = false
            showDeleteDialog.value = false
            return
        }

        // Remove the messages locally right away; undo re-inserts them
        withContext(Dispatchers.IO) {
            // Rows are removed by timestamp, the same key that insertMessage restores on undo.
            targets.forEach { db.chatMessageDao().deleteMessage(it.timestamp) }
        }

        // The application context is captured for onExpire, which runs later in ChatTransferScope
        // and may outlive the screen that supplied context.
        val applicationContext = context.applicationContext
        // With 3 targets, the plural text is used with %s replaced by 3. With one target, the
        // singular text is used.
        val msg = (if (targets.size > 1) tr("chat.a_n_deleted_for_me", "%s پیام برای من حذف شد")
                .replace("%s", "${targets.size}")
            else tr("chat.a_deleted_for_me", "پیام برای من حذف شد"))
        // Undo and expiry both launch in ChatTransferScope.scope, not a screen scope, so they
        // still run after the chat screen closes.
        ChatUndoBar.show(
            message = msg,
            onUndo = {
                ChatTransferScope.scope.launch {
                    targets.forEach { db.chatMessageDao().insertMessage(it) }
                    logDeleteForMe(targets.size)
                }
            },
            onExpire = {
                ChatTransferScope.scope.launch {
                    deleteForMeInBackground(applicationContext, db, targets, chatIdForDelete)
                }
            },
        )
        // The flags are reset as soon as the bar is shown, without waiting for undo or expiry.
        deleteInProgress.value = false
        selectedMessages.value = emptySet()
        isSelectionMode.value = false
        showDeleteDialog.value = false
    }


/**
 * Queues [pending] (kept in the database with its metadata so that a restart finds it) and sends it
 * in [ChatTransferScope] while [ChatUploadService] shows the progress notification.
 */
fun startChatUpload(context: Context, pending: PendingChatUpload) {
    // The application context is kept because the launched coroutine outlives the caller.
    val appCtx = context.applicationContext
    val ts = pending.timestamp
    // Every store here is keyed by the message timestamp: the pending map, the persister,
    // ChatUploadProgress and the DAO.
    ChatTransferScope.pendingUploads[ts] = pending
    // Progress defaults to 0 and size to -1 when ChatUploadProgress has no entry. pending.toJson()
    // stores enough to rebuild the upload after a restart.
    ChatTransferPersister.upsertWithMetadata(appCtx, ts, "upload", ChatUploadProgress.get(ts) ?: 0,
        ChatUploadProgress.getSize(ts) ?: -1L, false, pending.toJson())
    // The counter rises before the service starts and falls in finally, so stopIfIdle counts this
    // job until it ends, whatever the outcome.
    ChatTransferScope.activeUploads.incrementAndGet()
    ChatUploadService.start(appCtx)
    ChatTransferScope.scope.launch {
        try {
            val uri = Uri.parse(pending.uriString)
            runChatUpload(pending, appCtx, getFileSize(appCtx, uri), uri)
        } catch (e: Exception) {
            // Reached for exceptions that escape runChatUpload, such as from Uri parsing or
            // getFileSize. The entry is cleared and the message marked FAILED, and the status
            // update is best effort.
            Log.e("ChatUL", "upload of ${pending.displayName} stopped: ${e.message}")
            ChatUploadProgress.clear(ts, appCtx)
            ChatTransferScope.pendingUploads.remove(ts)
            try {
                AppDatabase.getInstance(appCtx).chatMessageDao().updateMessageStatus(ts, ChatMessageEntity.MESSAGE_STATUS_FAILED)
            } catch (_: Exception) { }
            withContext(Dispatchers.Main) { showChatUploadIncomplete(pending) }
        } finally {
            ChatTransferScope.activeUploads.decrementAndGet()
            ChatUploadService.stopIfIdle(appCtx)
        }
    }
}

/**
 * One more try for an upload restored from the database whose worker is gone: sent again (the
 * chunked loop skips the chunks the server already holds) while its file can still be read, else
 * the message is marked FAILED (4) like a failed upload.
 */
suspend fun tryRecoverStuckChatUpload(context: Context, pending: PendingChatUpload) {
    // A size of 0, or any exception while reading the size, counts as unreadable.
    val ts = pending.timestamp
    val readable = try {
        getFileSize(context, Uri.parse(pending.uriString)) > 0L
    } catch (_: Exception) { false }
    if (!readable) {
        // The unreadable path clears progress, drops the queue entry, marks FAILED and deletes the
        // staged cache copies without starting an upload.
        ChatUploadProgress.clear(ts, context)
        ChatTransferScope.pendingUploads.remove(ts)
        AppDatabase.getInstance(context).chatMessageDao().updateMessageStatus(ts, ChatMessageEntity.MESSAGE_STATUS_FAILED)
        deleteStagedChatUploadsFor(context, ts)
        return
    }
    // Progress is resumed before startChatUpload, which reads ChatUploadProgress when it persists
    // the entry.
    ChatUploadProgress.resume(ts, context)
    startChatUpload(context, pending)
}

/** Sends again the uploads that a lost connection or a killed process broke off. */
fun resumeNetFailedUploads(context: Context) {
    val appCtx = context.applicationContext
    // The loop runs over a snapshot so the set can be changed inside it. Each timestamp is removed
    // first, so one with no pending upload is simply dropped.
    for (ts in ChatTransferScope.netFailedUploads.toList()) {
        ChatTransferScope.netFailedUploads.remove(ts)
        val pending = ChatTransferScope.pendingUploads[ts] ?: continue
        ChatUploadProgress.resume(ts, appCtx)
        startChatUpload(appCtx, pending)
    }
}

/** Deletes the copies staged in the cache for the upload of message [ts] (the sealed file, the screen-size image). */
fun deleteStagedChatUploadsFor(context: Context, ts: Long) {
    // The names come from ts alone. Missing files and delete errors are ignored.
    for (name in listOf("sf_${ts}.bin", "up_${ts}.jpg")) {
        try { File(context.cacheDir, name).delete() } catch (_: Exception) { }
    }
}

/**
 * Runs inside the coroutine that startChatUpload launches. UI calls switch to Main, and database
 * and network calls stay on the caller's dispatcher.
 */
private suspend fun runChatUpload(
    pending: PendingChatUpload,
    context: Context,
    fileSize: Long,
    uri: Uri
) {
    withContext(Dispatchers.Main) {
        showChatUploadStart(pending, context)
    }

    // ⚠️ پیام‌های زمان‌دار (scheduledAt > 0) هنوز در صف سمت کلاینت‌اند؛
    // announce/progress/cancel برای آن‌ها فرستاده نمی‌شود.

    // 📡 announce شروع آپلود به گیرنده (WebSocket) و ذخیره messageId در DB
    if (pending.scheduledAt <= 0L) {
        // A stored messageId is reused or a new UUID is saved, so later progress and cancel
        // messages carry the same id. With a secKey set, the receiver sees a lock and a generic
        // MIME instead of the file name. A failure is only logged and the upload still proceeds.
        try {
            val announceDao = AppDatabase.getInstance(context).chatMessageDao()
            val existingRec = announceDao.getMessageByTimestamp(pending.timestamp)
            var messageId = existingRec?.messageId
            if (messageId.isNullOrBlank()) {
                messageId = UUID.randomUUID().toString()
                announceDao.setMessageId(pending.timestamp, messageId)
            }
            WebSocketService.sendFileUploadAnnounce(
                messageId,
                pending.timestamp,
                normalizeReceiverForAnnounce(pending.receiverMobile),
                if (pending.secKey.isNotBlank()) "🔒" else pending.displayName,
                fileSize,
                if (pending.secKey.isNotBlank()) "application/octet-stream" else pending.mimeType,
                pending.isVideoNote
            )
        } catch (e: Exception) {
            Log.w("FileAnnounce", "⚠️ خطا در ارسال announce: ${e.message}")
        }
    }

    // Captured and updated by the onProgress lambda. Starting at 0 means the first progress call
    // always passes the 3000 ms check.
    var lastProgressSent = 0L

    // Read after the announce step, so it sees the id just stored. It is blank if there is no
    // record or on error, which turns progress messages off.
    val fileMessageId: String = try {
        AppDatabase.getInstance(context).chatMessageDao().getMessageByTimestamp(pending.timestamp)?.messageId
            ?: ""
    } catch (e: Exception) {
        ""
    }

    // Any exception from the chunked upload becomes null, which is handled with the cancel flag
    // below.
    val result = try {
        NetworkService.uploadChatFileChunked(
            context    = context,
            uri        = uri,
            fileName   = pending.uploadName.ifBlank { pending.displayName },
            senderUsername   = pending.senderUsername,
            senderMobile     = pending.senderMobile,
            receiverUsername = pending.receiverUsername,
            receiverMobile   = pending.receiverMobile,
            viewOnce         = pending.viewOnce,
            viewOnceKey      = pending.viewOnceKey,
            isCancelled      = { ChatUploadProgress.isCancelled(pending.timestamp) },
            onProgress       = { done, total, perc ->
                ChatUploadProgress.set(pending.timestamp, perc, context)
                // نوار آپلود بالای صفحه
                ChatStatusBar.update(perc / 100f,
                    tr("chat.a_uploading_progress", "در حال ارسال به سرور (%1/%2) — %3")
                        .replace("%1", done.toString())
                        .replace("%2", total.toString())
                        .replace("%3", pending.displayName))
                // ⚠️ ارسال پیشرفت فقط برای پیام‌های غیرزمان‌دار، حداکثر هر ۳ ثانیه یک‌بار
                val now = System.currentTimeMillis()
                if (pending.scheduledAt <= 0L) {
                    // Example: sends at t and t+3200 ms go out, while a call at t+1500 is skipped
                    // because 1500 is not above 3000.
                    if (fileMessageId.isNotBlank() && now - lastProgressSent > 3000) {
                        lastProgressSent = now
                        try {
                            WebSocketService.sendFileUploadProgress(
                                fileMessageId, pending.timestamp, normalizeReceiverForAnnounce(pending.receiverMobile),
                                perc, if (pending.secKey.isNotBlank()) "🔒" else pending.displayName)
                        } catch (_: Exception) { }
                    }
                }
            }
        )
    } catch (e: Exception) {
        Log.e("ChatUL", "upload error: ${e.message}")
        null
    }

    // cancelled in ChatUploadProgress: the user cancelled the upload (the status bar's cancel)
    val uploadCancelled = ChatUploadProgress.isCancelled(pending.timestamp)

    // Progress is cleared on every outcome before the branches. The retry branch then also calls
    // cancel.
    ChatUploadProgress.clear(pending.timestamp, context)
    val dao = AppDatabase.getInstance(context).chatMessageDao()

    // A failure the user did not cause returns here, before the queue removal, so the
    // pendingUploads entry and message status are left for a later retry.
    if (result == null && !uploadCancelled) {
        Log.w("ChatUL", "آپلود نرسید — در صف ماند تا بعداً ادامه یابد: ${pending.displayName}")
        // آپلود شکست خورد → progress لغو و UI شکست نمایش داده می‌شود
        ChatUploadProgress.cancel(pending.timestamp, context)
        withContext(Dispatchers.Main) {
            showChatUploadRetry(pending)
        }
        return
    }

    // A cancelled upload, or one without a server sha, is marked FAILED (4). These are the only
    // paths that reach the queue removal and cancel announce below.
    if (result == null || result.sha256.isBlank()) {
        Log.w("ChatUL", "⚠️ آپلود تأییدنشده (sha خالی) → FAILED به\u200cجای SAVED: ${pending.displayName}")
        dao.updateMessageStatus(pending.timestamp, ChatMessageEntity.MESSAGE_STATUS_FAILED)
    } else {
        // اگه plainUriString داریم، thumb و اندازه از همان URI گرفته میشه
        val thumbUri = pending.plainUriString.ifBlank { null }?.let { Uri.parse(it) } ?: uri

        // تولید thumb بعد از آپلود
        val thumbData = when {
            // The thumbnail kind is picked by MIME type, and for PDF also by extension. For
            // example, "report.PDF" sent as octet-stream gets a PDF thumbnail, and other types get
            // an empty one.
            pending.mimeType.startsWith("image/") ->
                generateImageThumbBase64(context, thumbUri)
            pending.mimeType.startsWith("video/") ->
                generateVideoThumbBase64(context, thumbUri)
            pending.mimeType == "application/pdf" ||
            pending.displayName.endsWith(".pdf", ignoreCase = true) ->
                generatePdfThumbBase64(context, thumbUri)
            else ->
                ""
        }

        // ساخت نهایی پیام
        val finalJson = buildChatFileAttachmentMessage(
            url         = pending.downloadUrl,
            fileName    = pending.displayName,
            mimeType    = pending.mimeType,
            caption     = pending.caption,
            isVideoNote = pending.isVideoNote,
            fileSize    = if (pending.plainUriString.isNotBlank()) {
                // When plainUriString is set, the size is read from that URI. If that fails, it
                // falls back to the uploaded file's size.
                try { getFileSize(context, thumbUri) } catch (_: Exception) { fileSize }
            } else fileSize,
            sha256      = result.sha256,
            chunkSize   = result.chunkSize,
            totalChunks = result.totalChunks,
            chunkPath   = result.chunkPath,
            manifestPath = result.manifestPath,
            manifestFileName = result.manifestFileName,
            thumb       = if (pending.viewOnce) "" else thumbData,  // View-Once: no thumb
            sendAsPhoto = pending.sendAsPhoto,
            fileToken = result.fileToken,
            senderUsername = pending.senderUsername,
            publisherUsername = result.publisherUsername,
            forwardedFrom = pending.senderMobile,
            viewOnce = pending.viewOnce,
            voKeyB64 = pending.viewOnceKey,
            voIvB64 = pending.viewOnceIv,
            sourceLink = pending.sourceLink,
            category = pending.category,
            e2eKeyB64 = pending.secKey,
            e2eIvB64  = pending.secIv
            )
        // Content, server sha and verification time are written before the status becomes SAVED.
        dao.updateMessageContent(pending.timestamp, finalJson)
        // ثبت sha سرور و زمان تأیید فایل
        dao.setFileServerSha256(pending.timestamp, result.sha256)
        dao.markFileServerVerified(pending.timestamp, System.currentTimeMillis())

        // کپی فایل اصلی در cache برای دسترسی local فرستنده
        try {
            val chatCacheDir = ChatFilePaths.sentDirFor(context, pending.mimeType, pending.displayName)
            // Example: "my photo (1).jpg" becomes "my_photo__1_.jpg". Only an empty display name
            // falls back to file_<timestamp>.
            val safeFileName = Pattern.compile("[^A-Za-z0-9._-]").matcher(pending.displayName).replaceAll("_")
                .ifBlank { "file_${pending.timestamp}" }
            val cacheFile = File(chatCacheDir, safeFileName)
            // An existing non-empty copy is kept. A copy failure is only logged and does not
            // change the SAVED result.
            if (!cacheFile.exists() || cacheFile.length() == 0L) {
                context.contentResolver.openInputStream(thumbUri)?.use { inp ->
                    FileOutputStream(cacheFile).use { out -> inp.copyTo(out) }
                }
                Log.d("ChatUL", "📋 فایل کپی شد به cache برای دسترسی local فرستنده: ${cacheFile.absolutePath}")
            }
        } catch (copyErr: Exception) {
            Log.w("ChatUL", "⚠️ کپی به cache local شکست (غیرحیاتی): ${copyErr.message}")
        }

        // فایل ارسال شد → وضعیت SAVED (0)
        dao.updateMessageStatus(pending.timestamp, ChatMessageEntity.MESSAGE_STATUS_SAVED)
        // The queue entry is removed only after the status update, then the method returns before
        // the cancel path.
        ChatTransferScope.pendingUploads.remove(pending.timestamp)
        withContext(Dispatchers.Main) { showChatUploadSent(pending) }
        return
    }

    // remove from queue once done
    ChatTransferScope.pendingUploads.remove(pending.timestamp)

    // 📡 آپلود تأیید نشد → ارسال cancel به گیرنده (فقط برای پیام‌های غیرزمان‌دار)
    if (pending.scheduledAt <= 0L) {
        try {
            // The cancel is sent only if the message has a stored messageId. Errors are logged and
            // do not stop the UI update.
            val msgRec = dao.getMessageByTimestamp(pending.timestamp)
            val messageId = msgRec?.messageId
            if (!messageId.isNullOrBlank()) {
                WebSocketService.sendFileUploadCancel(
                    messageId, pending.timestamp, normalizeReceiverForAnnounce(pending.receiverMobile))
            }
        } catch (e: Exception) {
            Log.w("ChatUL", "ارسال cancel به گیرنده شکست: ${e.message}")
        }
    }

    withContext(Dispatchers.Main) {
        // A user cancel ends with cancelChatUploadCompletely. An upload with no server sha shows
        // the incomplete state instead.
        if (uploadCancelled) cancelChatUploadCompletely(pending) else showChatUploadIncomplete(pending)
    }
}
