/*
 * Hides the status bar if it names this upload, then briefly shows an upload-canceled notice.
 */
package ir.telvevo

suspend fun cancelChatUploadCompletely(pendingChatUpload: PendingChatUpload?) {
        pendingChatUpload?.let { up -> if (ChatStatusBar.message.value.contains(up.displayName)) ChatStatusBar.hide() }
        ChatStatusBar.showTransient(tr("chat.a_upload_canceled", "ارسال لغو شد"))
    }
