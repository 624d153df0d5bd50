/*
 * Inserts a phrase card built from the chat state's config and the original and translated text,
 * then logs the same phrase for the chat.
 */
package ir.telvevo.chattranslate

import android.content.Context

/** Inserts a phrase card for a translation into the chat and logs the phrase. */
internal class ChatTranslateActionsInsertCard(
    private val context: Context,
    private val uniqueId: String,
    private val usermobile: String,
    private val username: String,
    private val chat: String,
    private val st: ChatTranslatePlugin.ChatState,
    private val original: String,
    private val translation: String,
) {
    suspend operator fun invoke() {
        ChatTranslatePlugin.insertCard(
            context, uniqueId, usermobile, username, chat,
            ChatTranslatePlugin.phraseCard(st.config, original, translation)
        )
        // Logging runs only after insertCard returns, so an insert that throws skips the log.
        ChatTranslatePlugin.logPhrase(context, chat, st.config, original, translation)
    }
}
