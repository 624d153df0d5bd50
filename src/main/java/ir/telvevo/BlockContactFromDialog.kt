/*
 * Runs the block off the main thread, then shows the result through the shared blocked flag and a
 * transient status message. The dialog flag is cleared whatever the outcome.
 */
package ir.telvevo

import android.content.Context

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** اجرای مسدودسازی از دیالوگ تأیید و نمایش نتیجه. */
public suspend fun blockContactFromDialog(
    context: Context,
    usermobile: String,
    username: String,
    isContactBlocked: MutableState<Boolean>,
    showBlockDialog: MutableState<Boolean>,
) {
    // The server call and database writes in blockContactLocally run on the IO dispatcher.
    val ok = withContext(Dispatchers.IO) {
        blockContactLocally(
            context = context,
            usermobile = usermobile,
            username = username,
        )
    }
    if (ok) {
        isContactBlocked.value = true
        // The translated template's %s is replaced by the username, so "%s مسدود شد" with username
        // x gives "x مسدود شد".
        ChatStatusBar.showTransient(
            tr("chat.b_blocked_x", "%s مسدود شد")
                .replace("%s", username)
        )
    } else {
        ChatStatusBar.showTransient(
            tr("chat.b_block_error", "خطا در مسدودسازی")
        )
    }
    showBlockDialog.value = false
}
