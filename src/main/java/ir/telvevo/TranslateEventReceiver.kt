/*
 * Turns broadcast translation events into Compose state: each intent's "payload" extra is a JSON
 * string whose "type" field picks which of the six shared MutableState holders to update.
 */
package ir.telvevo

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.compose.runtime.MutableState
import org.json.JSONObject

class TranslateEventReceiver(
    private val isTranslating: MutableState<Boolean>,
    private val outboundState: MutableState<String>,
    private val inboundState: MutableState<String>,
    private val incomingSubtitle: MutableState<String>,
    private val translationOnlyAudio: MutableState<Boolean>,
    private val translateActivityTick: MutableState<Int>
) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent == null) return
        // Intents without a payload string are ignored, and malformed JSON is swallowed by the
        // catch below, so no state changes.
        val raw = intent.getStringExtra("payload") ?: return
        try {
            val payload = JSONObject(raw)
            when (payload.optString("type", "")) {
                "translate_config", "translate_started" -> {
                    isTranslating.value = true
                }
                "translate_stopped", "translate_error" -> {
                    // A stop or an error resets the lane, subtitle and audio-only state to their
                    // defaults.
                    isTranslating.value = false
                    outboundState.value = ""
                    inboundState.value = ""
                    incomingSubtitle.value = ""
                    translationOnlyAudio.value = false
                }
                "translate_lane_state" -> {
                    val state = payload.optString("state", "")
                    val direction = payload.optString("direction", "")
                    // Directions other than outbound and inbound are dropped.
                    if (direction == "outbound") outboundState.value = state
                    if (direction == "inbound") inboundState.value = state
                }
                "translate_subtitle" -> {
                    val text = payload.optString("text", "")
                    val isDelta = payload.optBoolean("is_delta", false)
                    // Deltas append and keep the last 220 characters, e.g. 200 held plus 30 new
                    // leaves the final 220.
                    incomingSubtitle.value = if (isDelta) {
                        (incomingSubtitle.value + text).takeLast(220)
                    } else {
                        text
                    }
                    // Bumped on every subtitle event, even when the text is unchanged.
                    translateActivityTick.value = translateActivityTick.value + 1
                }
            }
        } catch (_: Exception) {}
    }
}
