package ir.telvevo;

import android.content.Context;

public final class BanooReminderPrefs {
    public static final int $stable = 0;
    private static final String KEY_RESTORE_PENDING = "restore_pending";
    public static final BanooReminderPrefs INSTANCE = new BanooReminderPrefs();
    private static final String PREF = "banoo_reminder_prefs";

    private BanooReminderPrefs() {
    }

    /**
     * False when never set. apply updates memory at once, so reads in this process see it before
     * the disk write ends.
     */
    public final boolean isRestorePending(Context ctx) {
        return ctx.getSharedPreferences(PREF, 0).getBoolean(KEY_RESTORE_PENDING, false);
    }

    public final void setRestorePending(Context ctx, boolean pending) {
        ctx.getSharedPreferences(PREF, 0).edit().putBoolean(KEY_RESTORE_PENDING, pending).apply();
    }
}
