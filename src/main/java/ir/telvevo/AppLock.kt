package ir.telvevo

import android.app.Activity
import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import androidx.biometric.BiometricManager

/**
 * Process-wide lock state. locked stays null until the first foreground check, so a fresh process
 * counts as locked while the lock is enabled.
 */
object AppLock {
    private const val PREF = "app_lock"

    @Volatile private var bgAt: Long = 0

    @Volatile private var locked: Boolean? = null

    /**
     * Matched by simple class name; these never show the lock screen, including the lock screen
     * itself.
     */
    private val EXEMPT = setOf("AppLockActivity", "SplashActivity", "LoginActivity", "CallActivity", "BrushAlarmActivity")

    private fun prefs(ctx: Context): SharedPreferences =
        ctx.applicationContext.getSharedPreferences(PREF, 0)

    fun isEnabled(ctx: Context): Boolean = prefs(ctx).getBoolean("enabled", false)

    /**
     * Seconds. The default 0 locks on every return from the background.
     */
    fun timeoutSec(ctx: Context): Int = prefs(ctx).getInt("timeout", 0)

    fun setTimeoutSec(ctx: Context, sec: Int) {
        prefs(ctx).edit().putInt("timeout", sec).apply()
    }

    /**
     * True with a secure keyguard or, failing that, a biometric status of 0. Any error counts as
     * unavailable.
     */
    fun canAuthenticate(ctx: Context): Boolean {
        val km = try {
            ctx.getSystemService(KeyguardManager::class.java)
        } catch (e: Exception) {
            null
        }
        if (km != null && km.isDeviceSecure) return true
        return try {
            BiometricManager.from(ctx).canAuthenticate() == 0
        } catch (e: Exception) {
            false
        }
    }

    fun enable(ctx: Context): Boolean {
        prefs(ctx).edit().putBoolean("enabled", true).apply()
        unlocked()
        return true
    }

    fun disable(ctx: Context) {
        // Clears every lock setting, including the timeout.
        prefs(ctx).edit().clear().apply()
        locked = false
    }

    fun unlocked() {
        locked = false
        // Zeroing bgAt keeps an older background time from relocking at the next foreground.
        bgAt = 0
    }

    fun onForeground(ctx: Context) {
        if (!isEnabled(ctx)) {
            locked = false
        } else if (locked == null) {
            locked = true
        } else if (bgAt > 0 && System.currentTimeMillis() - bgAt >= timeoutSec(ctx).toLong() * 1000) {
            locked = true
        }
    }

    fun onBackground() {
        bgAt = System.currentTimeMillis()
    }

    fun shouldLock(ctx: Context, act: Activity): Boolean {
        if (act.javaClass.simpleName in EXEMPT) return false
        if (!isEnabled(ctx)) return false
        return locked ?: true
    }

    fun show(act: Activity) {
        // FLAG_ACTIVITY_NO_ANIMATION with the zero transition below: the lock screen appears
        // without animation.
        act.startActivity(Intent(act, AppLockActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION))
        act.overridePendingTransition(0, 0)
    }
}
