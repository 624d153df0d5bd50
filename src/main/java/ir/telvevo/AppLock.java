package ir.telvevo;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.biometric.BiometricManager;
import androidx.navigation.internal.NavContext;

import java.util.Set;

import kotlin.collections.ArraysKt___ArraysKt;

/**
 * Process-wide lock state. locked stays null until the first foreground check, so a fresh process
 * counts as locked while the lock is enabled.
 */
public final class AppLock {
    private static final String PREF = "app_lock";
    private static volatile long bgAt = 0;
    private static volatile Boolean locked = null;
    public static final int $stable = 8;
    public static final AppLock INSTANCE = new AppLock();

    /**
     * Matched by simple class name; these never show the lock screen, including the lock screen
     * itself.
     */
    private static final Set<String> EXEMPT = ArraysKt___ArraysKt.toSet(new String[]{"AppLockActivity", "SplashActivity", "LoginActivity", "CallActivity", "BrushAlarmActivity"});

    private AppLock() {
    }

    private final SharedPreferences prefs(Context ctx) {
        SharedPreferences sharedPreferences = ctx.getApplicationContext().getSharedPreferences(PREF, 0);
        return sharedPreferences;
    }

    public final boolean isEnabled(Context ctx) {
        return prefs(ctx).getBoolean("enabled", false);
    }

    /**
     * Seconds. The default 0 locks on every return from the background.
     */
    public final int timeoutSec(Context ctx) {
        return prefs(ctx).getInt("timeout", 0);
    }

    public final void setTimeoutSec(Context ctx, int sec) {
        prefs(ctx).edit().putInt("timeout", sec).apply();
    }

    /**
     * True with a secure keyguard or, failing that, a biometric status of 0. Any error counts as
     * unavailable.
     */
    public final boolean canAuthenticate(Context ctx) {
        KeyguardManager km;
        try {
            km = (KeyguardManager) ctx.getSystemService(KeyguardManager.class);
        } catch (Exception e) {
            km = null;
        }
        if (km != null && km.isDeviceSecure()) {
            return true;
        }
        try {
            int status = new BiometricManager(new NavContext(ctx)).canAuthenticate();
            if (status == 0) {
                return true;
            }
            return false;
        } catch (Exception e2) {
            return false;
        }
    }

    public final boolean enable(Context ctx) {
        prefs(ctx).edit().putBoolean("enabled", true).apply();
        unlocked();
        return true;
    }

    public final void disable(Context ctx) {
        // Clears every lock setting, including the timeout.
        prefs(ctx).edit().clear().apply();
        locked = Boolean.FALSE;
    }

    public final void unlocked() {
        locked = Boolean.FALSE;
        // Zeroing bgAt keeps an older background time from relocking at the next foreground.
        bgAt = 0;
    }

    public final void onForeground(Context ctx) {
        if (!isEnabled(ctx)) {
            locked = Boolean.FALSE;
        } else if (locked == null) {
            locked = Boolean.TRUE;
        } else if (bgAt > 0 && System.currentTimeMillis() - bgAt >= ((long) timeoutSec(ctx)) * 1000) {
            locked = Boolean.TRUE;
        }
    }

    public final void onBackground() {
        bgAt = System.currentTimeMillis();
    }

    public final boolean shouldLock(Context ctx, Activity act) {
        if (EXEMPT.contains(act.getClass().getSimpleName())) {
            return false;
        }
        if (!isEnabled(ctx)) {
            return false;
        }
        Boolean bool = locked;
        if (bool != null) {
            return bool.booleanValue();
        }
        return true;
    }

    public final void show(Activity act) {
        // 65536 is FLAG_ACTIVITY_NO_ANIMATION; with the zero transition below, the lock screen
        // appears without animation.
        act.startActivity(new Intent(act, AppLockActivity.class).addFlags(65536));
        act.overridePendingTransition(0, 0);
    }
}
