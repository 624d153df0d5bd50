package ir.telvevo

import android.content.Context

object BanooReminderPrefs {
    private const val KEY_RESTORE_PENDING = "restore_pending"
    private const val PREF = "banoo_reminder_prefs"

    /**
     * False when never set. apply updates memory at once, so reads in this process see it before
     * the disk write ends.
     */
    fun isRestorePending(ctx: Context): Boolean =
        ctx.getSharedPreferences(PREF, 0).getBoolean(KEY_RESTORE_PENDING, false)

    fun setRestorePending(ctx: Context, pending: Boolean) {
        ctx.getSharedPreferences(PREF, 0).edit().putBoolean(KEY_RESTORE_PENDING, pending).apply()
    }
}
