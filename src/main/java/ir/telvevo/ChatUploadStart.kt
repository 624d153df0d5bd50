/*
 * Opens the upload status bar at zero progress, with a cancel action.
 */
package ir.telvevo

import android.content.Context

fun showChatUploadStart(pending: PendingChatUpload, context: Context) {
    // Cancel stops the upload keyed by its timestamp.
    ChatStatusBar.show(
        text = tr("chat.a_uploading_file", "در حال ارسال فایل به سرور — %s").replace("%s", pending.displayName),
        determinateProgress = 0f,
        cancel = { ChatUploadProgress.cancel(pending.timestamp, context) }
    )
}
