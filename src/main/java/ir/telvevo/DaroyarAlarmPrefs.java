/*
 * Persists one boolean flag in a private preferences file: setRestorePending writes it, and
 * isRestorePending reads it, returning false when it was never set.
 */
package ir.telvevo;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * پرچم ماندگار «بازگردانی آلارم‌های داروپار در انتظار است».
 */
public final class DaroyarAlarmPrefs {
    public static final int $stable = 0;

    public static final DaroyarAlarmPrefs INSTANCE = new DaroyarAlarmPrefs();

    private static final String PREF = "daroyar_alarm_prefs";
    private static final String KEY_RESTORE_PENDING = "restore_pending";

    private DaroyarAlarmPrefs() {}

    public final void setRestorePending(Context context, boolean value) {
        SharedPreferences prefs = context.getSharedPreferences(PREF, Context.MODE_PRIVATE);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a read right after this call sees the new value.
        prefs.edit().putBoolean(KEY_RESTORE_PENDING, value).apply();
    }

    public final boolean isRestorePending(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREF, Context.MODE_PRIVATE);
        return prefs.getBoolean(KEY_RESTORE_PENDING, false);
    }
}
