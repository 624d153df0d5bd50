package ir.telvevo;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.File;

import kotlin.io.FilesKt;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

/**
 * اندازه‌گیری کلاس عملکرد دستگاه بر پایهٔ مشخصات سخت‌افزاری — تعداد هسته، بیشینهٔ
 * فرکانس CPU، سقف heap و رم کل — با آستانه.
 *
 * سه سطح:
 * • [CLASS_LOW] — گوشی‌های قدیمی/ضعیف.
 * • [CLASS_AVERAGE] — میان‌رده.
 * • [CLASS_HIGH] — پرچمدار/قوی.
 *
 * سطح نهایی کمترینِ سطح سخت‌افزاری و سطح ثبت‌شده ([recordMeasuredClass]) است.
 * کاربر می‌تواند دستی هر سطح را تحمیل کند ([setOverride]). نتیجه کش می‌شود.
 */
public final class DevicePerformance {

    private DevicePerformance() {}

    public static final DevicePerformance INSTANCE = new DevicePerformance();
    public static final int $stable = 8;

    public static final int CLASS_LOW = 0;
    public static final int CLASS_AVERAGE = 1;
    public static final int CLASS_HIGH = 2;

    private static final String PREFS = "device_perf";
    private static final String KEY_OVERRIDE = "override_class";
    private static final String KEY_MEASURED = "measured_class";

    /**
     * Caches the final class. setOverride and recordMeasuredClass clear it so the next get
     * recomputes.
     */
    private static volatile Integer cached;

    /** سطح عملکرد: override کاربر؛ وگرنه کمترینِ سطح سخت‌افزاری و سطح ثبت‌شده. */
    public final int get(Context context) {
        context.getClass();
        Integer c = cached;
        if (c != null) return c;
        SharedPreferences prefs =
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // -1 means no override, and stored values outside 0..CLASS_HIGH are treated the same way.
        int override = prefs.getInt(KEY_OVERRIDE, -1);
        if (override >= 0 && override <= CLASS_HIGH) {
            cached = override;
            return override;
        }
        // The recorded class defaults to HIGH, so it can only lower the result. For example, HIGH
        // hardware with AVERAGE recorded gives AVERAGE.
        int measured = Math.min(
            measureHardwareClass(context),
            prefs.getInt(KEY_MEASURED, CLASS_HIGH)
        );
        cached = measured;
        return measured;
    }

    /** override دستی کاربر (null = تنظیم نشده). */
    public final Integer getOverride(Context context) {
        context.getClass();
        SharedPreferences prefs =
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        int v = prefs.getInt(KEY_OVERRIDE, -1);
        return (v >= 0 && v <= CLASS_HIGH) ? v : null;
    }

    /** تحمیل دستی یک سطح (null = بازگشت به تشخیص خودکار). */
    public final void setOverride(Context context, Integer perfClass) {
        context.getClass();
        SharedPreferences prefs =
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt(KEY_OVERRIDE, perfClass != null ? perfClass : -1);
        edit.apply();
        // Clearing the cache makes the next get re-read the new level.
        cached = null;
    }

    /**
     * ثبت سطح اندازه‌گیری‌شده؛ اگر با مقدار ذخیره‌شده برابر باشد کاری نمی‌کند.
     */
    public final void recordMeasuredClass(Context context, int perfClass) {
        context.getClass();
        SharedPreferences prefs =
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // The default is HIGH, so recording HIGH before anything is stored writes nothing.
        int current = prefs.getInt(KEY_MEASURED, CLASS_HIGH);
        if (current == perfClass) return;
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt(KEY_MEASURED, perfClass);
        edit.apply();
        cached = null;
        Log.i("DevicePerf", "رده\u0654 اندازه\u200cگیری\u200cشده \u2192 " + name(perfClass));
    }

    /** نام طبقه. */
    public final String name(int perfClass) {
        switch (perfClass) {
            case CLASS_LOW: return "LOW";
            case CLASS_AVERAGE: return "AVERAGE";
            // Any value other than LOW or AVERAGE is named HIGH.
            default: return "HIGH";
        }
    }

    // ════════════════════════════════════════════════════════════════════
    // اندازه‌گیری سخت‌افزار واقعی
    // ════════════════════════════════════════════════════════════════════

    private static int measureHardwareClass(Context context) {
        int cores = Runtime.getRuntime().availableProcessors();
        Object service = context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager am = service instanceof ActivityManager ? (ActivityManager) service : null;
        // Assumes a 128 MB heap class when no ActivityManager is available.
        int heapClass = am != null ? am.getMemoryClass() : 128;

        double totalRamGb;
        try {
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            // Without an ActivityManager, totalMem stays 0, so RAM reads as 0 GB and the device is
            // classed LOW.
            if (am != null) am.getMemoryInfo(mi);
            totalRamGb = mi.totalMem / (1024.0 * 1024.0 * 1024.0);
        } catch (Throwable ignored) {
            totalRamGb = 4.0; // نامعلوم → میانه
        }

        int maxFreqMhz = readMaxCpuFreqMhz();

        // ضعیف اگر یکی از شاخص‌ها پایین باشد.
        boolean low =
            cores <= 2
            || heapClass <= 100
            || (cores <= 4 && maxFreqMhz > 0 && maxFreqMhz < 1251)
            || totalRamGb < 2.0;
        if (low) return CLASS_LOW;

        // قوی اگر سخت‌افزار واقعاً قدرتمند باشد.
        boolean high =
            cores >= 8
                && heapClass > 160
                && (maxFreqMhz <= 0 || maxFreqMhz >= 2056);
        return high ? CLASS_HIGH : CLASS_AVERAGE;
    }

    /** بیشینهٔ بسامد (MHz) بین هسته‌ها از sysfs؛ با اولین خطا همان بیشینهٔ تا آن لحظه برمی‌گردد. */
    private static int readMaxCpuFreqMhz() {
        int best = 0;
        int cores;
        try {
            cores = Runtime.getRuntime().availableProcessors();
        } catch (Throwable ignored) {
            return 0;
        }
        for (int i = 0; i < cores; i++) {
            try {
                File f = new File(
                    "/sys/devices/system/cpu/cpu" + i + "/cpufreq/cpuinfo_max_freq");
                if (!f.canRead()) continue;
                Integer khz = StringsKt.toIntOrNull(
                    StringsKt.trim(FilesKt.readText(f, Charsets.UTF_8)).toString());
                if (khz != null && khz > best) best = khz;
            } catch (Throwable ignored) {
                return best / 1000;
            }
        }
        // For example, 2400000 kHz becomes 2400 MHz.
        return best / 1000; // kHz → MHz
    }
}
