/*
 * Shows a transient error notice naming the chat upload that stayed incomplete.
 */
package ir.telvevo

fun showChatUploadIncomplete(pending: PendingChatUpload) {
    ChatStatusBar.showTransient(
        tr("chat.a_upload_incomplete", "آپلود ناقص ماند — %s").replace("%s", pending.displayName), error = true
    )
}
