/*
 * Keeps a single restore-pending boolean in the private SharedPreferences file nobat_alarm_prefs,
 * under the key restore_pending. isRestorePending returns false when nothing has been stored.
 * setRestorePending writes with apply, so the disk write is asynchronous, but later reads in the
 * same process see the new value.
 */
package ir.telvevo;

import android.content.Context;

import androidx.annotation.NonNull;

/** Stores whether a restore of the Nobat alarms is pending. */
public final class NobatAlarmPrefs {
    public static final int $stable = 0;
    private static final String PREF = "nobat_alarm_prefs";
    private static final String KEY_RESTORE_PENDING = "restore_pending";
    public static final NobatAlarmPrefs INSTANCE = new NobatAlarmPrefs();

    private NobatAlarmPrefs() { }

    public final boolean isRestorePending(@NonNull Context context) {
        return context.getSharedPreferences(PREF, Context.MODE_PRIVATE).getBoolean(KEY_RESTORE_PENDING, false);
    }

    public final void setRestorePending(@NonNull Context context, boolean value) {
        context.getSharedPreferences(PREF, Context.MODE_PRIVATE).edit().putBoolean(KEY_RESTORE_PENDING, value).apply();
    }
}
