/*
 * Fetches this chat's plugin state from the server and caches it. On the IO dispatcher it GETs the
 * installs endpoint with the URL-encoded chat id. It publishes any cost summary to _costs, then
 * derives the installed flag and config from the install list before calling cacheState. Errors
 * are only logged.
 */
package ir.telvevo.chattranslate

import android.content.Context
import android.util.Log

import ir.telvevo.chattranslate.ChatTranslatePlugin.ChatState
import ir.telvevo.chattranslate.ChatTranslatePlugin.Config
import ir.telvevo.chattranslate.ChatTranslatePlugin.Costs
import ir.telvevo.chattranslate.ChatTranslatePlugin.LangCost

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.Request

import org.json.JSONObject

suspend fun ChatTranslatePlugin.refresh(context: Context, chat: String) {
    withContext(Dispatchers.IO) {
        try {
            val req = Request.Builder()
                .url("${base(context)}/chat/plugin/installs?chat=${java.net.URLEncoder.encode(chat, "UTF-8")}")
                .header("Authorization", "Bearer ${token(context)}")
                .get().build()
            http.newCall(req).execute().use { resp ->
                if (!resp.isSuccessful) {
                    Log.w("ChatTranslate", "refresh HTTP ${resp.code}")
                    // Returning from withContext here skips both the costs update and cacheState,
                    // so earlier values stay.
                    return@withContext
                }
                // A missing body becomes an empty string, which JSONObject rejects, so control
                // lands in the catch below.
                val root = JSONObject(resp.body?.string().orEmpty())
                root.optJSONObject("costs")?.let { c ->
                    val byLang = mutableListOf<LangCost>()
                    c.optJSONArray("by_lang")?.let { arr ->
                        for (i in 0 until arr.length()) {
                            // Non-object entries are skipped. Missing numbers default to 0 or 0.0,
                            // and a missing "to" defaults to an empty string.
                            val o = arr.optJSONObject(i) ?: continue
                            byLang.add(
                                LangCost(
                                    o.optString("to"), o.optDouble("usd", 0.0),
                                    o.optInt("count"), o.optDouble("tts_usd", 0.0),
                                    o.optInt("tts_count")
                                )
                            )
                        }
                    }
                    // Costs change only when the response has a costs object.
                    _costs.value =
                        Costs(
                            c.optDouble("total_usd", 0.0), c.optInt("count"),
                            byLang, c.optDouble("tts_usd", 0.0), c.optInt("tts_count")
                        )
                }
                // installs
                var installed = false
                // With no translate entry, the chat is cached as not installed with a default
                // Config.
                var cfg = Config()
                root.optJSONArray("installs")?.let { arr ->
                    for (i in 0 until arr.length()) {
                        val o = arr.optJSONObject(i) ?: continue
                        // If several entries name translate, the last one's config wins.
                        if (o.optString("plugin") == "translate") {
                            installed = true
                            cfg = parseConfig(o.optJSONObject("config"))
                        }
                    }
                }
                // A missing allowed flag reads as false.
                val allowed = root.optBoolean("allowed")
                cacheState(context, chat, ChatState(allowed, installed, cfg))
            }
        } catch (e: Exception) {
            Log.w("ChatTranslate", "refresh خطا: ${e.message}")
        }
    }
}
