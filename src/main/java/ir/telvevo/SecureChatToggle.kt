/*
 * Completes a secure-chat toggle: after SecureChat.setEnabled returns, the busy state and dialog
 * are cleared either way; success updates the flag, sends a notice and shows a brief status, while
 * failure shows an error.
 */
package ir.telvevo

import android.content.Context

import androidx.compose.runtime.MutableState

internal suspend fun applySecureToggle(
    context: Context,
    usermobile: String,
    want: Boolean,
    onSendMessage: (String) -> Unit,
    busy: MutableState<Boolean>,
    showSecureDialog: MutableState<Boolean>,
    secureOn: MutableState<Boolean>,
) {
    val ok = SecureChat.setEnabled(context, usermobile, want)
    busy.value = false
    showSecureDialog.value = false
    if (ok) {
        secureOn.value = want
        onSendMessage(SecureChat.noticeJson(want))
        ChatStatusBar.showTransient(
            if (want) tr("chat.secure_on_done", "🔒 چت امن روشن شد") else tr("chat.secure_off_done", "چت امن خاموش شد")
        )
    } else {
        // Prefers SecureChat.lastError, falling back to a fixed text when it is blank.
        ChatStatusBar.showTransient(
            SecureChat.lastError.ifBlank { tr("chat.secure_fail", "ارتباط با سرور برقرار نشد، دوباره امتحان کنید") },
            4000L,
            true,
        )
    }
}
