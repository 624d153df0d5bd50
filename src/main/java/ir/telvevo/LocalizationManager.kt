/*
 * Holds the selected language code, its text direction, the server's language list and a
 * key-to-text translation map as Compose state, so UI that reads them recomposes when they change.
 * init restores the saved code from shared preferences, and fetchLanguages and fetchTranslations
 * then fill the maps from server JSON over HttpURLConnection on the IO dispatcher. saveLanguage
 * stores a new choice and empties translations, so translations have to be fetched again after it.
 * t reads the translation map only while AppLang.code is "fa", and otherwise passes the key to
 * AppLang.tr.
 */
package ir.telvevo

import android.content.Context
import android.util.Log

import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf

import java.net.HttpURLConnection
import java.net.URL

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.json.JSONObject

object LocalizationManager {

    private const val TAG = "LocalizationManager"

    // ===== State =====
    val currentLanguage = mutableStateOf("fa")
    /**
     * Only "rtl" or "ltr" is ever assigned here, always derived from currentLanguage in init,
     * fetchLanguages or saveLanguage.
     */
    val currentDirection = mutableStateOf("rtl") // rtl or ltr

    /**
     * Keyed by language code, holds only languages the server marked enabled, and is replaced as a
     * whole on each successful fetchLanguages.
     */
    val languages = mutableStateMapOf<String, LanguageInfo>()
    /**
     * Accumulates across fetchTranslations calls for different pages, adding new keys and
     * overwriting equal ones; only saveLanguage empties it.
     */
    val translations = mutableStateMapOf<String, String>()

    /**
     * Shared by both fetch methods, which set it true on entry and false in finally.
     */
    val isLoading = mutableStateOf(false)

    data class LanguageInfo(
        val code: String,
        val name: String,
        val nativeName: String,
        val dir: String,
        val flag: String,
        val flagCode: String,
        val enabled: Boolean,
        val isDefault: Boolean,
        val order: Int
    )

    // ===== Languages =====
    val sortedLanguages: List<LanguageInfo>
        get() = languages.values.sortedBy { it.order }

    /**
     * Returns true only on HTTP 200 with "success": true; any other status, a false flag or an
     * exception from network or JSON parsing logs and returns false.
     */
    suspend fun fetchLanguages(context: Context? = null): Boolean = withContext(Dispatchers.IO) {
        var connection: HttpURLConnection? = null
        try {
            isLoading.value = true
            // Without a context the fixed SERVER_IR address is used instead of ServerConfig's
            // context-based choice.
            val baseUrl = context?.let { getBaseUrl(it) } ?: ir.telvevo.core.network.ServerConfig.SERVER_IR
            val url = URL("$baseUrl/api/languages")
            connection = url.openConnection() as HttpURLConnection
            connection.requestMethod = "GET"
            connection.connectTimeout = 10000
            connection.readTimeout = 10000

            val responseCode = connection.responseCode
            if (responseCode == HttpURLConnection.HTTP_OK) {
                val response = connection.inputStream.bufferedReader().use { it.readText() }
                val json = JSONObject(response)

                if (json.optBoolean("success", false)) {
                    val langArray = json.getJSONArray("languages")
                    // Cleared only after the array is read, so a response without "languages"
                    // throws first and the previous list stays.
                    languages.clear()

                    for (i in 0 until langArray.length()) {
                        val lang = langArray.getJSONObject(i)
                        val info = LanguageInfo(
                            code = lang.optString("code", ""),
                            name = lang.optString("name", ""),
                            nativeName = lang.optString("native_name", ""),
                            dir = lang.optString("dir", "ltr"),
                            flag = lang.optString("flag", ""),
                            flagCode = lang.optString("flag_code", ""),
                            enabled = lang.optBoolean("enabled", true),
                            isDefault = lang.optBoolean("is_default", false),
                            order = lang.optInt("order", 0)
                        )
                        // Disabled languages are dropped; a repeated code keeps the later entry,
                        // and a missing code is stored under the empty key.
                        if (info.enabled) {
                            languages[info.code] = info
                        }
                    }

                    // تنظیم جهت
                    val currentLang = languages[currentLanguage.value]
                    // If the current language is not in the fetched list, direction falls back to
                    // "rtl".
                    currentDirection.value = currentLang?.dir ?: "rtl"

                    Log.d(TAG, "✅ ${languages.size} زبان از سرور دریافت شد")
                    return@withContext true
                }
            }
            Log.e(TAG, "❌ خطا در دریافت زبان‌ها: $responseCode")
            false
        } catch (e: Exception) {
            Log.e(TAG, "❌ خطا در دریافت زبان‌ها: ${e.message}")
            false
        } finally {
            // Runs on every exit, including the early return on success.
            connection?.disconnect()
            isLoading.value = false
        }
    }

