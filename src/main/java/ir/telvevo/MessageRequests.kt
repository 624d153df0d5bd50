package ir.telvevo

import ir.telvevo.core.data.normalizeChatKey

import android.content.Context
import android.util.Log

import androidx.core.app.NotificationManagerCompat

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

import org.json.JSONObject

/**
 * «درخواست‌های پیام» — کش محلی فهرست فرستندگانی که درخواست پیام داده‌اند.
 * فهرست و permission در prefs نگه داشته می‌شوند و از طریق وب‌سوکت با سرور
 * همگام می‌شوند (list / accept / delete).
 */
object MessageRequests {

    private const val TAG = "MessageRequests"
    private const val PREFS = "message_requests"
    private const val KEY = "mobiles"
    private const val KEY_PERM = "permission"

    // id ثابت نوتیفیکیشن «درخواست پیام» — تا با cancel آن را پاک کنیم
    val NOTIFICATION_ID = 996911356

    // کلیدها همیشه normalizeChatKey می‌شوند
    private val _set = MutableStateFlow<Set<String>>(emptySet())
    val set: StateFlow<Set<String>> = _set

    @Volatile private var loaded = false

    // آخرین permission گزارش‌شده از سرور؛
    // از کش prefs بارگذاری می‌شود تا بعد از ری‌استارت هم درست باشد.
    @Volatile private var perm: String = "everyone"

    // کلیدهایی که add() اخیراً افزوده؛ replaceAll تا ۱۰ ثانیه آن‌ها را نگه می‌دارد.
    private val recentAdds = HashMap<String, Long>()

    private fun key(mobile: String) = normalizeChatKey(mobile)

    fun isRequest(ctx: Context, mobile: String?): Boolean {
        if (mobile.isNullOrBlank()) return false
        ensureLoaded(ctx)
        return _set.value.contains(key(mobile))
    }

    /** اضافه به صف درخواست‌ها. */
    fun add(ctx: Context, mobile: String) {
        if (mobile.isBlank()) return
        ensureLoaded(ctx)
        val k = key(mobile)
        synchronized(this) {
            recentAdds[k] = System.currentTimeMillis()
            val cur = _set.value
            // Returning here also skips the log. The timestamp above is still refreshed, so a
            // repeat add restarts the 10-second window.
            if (cur.contains(k)) return
            persist(ctx, cur + k)
        }
        Log.d(TAG, "➕ درخواست: $k")
    }

    /** حذف از صف درخواست‌ها. */
    fun remove(ctx: Context, mobile: String) {
        if (mobile.isBlank()) return
        ensureLoaded(ctx)
        val k = key(mobile)
        synchronized(this) {
            recentAdds.remove(k)
            val cur = _set.value
            // An absent key returns early, so the notification is cancelled only when something
            // was actually removed.
            if (!cur.contains(k)) return
            persist(ctx, cur - k)
        }

        // نوتیفیکیشن «درخواست پیام» را هم پاک کن
        try { NotificationManagerCompat.from(ctx).cancel(null, NOTIFICATION_ID) } catch (_: Exception) {}

        Log.d(TAG, "➖ از درخواست‌ها بیرون: $k")
    }

    /** پاک‌سازی کامل فهرست و بازگرداندن permission به پیش‌فرض. */
    fun clear(ctx: Context) {
        ensureLoaded(ctx)
        synchronized(this) {
            recentAdds.clear()
            // Reset before persist so that the default permission is written together with the
            // empty list.
            perm = "everyone"
            persist(ctx, emptySet())
        }
    }

    /** آخرین permission دریافتی از سرور. */
    fun permission(ctx: Context): String {
        ensureLoaded(ctx)
        return perm
    }

    /** درخواست فهرست تازه از سرور (سمت گیرنده). */
    fun requestList() {
        send("list")
    }

    /** پذیرش فرستنده در سرور. */
    fun accept(sender: String): Boolean = send("accept", sender)

    /** حذف فرستنده در سرور. */
    fun delete(sender: String): Boolean = send("delete", sender)

    private fun send(action: String, mobile: String? = null): Boolean {
        val obj = JSONObject().put("type", "message_requests").put("action", action)
        if (mobile != null) obj.put("mobile", mobile)
        // Returns true only when an active socket exists and its send returned true. Any exception
        // counts as false.
        return try { WebSocketService.getActiveSocket()?.send(obj.toString()) == true } catch (_: Exception) { false }
    }

    /** جایگزینی کامل فهرست از پاسخ سرور + permission اختیاری. */
    fun replaceAll(ctx: Context, mobiles: Collection<String>, perm: String?) {
        ensureLoaded(ctx)
        synchronized(this) {
            // permission خالی یعنی بدون تغییر
            if (!perm.isNullOrBlank()) MessageRequests.perm = perm
            val incoming = mobiles.filter { it.isNotBlank() }.map { key(it) }.toMutableSet()
            // کلیدهایی که کمتر از ۱۰ ثانیه پیش add شده‌اند حفظ می‌شوند؛ بقیه از recentAdds حذف می‌شوند.
            val now = System.currentTimeMillis()
            val it = recentAdds.entries.iterator()
            while (it.hasNext()) {
                val e = it.next()
                // A key added less than 10 seconds ago survives a server list that omits it. For
                // example, a key added at t=0 is still kept when a list arrives at t=4000 ms.
                // Older entries are dropped from recentAdds.
                if (now - e.value < 10_000) {
                    incoming.add(e.key)
                } else {
                    it.remove()
                }
            }
            persist(ctx, incoming)
        }
        Log.d(TAG, "🔄 فهرستِ درخواست‌ها از سرور: ${_set.value.size} (perm=${MessageRequests.perm})")
    }

    fun ensureLoaded(ctx: Context) {
        // Double-checked load: the volatile flag skips the lock after the first load, and the
        // second check inside the lock stops two threads from both reading prefs.
        if (loaded) return
        synchronized(this) {
            if (loaded) return
            val sp = ctx.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            // getStringSet's returned set must not be modified, so it is copied into a fresh set
            // before being published through the flow.
            _set.value = (sp.getStringSet(KEY, emptySet()) ?: emptySet()).toSet()   // ← immutable تازه
            perm = sp.getString(KEY_PERM, "everyone") ?: "everyone"
            loaded = true
        }
    }

    /**
     * Updates the flow first, then saves both the list and the current permission. apply writes
     * asynchronously.
     */
    private fun persist(ctx: Context, newSet: Set<String>) {
        _set.value = newSet
        ctx.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            .edit()
            .putStringSet(KEY, HashSet(newSet))
            .putString(KEY_PERM, perm)
            .apply()
    }
}
