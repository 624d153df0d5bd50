package ir.telvevo

import android.content.Context
import android.util.Log
import ir.telvevo.core.network.ServerConfig
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

/**
 * حسابِ سیستمی = ربات‌های رسمی.
 *
 * منبعِ حقیقت = سرور (GET /api/system-accounts)؛ آخرین لیست در حافظهٔ دائمی هم نگه داشته می‌شود.
 */
object SystemAccounts {

    private const val TAG = "SystemAccounts"
    private const val PREFS = "system_accounts"
    private const val KEY = "last10"
    // شماره‌های فهرستِ «notify_bots» از سرور.
    private const val KEY_NOTIFY = "notify_last10"

    /**
     * These fields are only ever replaced as a whole, never changed in place. Volatile lets a
     * reader see either the old set or the new one.
     */
    @Volatile private var set: Set<String> = emptySet()
    @Volatile private var notifySet: Set<String> = emptySet()
    // رباتِ منوی «حسابِ سیستمی» — بدونِ-منو = خالی.
    /** شماره/نامِ رباتِ منوی «حسابِ سیستمی» (نبود = خالی). */
    @Volatile var menuBotMobile: String = ""
        private set
    @Volatile var menuBotName: String = ""
        private set
    @Volatile private var loaded = false

    /**
     * Keeps only the digits and returns the last 10, so different prefixes and separators give the
     * same key. For example, "+00 123-456-7890" gives digits "001234567890" and then "1234567890".
     * Returns null for null, blank, or fewer than 10 digits.
     */
    private fun last10(mobile: String?): String? {
        if (mobile.isNullOrBlank()) return null
        val d = mobile.filter { it.isDigit() }
        return if (d.length < 10) null else d.substring(d.length - 10)
    }

    /** اوّل از حافظهٔ دائمی بار می‌شود (تا بدونِ اینترنت هم کار کند). */
    @Synchronized
    fun ensureLoaded(context: Context) {
        // The load holds the object's lock, which refresh also takes while it updates memory, so
        // stored values cannot replace the lists refresh installs.
        if (loaded) return
        try {
            val p = context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            // Copies the set instead of keeping the instance SharedPreferences returned, which
            // must not be modified.
            set = p.getStringSet(KEY, emptySet()).orEmpty().toSet()
            notifySet = p.getStringSet(KEY_NOTIFY, emptySet()).orEmpty().toSet()
            menuBotMobile = p.getString(KEY_MENU_MOBILE, "") ?: ""
            menuBotName = p.getString(KEY_MENU_NAME, "") ?: ""
        } catch (ignored: Exception) {}
        loaded = true
    }

    private const val KEY_MENU_MOBILE = "menu_bot_mobile"
    private const val KEY_MENU_NAME = "menu_bot_name"

    /** آیا این شماره حسابِ سیستمی (ربات رسمی) است؟ */
    fun isSystem(mobileOrWaId: String?): Boolean {
        // Matches on the last 10 digits, so any stored or passed format of the same number
        // matches.
        val k = last10(mobileOrWaId)
        return k != null && set.contains(k)
    }

    /** آیا این شماره در فهرستِ «notify_bots» است؟ پیش‌فرض نه. */
    fun isNotifyBot(mobileOrWaId: String?): Boolean {
        val k = last10(mobileOrWaId)
        return k != null && notifySet.contains(k)
    }

    /**
     * لیست را از سرور تازه می‌کند و به حافظه + حافظهٔ پایدار می‌دهد. بی‌سروصدا:
     * اگر سرور/شبکه مشکل داشت، همان لیستِ قبلی بماند.
     */
    fun refresh(context: Context) {
        val app = context.applicationContext
        try {
            // A new client is built on every call, with a 10 s connect timeout and a 15 s read
            // timeout.
            val http = OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build()
            val req = Request.Builder()
                .url(ServerConfig.getBaseUrl(app) + "/api/system-accounts")
                .get().build()
            http.newCall(req).execute().use { resp ->
                // An error status or missing body returns early and keeps all previous values.
                if (!resp.isSuccessful) return
                val json = resp.body?.string() ?: return
                val root = JSONObject(json)
                // Without "mobiles", nothing is replaced, even if "notify_bots" or "menu_bot" is
                // present.
                val arr = root.optJSONArray("mobiles") ?: return
                val fresh = HashSet<String>()
                for (i in 0 until arr.length()) last10(arr.optString(i))?.let { fresh.add(it) }
                // فهرستِ اختیاریِ «notify_bots».
                val notifyFresh = HashSet<String>()
                val nb = root.optJSONArray("notify_bots")
                if (nb != null) {
                    for (i in 0 until nb.length()) last10(nb.optString(i))?.let { notifyFresh.add(it) }
                }
                // منوی «حسابِ سیستمی» — نبودِ menu_bot = بدونِ منو.
                var freshMenuMobile = ""
                var freshMenuName = ""
                val mb = root.optJSONObject("menu_bot")
                if (mb != null) {
                    // The menu mobile is stored as received and not reduced with last10.
                    freshMenuMobile = mb.optString("mobile") ?: ""
                    freshMenuName = mb.optString("name") ?: ""
                }
                // Memory is updated first. apply() then writes to disk asynchronously.
                synchronized(this) {
                    set = fresh
                    notifySet = notifyFresh
                    menuBotMobile = freshMenuMobile
                    menuBotName = freshMenuName
                    // Set here so a later ensureLoaded does not overwrite the fresh values with stored
                    // ones.
                    loaded = true
                }
                app.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                    .edit()
                    .putStringSet(KEY, fresh)
                    .putStringSet(KEY_NOTIFY, notifyFresh)
                    .putString(KEY_MENU_MOBILE, freshMenuMobile)
                    .putString(KEY_MENU_NAME, freshMenuName)
                    .apply()
                Log.d(TAG, "🤖 ${fresh.size} حسابِ سیستمی از سرور")
            }
        } catch (e: Exception) {
            // Network, HTTP and JSON errors are only logged, so the previous lists stay in effect.
            Log.w(TAG, "⚠️ دریافتِ فهرستِ حساب‌های سیستمی ناموفق: ${e.message}")
        }
    }
}
