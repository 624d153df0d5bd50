/*
 * Reports a translated phrase to the server's phrase-log endpoint. On the IO dispatcher it posts
 * the chat, the config's myLang and peerLang, and both texts as JSON with a bearer token. The
 * response is closed unread, and any exception is swallowed, so a logging failure never reaches
 * the caller.
 */
package ir.telvevo.chattranslate

import android.content.Context

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONObject

suspend fun ChatTranslatePlugin.logPhrase(
    context: Context, chat: String, cfg: ChatTranslatePlugin.Config,
    original: String, translation: String
) {
    withContext(Dispatchers.IO) {
        try {
            val body = JSONObject().apply {
                put("chat", chat); put("from", cfg.myLang); put("to", cfg.peerLang)
                put("original", original); put("translation", translation)
            }.toString().toRequestBody("application/json".toMediaType())
            http.newCall(
                Request.Builder()
                    .url("${base(context)}/chat/plugin/phrase-log")
                    .header("Authorization", "Bearer ${token(context)}")
                    .post(body).build()
            ).execute().close()
        } catch (e: Exception) {
            // failures are ignored
        }
    }
}
