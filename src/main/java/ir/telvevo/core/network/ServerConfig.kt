/*
 * Decides which of several fixed backend hosts the app talks to and keeps that choice in
 * SharedPreferences. The stored keys are a manual pick, an automatic pick made from the login
 * phone number, and an Iran lock flag. getBaseUrl resolves them in a fixed order, and the
 * WebSocket URL, display name and URL rewriting all derive from its result. Each public entry
 * point calls init first, which reloads the cached picks from storage.
 */
package ir.telvevo.core.network

import android.content.Context
import android.content.SharedPreferences

import org.json.JSONObject

/**
 * مدیریت سرورهای دوگانه (اندروید)
 *
 * SERVER_IR  → سرور ۱ (داخلی/ایران)
 * SERVER_NET → سرور ۲ (خارج)
 * PUBLIC_WEB → وب‌اپ همگانی (Hub)
 */
object ServerConfig {

    const val SERVER_IR      = "https://primary-host.example"
    const val SERVER_NET     = "https://secondary-host.example"
    const val WSS_IR         = "wss://primary-host.example"
    const val WSS_NET        = "wss://secondary-host.example"
    const val PUBLIC_WEB     = "https://hub-web.example"

    const val SERVER_MAC_LAN = "http://192.168.31.139"
    const val WSS_MAC_LAN    = "ws://192.168.31.139"

    private const val PREFS_NAME   = "server_config"
    private const val KEY_SERVER   = "selected_server"
    private const val KEY_AUTO     = "auto_server"
    private const val KEY_LOCK_IR  = "locked_to_iran"

    private var cachedBaseUrl: String? = null
    private var autoBaseUrl: String?   = null
    private var prefs: SharedPreferences? = null

    // ─── i18n محلی ──────────────────────────────────────────────────────────
    private fun trLocal(context: Context, key: String, fallback: String): String {
        return try {
            // Returns the fallback for "fa", for a key that is missing or blank, or on any
            // exception, such as a missing asset file or bad JSON.
            val p = context.getSharedPreferences("app_i18n", Context.MODE_PRIVATE)
            val code = p.getString("code", "fa") ?: "fa"
            if (code == "fa") return fallback
            val stringsJson = p.getString("strings", null)
            // A stored "strings" JSON is used as the strings map directly. Otherwise the bundled
            // asset file is read and its nested "strings" object is taken.
            val strings = if (!stringsJson.isNullOrBlank()) {
                JSONObject(stringsJson)
            } else {
                val raw = context.assets.open("i18n/$code.json")
                    .bufferedReader(Charsets.UTF_8).use { r -> r.readText() }
                JSONObject(raw).optJSONObject("strings")
            }
            strings?.optString(key)?.takeIf { !it.isNullOrBlank() } ?: fallback
        } catch (_: Exception) {
            fallback
        }
    }

    // ─── مقداردهی اولیه ─────────────────────────────────────────────────────
    fun init(context: Context) {
        // Preferences are opened once from the application context, but both cached URLs are
        // re-read on every call.
        if (prefs == null) {
            prefs = context.applicationContext
                .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        }
        cachedBaseUrl = prefs?.getString(KEY_SERVER, null)
        autoBaseUrl   = prefs?.getString(KEY_AUTO, null)
    }

    // ─── شماره‌های مجاز انتخاب سرور ─────────────────────────────────────────
    fun isAdminAccount(phone: String?, role: String?): Boolean {
        // Admin roles, or one fixed phone number, may always pick a server.
        return role == "admin" ||
            role == "superadmin" ||
            phone == "09120000000"
    }

    fun canChooseServer(phone: String?, role: String?): Boolean {
        // A null phone is not Iranian, so it may choose a server.
        return !isIranianMobile(phone) || isAdminAccount(phone, role)
    }

    fun isLockedToIran(context: Context): Boolean {
        init(context)
        return prefs?.getBoolean(KEY_LOCK_IR, false) ?: false
    }

    /** تنظیم خودکار سرور بر اساس شماره موبایل — فقط اگر کاربر قبلاً سرور انتخاب نکرده */
    fun applyLoginDefault(context: Context, phone: String?) {
        init(context)
        // A manual choice always wins, so no automatic default is stored once the user has picked
        // a server.
        if (prefs?.getString(KEY_SERVER, null) != null) return
        val digits = phone.orEmpty().filter { it.isDigit() }
        val server = when {
            // This check does not look at length. For example, "+98 912 345 6789" gives the digits
            // "989123456789", which selects SERVER_IR. A 12-digit number such as 44… selects
            // SERVER_NET, while fewer than 9 digits changes nothing.
            digits.startsWith("09") || digits.startsWith("989") || digits.startsWith("00989") -> SERVER_IR
            digits.length >= 9 -> SERVER_NET
            else -> return
        }
        // Writes only when the value changes.
        if (autoBaseUrl != server) {
            autoBaseUrl = server
            prefs?.edit()?.putString(KEY_AUTO, server)?.apply()
        }
    }

