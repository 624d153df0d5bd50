/*
 * Turns each translation event into a JSON object with a type field and broadcasts it under
 * SEND_ACTION for another component to forward over the WebSocket. All three senders route through
 * send and tag their message with call_id. This lets a receiver group a call's start, audio chunks
 * and stop.
 */
package ir.telvevo.translate

import android.content.Context
import android.content.Intent
import org.json.JSONObject

/**
 * پیام‌های ترجمه را به صورت JSON در یک broadcast داخل همین بسته
 * برای ارسال از طریق WebSocket می‌فرستد.
 */
object TranslateSocketBridge {

    const val SEND_ACTION = "ir.telvevo.SEND_WEBSOCKET_MESSAGE"
    const val ACTION_INCOMING = "ir.telvevo.TRANSLATE_INCOMING"
    const val EXTRA_PAYLOAD = "payload"

    private fun send(context: Context, json: JSONObject) {
        val intent = Intent(SEND_ACTION).apply {
            // The receiver gets the JSON text, not the object, under the "message" extra key.
            putExtra("message", json.toString())
            // Limits delivery to receivers inside this app's own package.
            setPackage(context.packageName)
        }
        context.sendBroadcast(intent)
    }

    /**
     * These default codes repeat TranslatePrefs.DEFAULT_MY and DEFAULT_PEER as literals.
     */
    fun sendStart(context: Context, callId: String, myLang: String = "fa", peerLang: String = "en") {
        send(context, JSONObject().apply {
            put("type", "translate_start")
            put("call_id", callId)
            put("my_language", myLang)
            put("peer_language", peerLang)
        })
    }

    /** ارسال یک تکهٔ صوتی کدگذاری‌شده با شمارهٔ ترتیب آن. */
    fun sendAudioChunk(context: Context, callId: String, seq: Long, base64Pcm16: String) {
        send(context, JSONObject().apply {
            put("type", "translate_audio_chunk")
            put("call_id", callId)
            // Carries the caller's sequence number unchanged, so chunks can be put in order on
            // arrival.
            put("seq", seq)
            put("audio", base64Pcm16)
        })
    }

    fun sendStop(context: Context, callId: String) {
        send(context, JSONObject().apply {
            put("type", "translate_stop")
            put("call_id", callId)
        })
    }
}
