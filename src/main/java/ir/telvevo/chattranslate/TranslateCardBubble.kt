/*
 * Shows a translate_card chat message and reads its translation aloud on demand.
 * TranslateCardBubble parses the message JSON into TranslateCardData. Its chip either stops speech
 * or launches speakChipRequest, which asks ChatTranslatePlugin for a speech file and plays it
 * under this bubble's key. All bubbles share the plugin's playingKey flow, so only the bubble
 * whose key matches shows the stop label.
 */
package ir.telvevo.chattranslate

import android.content.Context
import android.widget.Toast

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AssistChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import ir.telvevo.tr

import kotlinx.coroutines.launch

import org.json.JSONObject

private suspend fun speakChipRequest(
    context: Context,
    card: TranslateCardData,
    key: String,
    loading: MutableState<Boolean>,
) {
    // The spinner is cleared before playback starts, so it stops whether the file plays or an
    // error toast shows.
    loading.value = true
    val file = ChatTranslatePlugin.speechFile(context, card.translation, card.to, key)
    loading.value = false
    // A null file means no audio was produced. The user gets a short toast and nothing plays.
    if (file != null) ChatTranslatePlugin.playSpeech(file, key)
    else Toast.makeText(context, tr("ctr.speak_failed", "صدا ساخته نشد"), Toast.LENGTH_SHORT).show()
}

/** The card of a translate_card message ([content] is its JSON), with a chip that reads the translation aloud. */
@Composable
fun TranslateCardBubble(content: String, key: String) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // The JSON is parsed again only when content changes. Malformed JSON yields an empty object,
    // so every text field is empty and the cost is 0.0.
    val card = remember(content) {
        val j = runCatching { JSONObject(content) }.getOrDefault(JSONObject())
        TranslateCardData(j.optString("speaker"), j.optString("from"), j.optString("to"), j.optString("original"),
            j.optString("translation"), j.optString("back"), j.optString("power"), j.optDouble("cost_usd", 0.0))
    }
    val loading = remember { mutableStateOf(false) }
    val playingKey by ChatTranslatePlugin.playingKey.collectAsState()
    // True only in the bubble whose key the plugin reports as playing, so tapping play elsewhere
    // moves the stop label.
    val playing = playingKey == key
    Column(Modifier.padding(8.dp)) {
        Text("🌐 ${ChatTranslatePlugin.shortLang(card.from)} → ${ChatTranslatePlugin.shortLang(card.to)}", fontSize = 11.sp, color = Color.Gray)
        Text(card.original, fontSize = 13.sp, color = Color.Gray)
        Text(card.translation, fontSize = 15.sp, fontWeight = FontWeight.Medium)
        // Disabled while a speech file is being fetched. A tap while playing stops the speech;
        // otherwise it fetches the file and plays it.
        AssistChip(enabled = !loading.value, onClick = {
            if (playing) ChatTranslatePlugin.stopSpeech() else scope.launch { speakChipRequest(context, card, key, loading) }
        }, label = { Text(if (playing) tr("ctr.stop_speak", "⏹ توقف") else tr("ctr.speak", "🔊 بخوان")) })
    }
}
