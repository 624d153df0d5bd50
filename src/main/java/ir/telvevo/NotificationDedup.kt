package ir.telvevo

import android.content.Context

/**
 * ── جلوگیری از نمایشِ دوباره‌ی یک نوتیفیکیشن ───────────────────
 * یک حافظهٔ کوچک از idهای دیده‌شده (حداکثر ۳۰۰ تا؛ قدیمی‌ترها حذف می‌شن)
 * هر id رو فقط اولین بار اجازهٔ نمایش می‌ده.
 */
object NotificationDedup {
    private const val PREFS = "notif_dedup"
    private const val KEY = "ids"
    private const val MAX = 300
    private val lock = Any()
    private var cache: LinkedHashSet<String>? = null

    private fun load(context: Context): LinkedHashSet<String> {
        cache?.let { return it }
        val raw = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            .getString(KEY, "").orEmpty()
        val set = LinkedHashSet<String>()
        if (raw.isNotEmpty()) raw.split('\n').forEach { if (it.isNotBlank()) set.add(it) }
        cache = set
        return set
    }

    /** اولین بار `false` (=نمایش بده) برمی‌گردونه و id رو ثبت می‌کنه؛ بعدی‌ها `true` */
    fun alreadyShownThenMark(context: Context, id: String?): Boolean {
        // Null or blank ids are never recorded and are always shown.
        if (id.isNullOrBlank()) return false
        synchronized(lock) {
            val set = load(context)
            // A repeat id keeps its original position, so eviction follows first sighting, not
            // last.
            if (!set.add(id)) return true
            // Drops the oldest entries until 300 remain; the 301st new id evicts the first one.
            while (set.size > MAX) {
                val it = set.iterator(); it.next(); it.remove()
            }
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .edit().putString(KEY, set.joinToString("\n")).apply()
            return false
        }
    }
}
