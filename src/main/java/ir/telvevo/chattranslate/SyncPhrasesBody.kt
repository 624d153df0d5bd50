package ir.telvevo.chattranslate

import android.content.Context
import android.util.Log
import java.net.URLEncoder
import okhttp3.Request
import org.json.JSONObject

/**
 * همگام‌سازی جمله‌های چت‌پاسخ با سرور (نسخهٔ محلی در SharedPreferences نگه داشته می‌شود).
 * نسخهٔ کش به سرور فرستاده می‌شود و سرور فقط هنگام تغییر، گروه‌ها را برمی‌گرداند؛
 * در صورت خطا همان کش می‌ماند.
 */
internal suspend fun ChatTranslatePlugin.syncPhrasesBody(context: Context) {
    val prefs = context.getSharedPreferences("chat_plugins", Context.MODE_PRIVATE)
    // ابتدا کش محلی (اگر هنوز چیزی بارگذاری نشده) نمایش داده می‌شود، سپس نسخهٔ سرور بررسی می‌شود.
    val cachedJson = prefs.getString("phrases_json", "") ?: ""
    val cachedVer = prefs.getString("phrases_v", "") ?: ""
    // Cached phrases are loaded only while nothing is held in memory, so an already loaded list is
    // never replaced by the stored copy.
    if (ChatTranslatePlugin._phrases.value.isEmpty() && cachedJson.isNotEmpty()) {
        _phrases.value = parsePhrases(cachedJson)
    }

    // If the URL or token cannot be built, the stored phrases stay as they are and no request is
    // sent.
    val request = try {
        // The stored version lets the server reply "unchanged" instead of resending every group.
        val b = Request.Builder().url(base(context) + "/chat/plugin/phrases?v=" + URLEncoder.encode(cachedVer, "UTF-8"))
        b.header("Authorization", "Bearer ${token(context)}")
        b.get().build()
    } catch (e: Exception) { Log.d("ChatTranslate", "syncPhrases خطا (از کش می‌ماند): ${e.message}"); return }

    try {
        http.newCall(request).execute().use { resp ->
            if (!resp.isSuccessful) return
            val root = JSONObject(resp.body?.string() ?: "")
            if (root.optBoolean("unchanged")) {
                Log.d("ChatTranslate", "📋 جمله‌ها بی‌تغییر (v=$cachedVer) — از کش")
                return
            }
            val groupsArr = root.optJSONArray("groups")
            // A reply without "groups" is stored as an empty array, and its version is still
            // saved.
            val json = groupsArr?.toString() ?: "[]"
            // Prefs are written before the in-memory list changes, so the next cold start shows
            // this same set.
            prefs.edit().putString("phrases_json", json).putString("phrases_v", root.optString("version")).apply()
            _phrases.value = parsePhrases(json)
            Log.i("ChatTranslate", "📋 جمله‌های تازه گرفته شد (v=${root.optString("version")}، ${_phrases.value.size} گروه)")
        }
    } catch (e: Exception) { Log.d("ChatTranslate", "syncPhrases خطا (از کش می‌ماند): ${e.message}") }
}
