/*
 * Offers the installed translate plugin's actions in a chat: typed text, voice clips for either
 * speaker, and ready phrases. Text and voice go through translateAndSend. It asks
 * ChatTranslatePlugin.translate for a card, sends the card's JSON as a chat message and records it
 * with insertCard. Phrases skip the server: a phraseCard built locally is sent, then logged. A
 * shared busy flag disables the translate and record buttons while a request is out, and
 * recordingSpeaker allows only one recording at a time.
 */
package ir.telvevo.chattranslate

import android.content.Context
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.AssistChip
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import ir.telvevo.ChatActivity
import ir.telvevo.ChatStatusBar
import ir.telvevo.VoiceRecorderActivity
import ir.telvevo.sendChatText
import ir.telvevo.tr
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * What the installed plugin offers in a chat: a typed text or a voice clip (mine, or the peer's spoken beside me)
 * is translated by the server and the card goes into the chat as a message; a ready phrase goes in as it is.
 */
@Composable
fun ChatTranslateActions(act: ChatActivity, chat: String, st: ChatTranslatePlugin.ChatState) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val text = remember { mutableStateOf("") }
    val busy = remember { mutableStateOf(false) }
    // Holds "me", "peer" or null when nothing is recording. It is compared against those speaker
    // strings.
    val recordingSpeaker = remember { mutableStateOf<Any?>(null) }
    val phrases by ChatTranslatePlugin.phrases.collectAsState()
    // Keyed on Unit, so the effect is set up once when the actions enter composition, and its
    // dispose part runs when they leave. It is handed the recording state.
    DisposableEffect(Unit) { ChatTranslateActionsDisposable(recordingSpeaker) }

    Row(Modifier.fillMaxWidth().padding(horizontal = 6.dp), verticalAlignment = Alignment.CenterVertically) {
        OutlinedTextField(
            value = text.value, onValueChange = { text.value = it }, modifier = Modifier.weight(1f), maxLines = 3,
            placeholder = { Text(tr("ctr.type_to_translate", "متن برای ترجمه…")) },
        )
        TextButton(enabled = !busy.value && text.value.isNotBlank(), onClick = {
            val t = text.value.trim()
            scope.launch {
                // The field is cleared only when the card was sent. On failure the text stays for
                // another try.
                if (translateAndSend(context, act, chat, st, "me", "text", null, t, busy)) text.value = ""
            }
        }) { Text(tr("ctr.translate", "ترجمه")) }
    }
    Row(Modifier.fillMaxWidth().padding(horizontal = 6.dp), verticalAlignment = Alignment.CenterVertically) {
        listOf("me" to tr("ctr.rec_me", "🎙 من"), "peer" to tr("ctr.rec_peer", "🎙 طرف مقابل")).forEach { (speaker, label) ->
            val recording = recordingSpeaker.value == speaker
            // While one speaker records, the other button is disabled and this one stays enabled
            // to stop it. For example, with recordingSpeaker "me", the me button shows stop and
            // the peer button is greyed out.
            TextButton(enabled = !busy.value && (recordingSpeaker.value == null || recording), onClick = {
                if (!recording) {
                    VoiceRecorderActivity.startRecording(context)
                    recordingSpeaker.value = speaker
                } else {
                    // Cleared before the clip is read, so both buttons return to idle even if no
                    // clip comes back. A null clip sends nothing.
                    recordingSpeaker.value = null
                    val clip = VoiceRecorderActivity.finishRecordingToFile()
                    // The clip file is deleted after translateAndSend returns, whether the
                    // translation succeeded or was refused.
                    if (clip != null) scope.launch { translateAndSend(context, act, chat, st, speaker, "voice", clip, null, busy); clip.delete() }
                }
            }) { Text(if (recording) tr("ctr.rec_stop", "⏹ پایان و ترجمه") else label) }
        }
        if (busy.value) Text(tr("ctr.translating", "در حال ترجمه…"))
    }
    if (phrases.isNotEmpty()) {
        Row(Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()).padding(horizontal = 6.dp)) {
            // Items from every phrase group are merged into one scrolling row. Each item maps a
            // language code to its text.
            phrases.flatMap { it.items }.forEach { item ->
                val original = item[st.config.myLang] ?: return@forEach
                val translation = item[st.config.peerLang] ?: return@forEach
                AssistChip(onClick = {
                    scope.launch(Dispatchers.IO) {
                        // The phrase goes out as it is, with no server translation. It is sent
                        // first and then logged, both on the IO dispatcher.
                        sendChatText(context, act, ChatTranslatePlugin.phraseCard(st.config, original, translation).toString(), null)
                        ChatTranslatePlugin.logPhrase(context, chat, st.config, original, translation)
                    }
                }, label = { Text(original) })
                Spacer(Modifier.width(4.dp))
            }
        }
    }
}

/** Sends [audio] or [text] to the server for translation; the card it returns goes into the chat and the ledger. */
private suspend fun translateAndSend(
    context: Context, act: ChatActivity, chat: String, st: ChatTranslatePlugin.ChatState,
    speaker: String, source: String, audio: File?, text: String?, busy: MutableState<Boolean>,
): Boolean {
    // busy is cleared right after translate returns and before the card is sent. The buttons
    // therefore come back while the send on IO is still running.
    busy.value = true
    val r = ChatTranslatePlugin.translate(context, speaker, st.config, source, audio, text)
    busy.value = false
    val card: JSONObject? = r.card
    if (!r.ok || card == null) {
        // Falls back to a generic connection message when the reply's error text is empty.
        ChatStatusBar.showTransient(r.error.ifEmpty { tr("ctr.e_conn", "خطای اتصال") }, error = true)
        return false
    }
    withContext(Dispatchers.IO) {
        // The card is sent to the chat first, then stored under its "id" field together with the
        // speaker and source.
        sendChatText(context, act, card.toString(), null)
        ChatTranslatePlugin.insertCard(context, chat, card.optString("id"), speaker, source, card)
    }
    return true
}
