/*
 * Shows a transient error asking the user to resend the failed upload.
 */
package ir.telvevo

fun showChatUploadRetry(pending: PendingChatUpload) {
    ChatStatusBar.showTransient(
        tr("chat.a_upload_failed_retry", "آپلود نرسید — با 🔄 دوباره بفرست: %s").replace("%s", pending.displayName),
        error = true
    )
}