    // ===== Translations =====
    suspend fun fetchTranslations(pageName: String, context: Context? = null): Boolean = withContext(Dispatchers.IO) {
        var connection: HttpURLConnection? = null
        try {
            isLoading.value = true
            // Read once, so the URL and the log use the language current when the call started.
            val lang = currentLanguage.value
            val baseUrl = context?.let { getBaseUrl(it) } ?: ir.telvevo.core.network.ServerConfig.SERVER_IR
            val url = URL("$baseUrl/api/translations/$pageName?lang=$lang")
            connection = url.openConnection() as HttpURLConnection
            connection.requestMethod = "GET"
            connection.connectTimeout = 10000
            connection.readTimeout = 10000

            val responseCode = connection.responseCode
            if (responseCode == HttpURLConnection.HTTP_OK) {
                val response = connection.inputStream.bufferedReader().use { it.readText() }
                val json = JSONObject(response)

                if (json.optBoolean("success", false)) {
                    val transObj = json.getJSONObject("translations")
                    val keys = transObj.keys()
                    while (keys.hasNext()) {
                        val key = keys.next()
                        translations[key] = transObj.optString(key, "")
                    }
                    Log.d(TAG, "✅ ${translations.size} ترجمه برای صفحه $pageName دریافت شد (زبان: $lang)")
                    return@withContext true
                }
            }
            Log.e(TAG, "❌ خطا در دریافت ترجمه‌ها: $responseCode")
            false
        } catch (e: Exception) {
            Log.e(TAG, "❌ خطا در دریافت ترجمه‌ها: ${e.message}")
            false
        } finally {
            connection?.disconnect()
            isLoading.value = false
        }
    }

    // ===== Helpers =====
    private fun getBaseUrl(context: Context): String {
        return ir.telvevo.core.network.ServerConfig.getBaseUrl(context)
    }

    fun init(context: Context) {
        val prefs = context.getSharedPreferences("language_prefs", Context.MODE_PRIVATE)
        val saved = prefs.getString("current_language", "fa") ?: "fa"
        currentLanguage.value = saved
        // Uses a fixed code list because languages may not be fetched yet, e.g. saved "ur" gives
        // "rtl" and "en" gives "ltr".
        currentDirection.value = if (saved in listOf("fa", "ar", "ur")) "rtl" else "ltr"
        Log.d(TAG, "زبان ذخیره شده: $saved")
    }

    fun saveLanguage(context: Context, language: String) {
        val prefs = context.getSharedPreferences("language_prefs", Context.MODE_PRIVATE)
        prefs.edit().putString("current_language", language).apply()
        // The old entries belong to the previous language, so they are dropped before switching.
        translations.clear()
        currentLanguage.value = language
        val langInfo = languages[language]
        // Unlike fetchLanguages, an unknown code here falls back to "ltr".
        currentDirection.value = langInfo?.dir ?: "ltr"
        Log.d(TAG, "زبان ذخیره شد: $language, جهت: ${currentDirection.value}")
    }

    /**
     * تابع ترجمه - برای فارسی از ترجمه‌های API، برای بقیه زبان‌ها از AppLang
     */
    fun t(key: String, fallback: String = ""): String {
        // Example: with code "fa" and no entry for "title", t("title") returns "title"; with
        // another code it calls AppLang.tr("login.title", "title").
        return if (AppLang.code.value == "fa") {
            translations[key] ?: fallback.ifEmpty { key }
        } else {
            AppLang.tr("login.$key", fallback.ifEmpty { key })
        }
    }
}