    /**
     * اعمال سیاست سرور بعد از لاگین/ثبت‌نام.
     * @return true اگر سرور به ایران قفل شد و سرور قبلی ایران نبود
     */
    fun applyServerPolicy(context: Context, phone: String?, role: String?): Boolean {
        init(context)
        // A blank phone leaves the stored lock flag untouched.
        if (phone.isNullOrBlank()) return false

        val allowChoose = canChooseServer(phone, role)
        val lockServer = !allowChoose

        // prev is read before the lock flag is written, so it reflects the server in use before
        // this policy ran.
        val prev = getBaseUrl(context)
        // The flag is rewritten on every call, so an account that may choose is unlocked again.
        prefs?.edit()?.putBoolean(KEY_LOCK_IR, lockServer)?.apply()

        // With no manual pick, nothing is stored here, because the lock already forces SERVER_IR
        // in getBaseUrl.
        if (lockServer && cachedBaseUrl != null && cachedBaseUrl != SERVER_IR) {
            prefs?.edit()?.putString(KEY_SERVER, SERVER_IR)?.apply()
            cachedBaseUrl = SERVER_IR
        }

        return lockServer && prev != SERVER_IR
    }

    fun isIranianMobile(phone: String?): Boolean {
        val norm = phone.orEmpty().filter { it.isDigit() }
        // Each prefix has an exact total digit count: 11, 12 or 14.
        return (norm.startsWith("09") && norm.length == 11) ||
            (norm.startsWith("989") && norm.length == 12) ||
            (norm.startsWith("00989") && norm.length == 14)
    }

    // ─── آدرس پایه ──────────────────────────────────────────────────────────
    fun getBaseUrl(context: Context): String {
        init(context)
        // Precedence is Iran lock, then manual pick, then automatic pick, then SERVER_IR as the
        // default.
        if (prefs?.getBoolean(KEY_LOCK_IR, false) == true) return SERVER_IR
        return cachedBaseUrl ?: autoBaseUrl ?: SERVER_IR
    }

    // ─── آدرس ووکت‌سوکت ─────────────────────────────────────────────────────
    fun getWssUrl(context: Context): String {
        val base = getBaseUrl(context)
        // A base that is none of the named servers gets its own host: ws:// for http://, wss:// for https://.
        return if (base == SERVER_NET) WSS_NET else if (base == SERVER_MAC_LAN) WSS_MAC_LAN
            else if (base == SERVER_IR) WSS_IR else base.replaceFirst("http", "ws")
    }

    // ─── آیا روی شبکه داخلی (مک LAN) ─────────────────────────────────────────
    fun isInternalLan(context: Context): Boolean {
        return getBaseUrl(context) == SERVER_MAC_LAN
    }

    // ─── انتخاب سرور دستی ───────────────────────────────────────────────────
    fun isServerSelected(context: Context): Boolean {
        init(context)
        return prefs?.getString(KEY_SERVER, null) != null
    }

    fun setServer(context: Context, url: String): Boolean {
        init(context)
        // Returns false without writing when the URL is already the stored choice, and true when
        // the choice changed.
        if (prefs?.getString(KEY_SERVER, null) == url) return false
        prefs?.edit()?.putString(KEY_SERVER, url)?.apply()
        cachedBaseUrl = url
        return true
    }

    // ─── نام نمایشی سرور ─────────────────────────────────────────────────────
    fun getServerDisplayName(context: Context): String {
        val url = getBaseUrl(context)
        return when (url) {
            SERVER_IR -> trLocal(context, "server.iran", "سرور ۱")
            SERVER_NET -> trLocal(context, "server.abroad", "سرور ۲")
            SERVER_MAC_LAN -> "🛠️ Mac LAN"
            else -> trLocal(context, "server.iran", "سرور ۱")
        }
    }

    // ─── اصلاح خودکار URL ───────────────────────────────────────────────────
    fun fixUrl(context: Context, url: String): String {
        val base = getBaseUrl(context)
        // On the LAN base, both named hosts are redirected to it, under either https or plain
        // http.
        if (base == SERVER_MAC_LAN) {
            return url
                .replace(SERVER_IR, base)
                .replace(SERVER_NET, base)
                .replace("http://primary-host.example", base)
                .replace("http://secondary-host.example", base)
        }
        // Otherwise only the host name is swapped to match the active server, and the scheme and
        // path are kept. For example, with SERVER_IR active, a URL on the secondary host is moved
        // to the primary host.
        return when {
            base == SERVER_IR && url.contains("secondary-host.example") ->
                url.replace("secondary-host.example", "primary-host.example")
            base == SERVER_NET && url.contains("primary-host.example") ->
                url.replace("primary-host.example", "secondary-host.example")
            else -> url
        }
    }
}
