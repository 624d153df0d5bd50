/*
 * Shows a transient notice that the pending upload's file was sent.
 */
package ir.telvevo

fun showChatUploadSent(pending: PendingChatUpload) {
    ChatStatusBar.showTransient(
        tr("chat.a_sent_file", "ارسال شد — %s").replace("%s", pending.displayName)
    )
}
