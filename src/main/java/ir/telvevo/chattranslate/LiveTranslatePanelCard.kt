/*
 * Posts the live translation text as a phrase card, reusing the chat's stored config with the live
 * panel's language.
 */
package ir.telvevo.chattranslate

import android.content.Context
import androidx.compose.runtime.MutableState
import ir.telvevo.tr

/** Publishes the live translation session as a phrase card in this chat. */
internal class LiveTranslatePanelCard(
    private val chat: String,
    private val myLang: String,
    private val text: String,
    private val context: Context,
    private val secs: MutableState<Long>,
) {
    suspend operator fun invoke() {
        // Returns without inserting when no identity, or no state for this chat, is stored.
        val id = ChatTranslatePlugin.lastIdentity ?: return
        val st = ChatTranslatePlugin.states.value[chat] ?: return
        val cfg = st.config.copy(myLang = myLang)
        val title = tr("live.card_title", "🎧 ترجمهٔ زنده")
        // Elapsed seconds become minutes:seconds in the card title, so 125 shows as 2:05.
        val s = secs.value
        ChatTranslatePlugin.insertCard(
            context, id.first, id.second, id.third, chat,
            ChatTranslatePlugin.phraseCard(cfg, "$title · ${"%d:%02d".format(s / 60, s % 60)}", text))
    }
}
