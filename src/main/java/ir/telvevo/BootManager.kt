package ir.telvevo

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import android.util.Log

/**
 * Keeps the realtime socket alive across boots and process deaths: a repeating alarm sends
 * CHECK_SERVICE to BootReceiver, which restarts WebSocketService when the user is logged in.
 * The setup is done once per boot/update; resetSetupState lets the next setup run again.
 */
class BootManager(private val context: Context) {

    private val prefs = context.getSharedPreferences("BootManagerPrefs", Context.MODE_PRIVATE)

    fun resetSetupState() {
        prefs.edit().putBoolean(KEY_SETUP_DONE, false).apply()
    }

    fun setupBootComplete() {
        if (prefs.getBoolean(KEY_SETUP_DONE, false)) return
        val intent = Intent(context, BootReceiver::class.java).setAction(ACTION_CHECK_SERVICE)
        val pi = PendingIntent.getBroadcast(context, REQUEST_CODE, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        val am = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        am.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
            SystemClock.elapsedRealtime() + CHECK_INTERVAL_MS, CHECK_INTERVAL_MS, pi)
        prefs.edit().putBoolean(KEY_SETUP_DONE, true).apply()
        Log.d(TAG, "⏰ بررسی دوره‌ای سرویس هر ${CHECK_INTERVAL_MS / 60_000} دقیقه تنظیم شد")
        // The first check runs now instead of after the first interval.
        context.sendBroadcast(Intent(context, BootReceiver::class.java).setAction(ACTION_CHECK_SERVICE))
    }

    companion object {
        const val ACTION_CHECK_SERVICE = "CHECK_SERVICE"
        private const val KEY_SETUP_DONE = "setup_done"
        private const val REQUEST_CODE = 1001
        private const val CHECK_INTERVAL_MS = AlarmManager.INTERVAL_FIFTEEN_MINUTES
        private const val TAG = "BootManager"
    }
}
