/*
 * Logs elapsed milliseconds for a labelled series of steps. start records the start time and
 * label. Each mark prints the total time since start and the time since the previous mark. done
 * prints a final mark plus the total, then resets. mark and done do nothing until start has been
 * called, because a t0 of 0 means no run is active.
 */
package ir.telvevo;

import android.util.Log;

import androidx.annotation.NonNull;

/** لاگ زمان‌سنجی.
 * با `adb logcat -s OpenTrace` زمان اجرای هر بخش دیده میشه.
 */
public final class OpenTrace {
    public static final int $stable = 8;
    public static final OpenTrace INSTANCE = new OpenTrace();
    private static final String TAG = "OpenTrace";
    private static volatile long t0 = 0L;
    private static volatile long last = 0L;
    @NonNull
    private static volatile String label = "";

    private OpenTrace() {
    }

    public final void start(@NonNull String label) {
        t0 = System.currentTimeMillis();
        last = t0;
        OpenTrace.label = label;
        Log.i(TAG, "\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500 \u0634\u0631\u0648\u0639: " + label
                + " \u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500");
    }

    public final void mark(@NonNull String what) {
        if (t0 == 0L) return;
        long now = System.currentTimeMillis();
        // Example: start at 1000, then marks at 1250 and 1400, print 250 (+250) and then 400
        // (+150); the widths pad to 5 and 4 characters.
        Log.i(TAG, String.format("  %5d ms  (+%4d)  %s", now - t0, now - last, what));
        last = now;
    }

    public final void done(@NonNull String note) {
        if (t0 == 0L) return;
        mark(note);
        String label = OpenTrace.label;
        Log.i(TAG, "\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500 \u062a\u0645\u0627\u0645: " + label
                + " \u062f\u0631 " + (System.currentTimeMillis() - t0)
                + " ms \u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500");
        // Resetting t0 makes any later mark or done a no-op until the next start.
        t0 = 0L;
    }
}
