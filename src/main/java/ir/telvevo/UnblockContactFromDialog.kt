/*
 * Unblocks on the server and mirrors the result into the shared blocked flag and a transient
 * status message, closing the dialog either way.
 */
package ir.telvevo

import android.content.Context

import androidx.compose.runtime.MutableState

/** اجرای رفع مسدودی از دیالوگ تأیید و نمایش نتیجه. */
public suspend fun unblockContactFromDialog(
    context: Context,
    usermobile: String,
    username: String,
    isContactBlocked: MutableState<Boolean>,
    showUnblockDialog: MutableState<Boolean>,
) {
    // Unlike the block path, this call is not moved to the IO dispatcher, and this function writes
    // no contact row itself.
    val ok = unblockUserOnServer(context, usermobile)
    if (ok) {
        isContactBlocked.value = false
        ChatStatusBar.showTransient(
            tr("chat.b_unblocked_x", "%s از مسدودی خارج شد")
                .replace("%s", username)
        )
    } else {
        ChatStatusBar.showTransient(
            tr("chat.b_unblock_error", "خطا در رفع مسدودیت")
        )
    }
    showUnblockDialog.value = false
}
