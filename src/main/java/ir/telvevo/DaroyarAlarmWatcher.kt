package ir.telvevo

import android.content.Context

import ir.telvevo.core.database.AppDatabase

import java.util.Calendar
import java.util.TimeZone

/**
 * Fires a full-screen alarm through BrushAlarmActivity when a scheduled dose
 * time is at most FIRE_WINDOW_MIN minutes ahead, once per dose and day.
 */
object DaroyarAlarmWatcher {
    private const val PREF = "daroyar_alarm_fire"
    private const val FIRE_WINDOW_MIN = 10

    /**
     * Returns minutes since midnight, e.g. "20:30" gives 20*60+30 = 1230; null unless both parts
     * are numbers in range.
     */
    private fun parseHHMM(t: String): Int? {
        val parts = t.trim().split(":")
        if (parts.size != 2) return null
        val h = parts[0].toIntOrNull() ?: return null
        val m = parts[1].toIntOrNull() ?: return null
        if (h !in 0..23 || m !in 0..59) return null
        return h * 60 + m
    }

    suspend fun check(context: Context) {
        if (!PlayStore.INSTANCE.healthFeatures) return
        val db = AppDatabase.getInstance(context)
        val meds = db.daroyarScheduleDao().all()
        if (meds.isEmpty()) return

        // Own phone number, best-effort; the alarm still fires without it.
        var myPhone = ""
        try {
            myPhone = db.userProfileDao().getUserProfile()?.mobile ?: ""
        } catch (_: Exception) {}

        val cal = Calendar.getInstance()
        val nowMin = cal.get(Calendar.HOUR_OF_DAY) * 60 + cal.get(Calendar.MINUTE)
        // DAY_OF_WEEK modulo 7: Saturday = 0, Sunday = 1, … Friday = 6
        val todayDow = cal.get(Calendar.DAY_OF_WEEK) % 7
        // Local day number, so each dose fires at most once per day
        val tz = TimeZone.getDefault()
        val utcMs = System.currentTimeMillis()
        // Adding the zone offset makes this number change at local midnight, not UTC midnight.
        val todayDayNumber =
            ((utcMs + tz.getOffset(utcMs)) / 86_400_000L).toInt()

        for (med in meds) {
            if (med.outOfStock) continue // no alarm while out of stock
            val activeDays = med.daysCsv.split(",").mapNotNull { it.trim().toIntOrNull() }
            // An empty or wholly unparsable days list means every day.
            if (activeDays.isNotEmpty() && todayDow !in activeDays) continue

            for (tStr in med.timesCsv.split(",")) {
                val tMin = parseHHMM(tStr) ?: continue
                // Fire when the dose time is now or up to FIRE_WINDOW_MIN minutes ahead
                val diff = tMin - nowMin
                // The difference is not wrapped at midnight: a 00:05 dose checked at 23:58 gives
                // -1433, so it is first caught from 00:00.
                if (diff in 0..FIRE_WINDOW_MIN) {
                    val personPref = context.getSharedPreferences(PREF, Context.MODE_PRIVATE)
                    val key = "fired_${med.medId}_$tMin"
                    // Keyed per med and dose time and saved before firing, so later checks in the
                    // same window skip it.
                    if (personPref.getInt(key, -1) == todayDayNumber) continue
                    personPref.edit().putInt(key, todayDayNumber).apply()
                    BrushAlarmActivity.fire(
                        context,
                        med.personName,
                        med.medName,
                        med.emoji,
                        myPhone,
                        BrushAlarmActivity.KIND_DAROYAR,
                        med.photo
                    )
                }
            }
        }
    }
}
