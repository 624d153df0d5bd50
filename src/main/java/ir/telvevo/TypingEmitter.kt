/*
 * Receives each new message-field value, copies it into messageText, closes the sticker picker and
 * broadcasts a typing event to this app's package. The broadcast is throttled through the shared
 * lastTypingSent timestamp.
 */
package ir.telvevo

import android.content.Intent

import androidx.compose.runtime.MutableState

internal class TypingEmitter(
    private val context: android.content.Context,
    private val usermobile: String,
    private val messageText: MutableState<String>,
    private val showStickerPicker: MutableState<Boolean>,
    private val lastTypingSent: MutableState<Long>,
    private val myMobile: MutableState<String>
) : kotlinx.coroutines.flow.FlowCollector<String> {
    override suspend fun emit(value: String) {
        // Unchanged values return early, so they neither close the picker nor send a typing event.
        if (value == messageText.value) return
        messageText.value = value
        if (showStickerPicker.value) showStickerPicker.value = false
        val now = System.currentTimeMillis()
        // Send at most one typing notification every 3 seconds
        if (now - lastTypingSent.value > 3000 && value.isNotEmpty() && !MessageRequests.isRequest(context, usermobile)) {
            // Example: after a send at 1000 ms, an edit at 3500 ms is skipped and one at 4001 ms
            // sends.
            lastTypingSent.value = now
            val typingJson = org.json.JSONObject().apply {
                put("type", "typing")
                put("senderMobile", myMobile.value)
                put("receiverMobile", usermobile)
                put("isTyping", true)
            }
            val typingBc = Intent("ir.telvevo.SEND_WS_MESSAGE")
            typingBc.putExtra("message", typingJson.toString())
            // This limits delivery to receivers inside this app.
            typingBc.setPackage(context.packageName)
            context.sendBroadcast(typingBc)
        }
    }
}
