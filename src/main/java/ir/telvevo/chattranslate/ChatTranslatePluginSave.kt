/*
 * Sends the translate plugin's install or uninstall state for one chat to the server on the IO
 * dispatcher. Only when the response is successful is that state written to the local cache
 * through ChatTranslatePlugin.cacheState. A non-success status or any thrown exception is logged
 * and turned into false, so callers get a Boolean instead of an exception.
 */
package ir.telvevo.chattranslate

import android.content.Context
import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/** POST {base}/chat/plugin/installs — Bearer + JSON {chat,plugin,installed,config}. */
internal suspend fun save(
    context: Context,
    chat: String,
    installed: Boolean,
    cfg: ChatTranslatePlugin.Config,
): Boolean = withContext(Dispatchers.IO) {
    try {
        val payload = JSONObject().apply {
            put("chat", chat)
            put("plugin", "translate")
            put("installed", installed)
            put("config", ChatTranslatePlugin.configJson(cfg))
        }
        val req = Request.Builder()
            .url("${ChatTranslatePlugin.base(context)}/chat/plugin/installs")
            .header("Authorization", "Bearer ${ChatTranslatePlugin.token(context)}")
            .post(payload.toString().toRequestBody("application/json".toMediaType()))
            .build()
        // use closes the response on every exit from the block, including the early false return.
        ChatTranslatePlugin.http.newCall(req).execute().use { resp ->
            if (!resp.isSuccessful) {
                Log.w("ChatTranslate", "save HTTP ${resp.code}")
                return@withContext false
            }
            // The cache is written only after the server accepts the request, so a failed save
            // leaves the cached state unchanged; the first ChatState field is always passed as
            // true here.
            ChatTranslatePlugin.cacheState(context, chat, ChatTranslatePlugin.ChatState(true, installed, cfg))
            Log.i("ChatTranslate", "🧩 پلاگینِ ترجمه روی $chat ${if (installed) "نصب شد" else "برداشته شد"} ($cfg)")
            true
        }
    } catch (e: Exception) {
        // Network, URL and JSON failures all end here and return false instead of propagating.
        Log.w("ChatTranslate", "save خطا: ${e.message}")
        false
    }
}
