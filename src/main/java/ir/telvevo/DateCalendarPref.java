/*
 * Stores whether dates use the Gregorian calendar in private preferences, behind a process-wide
 * cache. The first useGregorian call reads the file, and setUseGregorian updates both the file and
 * the cache.
 */
package ir.telvevo;

import android.content.Context;

/**
 * انتخاب تقویم نمایش تاریخ‌ها.
 *
 * پیش‌فرض false یعنی تقویم میلادی (گریگوری) استفاده نمی‌شود.
 */
public final class DateCalendarPref {

    private static final String PREFS = "date_calendar";
    private static final String KEY_GREGORIAN = "use_gregorian";

    public static final DateCalendarPref INSTANCE = new DateCalendarPref();
    public static final int $stable = 8;

    private DateCalendarPref() {}

    /**
     * This is null until the first read or write. It is volatile so that other threads see a new
     * value, and it is shared across all contexts.
     */
    private static volatile Boolean cached;

    public final void setUseGregorian(Context context, boolean useGregorian) {
        context.getClass();
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            .edit()
            .putBoolean(KEY_GREGORIAN, useGregorian)
            .apply();
        // The cache is updated here so that the next useGregorian call returns the new value
        // without reading preferences.
        cached = useGregorian;
    }

    public final boolean useGregorian(Context context) {
        context.getClass();
        Boolean c = cached;
        if (c != null) return c;
        boolean v = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            .getBoolean(KEY_GREGORIAN, false);
        cached = v;
        return v;
    }
}
