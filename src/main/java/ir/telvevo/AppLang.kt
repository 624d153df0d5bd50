package ir.telvevo

import android.content.Context
import android.util.Log
import androidx.compose.runtime.mutableStateOf
import ir.telvevo.core.network.ServerConfig
import java.net.HttpURLConnection
import java.net.URL
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

/**
 * سیستم چندزبانه مرکزی اپ.
 *
 *  - فارسی: بدون تماس شبکه؛ متن فارسی داخل کد مستقیم استفاده می‌شود.
 *  - سایر زبان‌ها: متن‌ها دانلود و کش می‌شوند؛
 *    هر Composable با AppLang.tr(کلید، متن فارسی) می‌خواند.
 */
object AppLang {
    data class Lang(val code: String, val name: String, val dir: String)

    val code = mutableStateOf("fa")
    val dir = mutableStateOf("rtl")
    val languages = mutableStateOf(
        listOf(
            Lang("fa", "فارسی", "rtl"),
            Lang("en", "English", "ltr"),
            Lang("ar", "العربية", "rtl")
        )
    )
    private val strings = mutableStateOf<Map<String, String>>(emptyMap())

    fun tr(key: String, fa: String): String {
        if (code.value == "fa") return fa
        /**
         * A key missing from the map falls back to the Persian text.
         */
        return strings.value[key] ?: fa
    }

    /** برای تغییر جهت UI (RTL/LTR) */
    val isRtl: Boolean get() = dir.value != "ltr"

    private const val TAG = "AppLang"
    private const val PREFS = "app_i18n"

    /** بار کردن تنظیمات و کش زبان. */
    fun init(context: Context) {
        val p = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        if (!p.contains("code")) {
            // انتخاب زبان پیش‌فرض اولین‌باره: کاربرِ واردشده فارسی می‌ماند؛
            // بقیه بر اساس زبان گوشی.
            val hasToken = context.getSharedPreferences("LoginPref", Context.MODE_PRIVATE)
                .getString("auth_token", null)?.isNotBlank() == true
            val sys = Locale.getDefault().language
            // A logged-in user or a Persian phone stays on fa; Arabic picks ar and any other
            // system language picks en, for example "de" gives en.
            val picked = if (!hasToken && sys != "fa") {
                if (sys == "ar") "ar" else "en"
            } else "fa"
            p.edit().putString("code", picked)
                .putString("dir", if (picked == "en") "ltr" else "rtl").apply()
            Log.i(TAG, "زبانِ پیش‌فرض ← $picked (گوشی=$sys، واردشده=$hasToken)")
        }
        // مایگریشن قالب قدیمی (رشته‌ها تحت کلید واحد) به کش تفکیکی هر زبان
        if (p.contains("strings")) {
            val oldCode = p.getString("code", "fa") ?: "fa"
            val e = p.edit()
            if (oldCode != "fa") {
                e.putString("strings_$oldCode", p.getString("strings", null))
                    .putInt("version_$oldCode", p.getInt("version", 0))
            }
            // Removing the old keys makes this migration run only once; strings cached while the
            // code was fa are dropped.
            e.remove("strings").remove("version").apply()
        }
        code.value = p.getString("code", "fa") ?: "fa"
        dir.value = p.getString("dir", "rtl") ?: "rtl"
        if (code.value != "fa") strings.value = cachedStrings(context, code.value)
        parseLangs(p.getString("languages", null))?.let { languages.value = it }
    }

    /** کش رشته‌های یک زبان: از copy همراه برنامه، یا از درخواست به‌روزرسانی قبلی. */
    private fun cachedStrings(context: Context, cd: String): Map<String, String> {
        val p = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        val stored = parse(p.getString("strings_$cd", null))

        /* نسخهٔ همراهِ اپ فقط وقتی جایگزین می‌شود که کش خالی باشد
           یا نسخهٔ آن جدیدتر از نسخهٔ کش باشد. */
        val bundled = try {
            context.assets.open("i18n/$cd.json").bufferedReader().use { it.readText() }
        } catch (_: Exception) { return stored }
        try {
            val o = JSONObject(bundled)
            val version = o.optInt("version")
            val storedVersion = p.getInt("version_$cd", 0)
            // The bundled file wins only when the cache is empty or its version is strictly
            // higher; at an equal version the downloaded cache is kept.
            if (stored.isEmpty() || version > storedVersion) {
                val obj = o.optJSONObject("strings") ?: JSONObject()
                p.edit().putString("strings_$cd", obj.toString())
                    .putInt("version_$cd", version).apply()
                Log.d(TAG, "متن‌های همراهِ اپ برای $cd (نسخه $version)")
                return parse(obj.toString())
            }
        } catch (_: Exception) {}
        return stored
    }

    private fun get(url: String): String {
        val conn = (URL(url).openConnection() as HttpURLConnection).apply {
            connectTimeout = 8000; readTimeout = 8000
        }
        return try { conn.inputStream.bufferedReader().readText() } finally { conn.disconnect() }
    }

    private fun parse(s: String?): Map<String, String> {
        // Null, blank or unparsable input all give an empty map.
        if (s.isNullOrBlank()) return emptyMap()
        return try {
            val o = JSONObject(s)
            buildMap { o.keys().forEach { put(it, o.optString(it)) } }
        } catch (e: Exception) { emptyMap() }
    }

