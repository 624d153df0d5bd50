package ir.telvevo

import android.content.Context
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.database.BrushScheduleEntity
import java.util.Calendar
import java.util.TimeZone

/**
 * بررسی زمان‌بندی مسواک. در ۰..۱۰ دقیقه پیش از زمان هدف،
 * اگر امروز برای آن نوبت هشدار نداده باشد، BrushAlarmActivity را راه می‌اندازد.
 * هر نوبت فقط یک‌بار در روز (کلید در SharedPrefs).
 */
object BrushAlarmWatcher {

    private const val PREF = "brush_alarm_fire"
    private const val FIRE_WINDOW_MIN = 10 // چند دقیقه پیش از هدف هنوز هشدار بده

    suspend fun check(context: Context) {
        if (!PlayStore.INSTANCE.healthFeatures) return
        val db = AppDatabase.getInstance(context)
        val s = db.brushScheduleDao().get() ?: return
        if (s.kidId.isBlank()) return

        val mobile = try { db.userProfileDao().getUserProfile()?.mobile ?: "" } catch (_: Exception) { "" }

        val now = Calendar.getInstance()
        val nowMin = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE)
        // Calendar counts Sunday=1 through Saturday=7, so % 7 maps Saturday to 0 and Friday to 6
        // (e.g. 7 % 7 = 0).
        val dow = now.get(Calendar.DAY_OF_WEEK) % 7 // 0=شنبه … 6=جمعه
        val days = s.daysCsv.split(",").mapNotNull { it.trim().toIntOrNull() }
        // An empty or unparsable days list means every day.
        if (days.isNotEmpty() && dow !in days) return // امروز برنامه مسواک نیست

        val tz = TimeZone.getDefault()
        val millis = System.currentTimeMillis()
        // The local offset is added so the stamp changes at local midnight, not UTC midnight.
        val dayStamp = ((millis + tz.getOffset(millis)) / 86_400_000L).toInt()

        maybeFire(context, "morning", s.morningMin, nowMin, dayStamp, s, mobile)
        maybeFire(context, "night", s.nightMin, nowMin, dayStamp, s, mobile)
    }

    private fun maybeFire(
        context: Context, kind: String, targetMin: Int, nowMin: Int, dayStamp: Int,
        s: BrushScheduleEntity, mobile: String
    ) {
        val diff = targetMin - nowMin
        // Target 450 (07:30) and now 445 give diff 5, which fires.
        if (diff !in 0..FIRE_WINDOW_MIN) return // زمان هدف گذشته یا هنوز خیلی مانده است
        val p = context.getSharedPreferences(PREF, Context.MODE_PRIVATE)
        val key = "fired_$kind"
        if (p.getInt(key, -1) == dayStamp) return // همین امروز همین نوبت قبلاً هشدار داده شده
        // The day is recorded before firing, so later checks in the same window skip this slot.
        p.edit().putInt(key, dayStamp).apply()
        BrushAlarmActivity.fire(context, s.name, kind, s.emoji, mobile)
    }
}
