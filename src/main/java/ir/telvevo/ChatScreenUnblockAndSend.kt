/*
 * Asks the server to unblock a contact and, only on success, clears the blocked state, sends the
 * pending text and sets a fresh timestamp that signals the input to clear; on failure it shows a
 * short toast.
 */
package ir.telvevo

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState

/** Unblocks the current user, then sends the queued message. */
suspend fun chatScreenUnblockAndSend(
    context: Context,
    usermobile: String,
    onSendMessage: (text: String) -> Unit,
    textToSend: String,
    isContactBlockedState: MutableState<Boolean>,
    clearInputTriggerState: MutableState<Long>
) {
    val ok = unblockUserOnServer(context, usermobile)
    if (ok) {
        isContactBlockedState.value = false
        onSendMessage(textToSend)
        clearInputTriggerState.value = System.currentTimeMillis()
    } else {
        Toast.makeText(
            context,
            tr("chat.a_unblock_failed", "خطا در رفع مسدودیت — پیام ارسال نشد"),
            Toast.LENGTH_SHORT
        ).show()
    }
}