    private fun parseLangs(s: String?): List<Lang>? {
        if (s.isNullOrBlank()) return null
        return try {
            val arr = JSONArray(s)
            (0 until arr.length()).map { i ->
                val o = arr.getJSONObject(i)
                Lang(o.optString("code"),
                    o.optString("native_name").ifBlank { o.optString("name") },
                    o.optString("dir", "ltr"))
            }
        } catch (e: Exception) { null }
    }

    /**
     * فهرست زبان‌ها و رشته‌های همهٔ زبان‌ها (به‌جز فارسی) را از سرور می‌گیرد؛
     * رشته‌هایی که نسخهٔ کش آن‌ها به‌روز است دوباره دانلود نمی‌شوند.
     */
    suspend fun refresh(context: Context) = withContext(Dispatchers.IO) {
        // The timestamp is taken before any network call, so a failed refresh still counts and
        // refreshIfStale waits the full interval before trying again.
        lastRefreshAt = System.currentTimeMillis() // حتی در شکست شبکه، تا retry storm نشود
        try {
            val base = ServerConfig.getBaseUrl(context)
            val res = JSONObject(get("$base/api/app-i18n/languages"))
            // An empty or missing list leaves the current languages unchanged.
            res.optJSONArray("languages")?.takeIf { it.length() > 0 }?.let { arr ->
                languages.value = (0 until arr.length()).map { i ->
                    val o = arr.getJSONObject(i)
                    Lang(o.optString("code"),
                        o.optString("native_name").ifBlank { o.optString("name") },
                        o.optString("dir", "ltr"))
                }.filter { it.code.isNotBlank() }
                context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                    .edit().putString("languages", arr.toString()).apply()
            }
        } catch (e: Exception) { Log.d(TAG, "refresh(languages): ${e.message}") }

        // متن‌های زبانِ فعلی و همهٔ زبان‌های فهرست (به‌جز فارسی) پیش‌بارگذاری می‌شوند.
        val langs = (listOf(code.value)
            + languages.value.map { it.code })
            .distinct()
            .filter { it != "fa" }
        // The current language comes first, duplicates are removed and fa is skipped; with code
        // "ar" and list fa, en, ar this loads ar, then en.
        for (c in langs) loadStrings(context, c)
    }

    /* رشته‌های یک زبان از سرور؛ اگر نسخهٔ کش به‌روز باشد
       سرور فقط unchanged برمی‌گرداند. */
    private fun loadStrings(context: Context, cd: String): Boolean {
        if (cd == "fa") return true
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        val have = prefs.getInt("version_$cd", 0)
        return try {
            val base = ServerConfig.getBaseUrl(context)
            // A version of 0 means nothing is cached, so no v parameter is sent and the full set
            // is expected.
            val params = if (have > 0) "?v=$have" else ""
            val r = JSONObject(get("$base/api/app-i18n/$cd$params"))
            // When success is false, the stored strings and version stay as they were.
            if (!r.optBoolean("success")) return false
            if (!r.optBoolean("unchanged")) {
                val obj = r.optJSONObject("strings") ?: JSONObject()
                prefs.edit()
                    .putString("strings_$cd", obj.toString())
                    .putInt("version_$cd", r.optInt("version")).apply()
                // Only the active language updates the live map; other languages are just stored
                // for a later select.
                if (cd == code.value) strings.value = parse(obj.toString())
                Log.d(TAG, "✅ ${obj.length()} متن برای $cd (نسخه ${r.optInt("version")})")
            }
            true
        } catch (e: Exception) { Log.d(TAG, "loadStrings($cd): ${e.message}"); false }
    }
    /**
     * Written on the IO thread by refresh and read by refreshIfStale on the caller's thread.
     */
    @Volatile
    private var lastRefreshAt = 0L

    /** انتخاب زبان: متن‌ها را از کش یا سرور بار می‌کند و زبان و جهت را ذخیره می‌کند. */
    suspend fun select(context: Context, cd: String): Boolean = withContext(Dispatchers.IO) {
        // An unknown code returns false and changes nothing.
        val lang = languages.value.find { it.code == cd } ?: return@withContext false
        val loaded = if (cd == "fa") emptyMap<String, String>() else {
            cachedStrings(context, cd).ifEmpty {
                if (!loadStrings(context, cd)) return@withContext false
                // This rereads through cachedStrings, so a bundled file with a higher version can
                // still replace what was just downloaded.
                cachedStrings(context, cd) // پس از دانلود، دوباره از کش خوانده می‌شود
            }
        }
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
            .putString("code", cd).putString("dir", lang.dir).apply()
        // Strings are set before code, so tr never sees the new non-Persian code paired with the
        // previous map.
        strings.value = loaded
        code.value = cd
        dir.value = lang.dir
        Log.d(TAG, "زبان ← $cd (${lang.dir})")
        true
    }

    /**
     * فقط اگر از آخرین رفرش بیش از ۱۵ دقیقه گذشته باشد رفرش می‌کند.
     */
    suspend fun refreshIfStale(context: Context) {
        // 15 * 60_000 = 900,000 ms, so a refresh at most once every 15 minutes.
        if (System.currentTimeMillis() - lastRefreshAt < 15 * 60_000L) return
        refresh(context)
    }
}

/** The text for [key] in the active language; [fa] is the Persian text and the fallback. */
fun tr(key: String, fa: String): String = AppLang.tr(key, fa)
