/*
 * Stores an on/off flag per phone number in private preferences. The key is the last ten digits of
 * the number, so different formats of one number share an entry. get returns null for numbers with
 * too few digits or no stored flag. put does nothing for numbers with too few digits.
 */
package ir.telvevo;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.text.StringsKt;

/**
 * کش محلی وضعیت هر شماره، با کلید ۱۰ رقم آخر آن.
 */
public final class CallsOffCache {
    public static final CallsOffCache INSTANCE = new CallsOffCache();
    private static final String PREFS = "calls_off_cache";

    private CallsOffCache() {}

    /**
     * Returns null for inputs with fewer than 9 digits. For example, "+98 912 345 6789" gives the
     * digits 989123456789, which become the key 9123456789.
     */
    private static String key(@Nullable String phone) {
        if (phone == null) return null;
        StringBuilder d = new StringBuilder();
        for (int i = 0; i < phone.length(); i++) {
            char ch = phone.charAt(i);
            if (Character.isDigit(ch)) d.append(ch);
        }
        if (d.length() < 9) return null;
        return StringsKt.takeLast(d.toString(), 10);
    }

    @Nullable
    public Boolean get(@NonNull Context c, @Nullable String phone) {
        String k = key(phone);
        if (k == null) return null;
        SharedPreferences p = c.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        return p.contains(k) ? p.getBoolean(k, false) : null;
    }

    public void put(@NonNull Context c, @Nullable String phone, boolean on) {
        String k = key(phone);
        if (k == null) return;
        c.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .edit().putBoolean(k, on).apply();
    }
}
