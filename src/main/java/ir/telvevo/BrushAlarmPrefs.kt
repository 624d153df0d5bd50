package ir.telvevo

import android.content.Context

/** Volume (0‑100) + restore flag for the alarm stream. */
object BrushAlarmPrefs {
    private const val PREF = "brush_alarm_prefs"
    private const val KEY_VOL = "alarm_volume"
    private const val KEY_RESTORE_PENDING = "restore_pending"
    private const val KEY_SAVED_STREAM_VOL = "saved_stream_vol"

    /**
     * Until setVolume has been called this returns 80.
     */
    fun getVolume(c: Context): Int =
        c.getSharedPreferences(PREF, Context.MODE_PRIVATE).getInt(KEY_VOL, 80)

    /**
     * Input goes through coerceIn(…, 0, 100) before it is stored, so out-of-range percentages are
     * not written as given.
     */
    fun setVolume(c: Context, pct0to100: Int) {
        c.getSharedPreferences(PREF, Context.MODE_PRIVATE)
            .edit().putInt(KEY_VOL, pct0to100.coerceIn(0, 100)).apply()
    }

    fun isRestorePending(c: Context): Boolean =
        c.getSharedPreferences(PREF, Context.MODE_PRIVATE).getBoolean(KEY_RESTORE_PENDING, false)

    fun setRestorePending(c: Context, v: Boolean) {
        c.getSharedPreferences(PREF, Context.MODE_PRIVATE)
            .edit().putBoolean(KEY_RESTORE_PENDING, v).apply()
    }

    /**
     * -1 means no stream volume is saved. BrushAlarmSound treats any negative value as "nothing to
     * restore".
     */
    fun getSavedStreamVolume(c: Context): Int =
        c.getSharedPreferences(PREF, Context.MODE_PRIVATE).getInt(KEY_SAVED_STREAM_VOL, -1)

    /**
     * apply() writes to disk asynchronously. Reads in this process see the new value at once.
     */
    fun setSavedStreamVolume(c: Context, vol: Int) {
        c.getSharedPreferences(PREF, Context.MODE_PRIVATE)
            .edit().putInt(KEY_SAVED_STREAM_VOL, vol).apply()
    }
}
