/*
 * check loads all schedules and the profile mobile. It computes the minute of the day, the weekday
 * and the local day number once per pass. It then hands every valid time of every schedule active
 * today to maybeFire, which applies the window and the once-per-day rule before launching the
 * alarm.
 */
package ir.telvevo

import android.content.Context
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.database.GuardScheduleEntity

/**
 * Guard reminders kept in the local database. For every schedule active on today's
 * day of week, a reminder time that lies between now and FIRE_WINDOW_MIN minutes
 * ahead shows the full-screen alarm, at most once per day for each time.
 */
object GuardAlarmWatcher {

    private const val PREF = "guard_alarm_fire"
    private const val FIRE_WINDOW_MIN = 10

    suspend fun check(ctx: Context) {
        val db = AppDatabase.getInstance(ctx)
        val all = db.guardScheduleDao().all()
        if (all.isEmpty()) return
        // A missing profile or a failed query gives an empty mobile, and the alarms still fire.
        val mobile = try {
            db.userProfileDao().getUserProfile()?.mobile ?: ""
        } catch (e: Exception) { "" }

        val cal = java.util.Calendar.getInstance()
        // This counts minutes since local midnight, so 14:35 gives 875.
        val nowMin = cal.get(java.util.Calendar.HOUR_OF_DAY) * 60 +
            cal.get(java.util.Calendar.MINUTE)
        // Day-of-week convention: 0=Sat, 1=Sun … 6=Fri.
        val todayDow = cal.get(java.util.Calendar.DAY_OF_WEEK) % 7
        val now = System.currentTimeMillis()
        // The zone offset is added to UTC millis before dividing by one day. That way the number
        // changes at local midnight and can serve as the fired-today marker.
        val todayDay = ((now + java.util.TimeZone.getDefault().getOffset(now)) / 86_400_000).toInt()

        for (g in all) {
            val days = g.daysCsv.split(",").mapNotNull { it.trim().toIntOrNull() }
            // A blank or wholly unparsable day list means every day.
            if (days.isNotEmpty() && todayDow !in days) continue
            for (raw in g.timesCsv.split(",")) {
                val hhmm = parseHHMM(raw) ?: continue
                maybeFire(ctx, g, hhmm, nowMin, todayDay, mobile)
            }
        }
    }

    /**
     * This parses "H:M" into minutes of the day, so "08:30" gives 510 and "8:5" gives 485. A wrong
     * part count, a non-number or an out-of-range field gives null.
     */
    private fun parseHHMM(raw: String): Int? {
        val parts = raw.trim().split(":")
        if (parts.size != 2) return null
        val h = parts[0].toIntOrNull() ?: return null
        val m = parts[1].toIntOrNull() ?: return null
        if (h !in 0..23 || m !in 0..59) return null
        return h * 60 + m
    }

    private fun maybeFire(
        ctx: Context, g: GuardScheduleEntity, hhmm: Int, nowMin: Int,
        todayDay: Int, mobile: String,
    ) {
        val diff = hhmm - nowMin
        // Past times give a negative difference and are skipped. With nowMin 500, a reminder at
        // 510 fires and one at 511 waits.
        if (diff !in 0..FIRE_WINDOW_MIN) return
        val prefs = ctx.getSharedPreferences(PREF, Context.MODE_PRIVATE)
        val key = "fired_${g.cpId}_$hhmm"
        // The -1 default lets the first check fire. The day is stored before firing, so later
        // checks inside the same window don't repeat the alarm.
        if (prefs.getInt(key, -1) == todayDay) return   // already fired today
        prefs.edit().putInt(key, todayDay).apply()
        BrushAlarmActivity.fire(
            ctx,
            g.name,
            "${g.name} — ${String.format(digitLocale(), "%02d:%02d", hhmm / 60, hhmm % 60)}",
            "🛡️",
            mobile,
            BrushAlarmActivity.KIND_GUARD,
        )
    }
}
