package ir.telvevo

import android.content.Context

/** Stores whether a restore of the guard patrol reminders from the server is pending. */
object GuardAlarmPrefs {
    private const val PREF = "guard_alarm_prefs"
    private const val KEY_RESTORE_PENDING = "restore_pending"

    fun isRestorePending(context: Context): Boolean =
        context.getSharedPreferences(PREF, Context.MODE_PRIVATE).getBoolean(KEY_RESTORE_PENDING, false)

    fun setRestorePending(context: Context, value: Boolean) {
        context.getSharedPreferences(PREF, Context.MODE_PRIVATE).edit().putBoolean(KEY_RESTORE_PENDING, value).apply()
    }
}
