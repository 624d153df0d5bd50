/*
 * Caches two facts per normalized number in private preferences: its santral string under an "s_"
 * key and an app-user flag under a "u_" key. A single shared instance is used, and each call
 * resolves the file through the application context.
 */
package ir.telvevo;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.text.StringsKt;

/** کش «کاربر اپ» و «سانترال» هر شماره برای لاگ تماس. */
final class CallLogPrefsCache {
    private static final String PREFS = "calllog_cache";
    public static final CallLogPrefsCache INSTANCE = new CallLogPrefsCache();

    private CallLogPrefsCache() {}

    @NonNull
    private SharedPreferences p(@NonNull Context c) {
        return c.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    @Nullable
    public final String santral(@NonNull Context c, @NonNull String norm) {
        return p(c).getString("s_" + norm, null);
    }

    public final void setSantral(@NonNull Context c, @NonNull String norm, @NonNull String santral) {
        // A blank santral is never written, so an existing value stays in place.
        if (!StringsKt.isBlank(santral)) p(c).edit().putString("s_" + norm, santral).apply();
    }

    @Nullable
    public final Boolean appUser(@NonNull Context c, @NonNull String norm) {
        SharedPreferences sp = p(c);
        // Returns null when no flag has been stored, so callers can tell an unknown number from a
        // stored false.
        return sp.contains("u_" + norm) ? sp.getBoolean("u_" + norm, false) : null;
    }

    public final void setAppUser(@NonNull Context c, @NonNull String norm, boolean v) {
        // The blank check here is on the number, not the value, so blank numbers are never cached.
        if (!StringsKt.isBlank(norm)) p(c).edit().putBoolean("u_" + norm, v).apply();
    }
}
