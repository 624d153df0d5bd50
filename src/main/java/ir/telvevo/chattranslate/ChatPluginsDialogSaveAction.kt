/*
 * Saves a chat's plugin settings from the dialog's mutable state and syncs phrases when the plugin
 * is installed. It then closes the dialog on success, or shows a failure toast.
 */
package ir.telvevo.chattranslate

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import ir.telvevo.tr

/** Saves the plugin settings for a chat and closes the dialog on success. */
internal class ChatPluginsDialogSaveAction(
    private val context: Context,
    private val chat: String,
    private val onDismiss: () -> Unit,
    private val installed: MutableState<Boolean>,
    private val myLang: MutableState<String>,
    private val peerLang: MutableState<String>,
    private val power: MutableState<String>,
    private val tone: MutableState<String>,
    private val ctx: MutableState<String>,
    private val saving: MutableState<Boolean>,
) {
    suspend operator fun invoke() {
        val enabled = installed.value
        // Only the context text is trimmed; the language, power and tone values pass as they
        // stand.
        val saved = ChatTranslatePlugin.save(context, chat, enabled, ChatTranslatePlugin.Config(myLang.value, peerLang.value, power.value, tone.value, ctx.value.trim()))
        // The saving flag is cleared whether or not the save succeeded, and before the phrase sync
        // runs.
        saving.value = false
        if (saved && installed.value) ChatTranslatePlugin.syncPhrases(context)
        if (saved) onDismiss() else Toast.makeText(context, tr("ctr.save_failed", "ذخیره نشد"), Toast.LENGTH_SHORT).show()
    }
}
