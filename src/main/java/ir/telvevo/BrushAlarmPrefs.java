package ir.telvevo;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.ResultKt;

/** Volume (0‑100) + restore flag for the alarm stream. */
public final class BrushAlarmPrefs {

    public static final BrushAlarmPrefs INSTANCE = new BrushAlarmPrefs();

    private static final String PREF = "brush_alarm_prefs";
    private static final String KEY_VOL = "alarm_volume";
    private static final String KEY_RESTORE_PENDING = "restore_pending";
    private static final String KEY_SAVED_STREAM_VOL = "saved_stream_vol";

    private BrushAlarmPrefs() {}

    /**
     * Until setVolume has been called this returns 80.
     */
    public final int getVolume(Context c) {
        SharedPreferences p = c.getSharedPreferences(PREF, Context.MODE_PRIVATE);
        return p.getInt(KEY_VOL, 80);
    }

    /**
     * Input goes through coerceIn(…, 0, 100) before it is stored, so out-of-range percentages are
     * not written as given.
     */
    public final void setVolume(Context c, int pct0to100) {
        c.getSharedPreferences(PREF, Context.MODE_PRIVATE)
                .edit().putInt(KEY_VOL, ResultKt.coerceIn(pct0to100, 0, 100)).apply();
    }

    public final boolean isRestorePending(Context c) {
        SharedPreferences p = c.getSharedPreferences(PREF, Context.MODE_PRIVATE);
        return p.getBoolean(KEY_RESTORE_PENDING, false);
    }

    public final void setRestorePending(Context c, boolean v) {
        c.getSharedPreferences(PREF, Context.MODE_PRIVATE)
                .edit().putBoolean(KEY_RESTORE_PENDING, v).apply();
    }

    /**
     * -1 means no stream volume is saved. BrushAlarmSound treats any negative value as "nothing to
     * restore".
     */
    public final int getSavedStreamVolume(Context c) {
        SharedPreferences p = c.getSharedPreferences(PREF, Context.MODE_PRIVATE);
        return p.getInt(KEY_SAVED_STREAM_VOL, -1);
    }

    /**
     * apply() writes to disk asynchronously. Reads in this process see the new value at once.
     */
    public final void setSavedStreamVolume(Context c, int vol) {
        c.getSharedPreferences(PREF, Context.MODE_PRIVATE)
                .edit().putInt(KEY_SAVED_STREAM_VOL, vol).apply();
    }
}
