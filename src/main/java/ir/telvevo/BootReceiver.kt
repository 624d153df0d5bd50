/*
 * Handles the device-boot, own-app-update and "CHECK_SERVICE" broadcasts on an IO-dispatcher
 * coroutine, keeping the broadcast open through goAsync until the work ends. The boot and update
 * paths re-run backup scheduling, then reset and rerun BootManager setup; the boot path does this
 * only when WebSocketService is not already running. The periodic check runs five alarm watchers
 * and then starts WebSocketService as a foreground service only when a login token is stored and
 * the service is not running.
 */
package ir.telvevo

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * ریسیور استارت خودکار.
 *
 * بعد از روشن شدن گوشی، آپدیت اپ یا بررسی دوره‌ای (CHECK_SERVICE)
 * زمان‌بندی بکاپ را دوباره تنظیم می‌کند و در صورت نیاز سرویس وب‌سوکت را استارت می‌کند.
 */
class BootReceiver : BroadcastReceiver() {

    companion object {
        private const val TAG = "BootReceiver"
    }

    override fun onReceive(context: Context, intent: Intent) {
        Log.d(TAG, "onReceive: Received action: ${intent.action}")

        // استفاده از goAsync برای جلوگیری از ANR 🚀
        val pendingResult = goAsync()
        // A new scope is made for each broadcast and is never cancelled; the coroutine ends on its
        // own by finishing pendingResult.
        val scope = CoroutineScope(Dispatchers.IO)
        scope.launch {
            try {
                when (intent.action) {
                    Intent.ACTION_BOOT_COMPLETED -> {
                        Log.d(TAG, "onReceive: Device boot completed")
                        // بعد از روشن شدن گوشی
                        try { reEnsureBackupSchedule(context) } catch (t: Throwable) {}
                        // On boot, setup is reset and rerun only when the service is down, while
                        // the update branch below does it every time.
                        if (!WebSocketService.isRunning()) {
                            val bootManager = BootManager(context)
                            bootManager.resetSetupState()
                            bootManager.setupBootComplete()
                        }
                    }

                    Intent.ACTION_MY_PACKAGE_REPLACED -> {
                        Log.d(TAG, "onReceive: App updated")
                        // Any Throwable from backup rescheduling is swallowed so BootManager setup
                        // still runs after it.
                        try { reEnsureBackupSchedule(context) } catch (t: Throwable) {}
                        val bootManager = BootManager(context)
                        bootManager.resetSetupState()
                        bootManager.setupBootComplete()
                    }

                    "CHECK_SERVICE" -> {
                        Log.d(TAG, "onReceive: Periodic check")
                        // یادآورها: آلارم‌های جاافتاده دوباره تنظیم می‌شوند.
                        try { BrushAlarmWatcher.check(context) } catch (_: Exception) {}
                        try { DaroyarAlarmWatcher.check(context) } catch (_: Exception) {}
                        try { NobatAlarmWatcher.check(context) } catch (_: Exception) {}
                        try { GuardAlarmWatcher.check(context) } catch (_: Exception) {}
                        try { BanooAlarmWatcher.check(context) } catch (_: Exception) {}
                        // لاگین بودن رو چک کن
                        val prefs = context.getSharedPreferences("LoginPref", Context.MODE_PRIVATE)
                        val token = prefs.getString("auth_token", null)
                        // A null, empty or whitespace-only token counts as logged out, so the
                        // service is not started.
                        if (!token.isNullOrBlank()) {
                            if (!WebSocketService.isRunning()) {
                                Log.d(TAG, "onReceive: Service not running, starting it directly")
                                try {
                                    val serviceIntent = Intent(context, WebSocketService::class.java)
                                    // A start failure is only logged and not rethrown, so the
                                    // broadcast still finishes normally.
                                    context.startForegroundService(serviceIntent)
                                } catch (e: Exception) {
                                    Log.e(TAG, "onReceive: Failed to start service: ${e.message}")
                                }
                            } else {
                                Log.d(TAG, "onReceive: Service is already running, skipping")
                            }
                        } else {
                            Log.d(TAG, "onReceive: \u0644\u0627\u06af\u200c\u0622\u0641 \u2014 \u0633\u0631\u0648\u06cc\u0633 \u0631\u06cc\u200c\u0627\u0633\u062a\u0627\u0631\u062a \u0646\u0645\u06cc\u200c\u0634\u0648\u062f")
                        }
                    }

                    else -> {
                        Log.d(TAG, "onReceive: Unknown action received: ${intent.action}")
                    }
                }
            } catch (e: Exception) {
                // Catches errors from the unguarded BootManager calls and anything else in the
                // when, logging only the message.
                Log.e(TAG, "onReceive: Error processing action ${intent.action}: ${e.message}")
            } finally {
                // Runs in finally so goAsync's pending result is released on both success and
                // error.
                pendingResult.finish()
            }
        }
    }
}
