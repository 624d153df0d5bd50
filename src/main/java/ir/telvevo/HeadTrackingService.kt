package ir.telvevo

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat

/**
 * The foreground camera tracker behind the head mouse. HeadMouseService starts it while the head
 * mouse is on and stops it when switched off or unbound. What the tracker recognises from the
 * user's head leaves through [emit] as [HeadMouse] gestures, which HeadMouseService turns into
 * input. While a screen that uses the camera itself is in front (the gaze keyboard), it is
 * suppressed and sends nothing.
 */
class HeadTrackingService : Service() {

    /** Cursor zoom multiplier (HeadMouseZoomSettings), applied live while running. */
    @Volatile var zoom: Float = 1.0f
        private set

    override fun onCreate() {
        super.onCreate()
        zoom = HeadMouseZoomSettings.getMult(this)
        startInForeground()
        instance = this
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int = START_STICKY

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onDestroy() {
        instance = null
        super.onDestroy()
    }

    /** A recognised head gesture goes to the head mouse, unless tracking is suppressed. */
    fun emit(g: HeadMouse.Gesture) {
        if (suppressed) return
        HeadMouse.dispatch(g)
    }

    private fun startInForeground() {
        val nm = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && nm.getNotificationChannel(CHANNEL_ID) == null) {
            nm.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, tr("headmouse.channel", "ماوس سر"), NotificationManager.IMPORTANCE_LOW)
            )
        }
        val notification: Notification = NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.ic_menu_view)
            .setContentTitle(tr("headmouse.running", "ماوس سر فعال است"))
            .setOngoing(true)
            .build()
        // The type comes from the manifest entry.
        startForeground(NOTIFICATION_ID, notification)
    }

    companion object {
        private const val CHANNEL_ID = "head_tracking"
        private const val NOTIFICATION_ID = 7081

        @Volatile private var instance: HeadTrackingService? = null
        @Volatile private var suppressed = false

        /** The running tracker, or null when it is not running. */
        fun running(): HeadTrackingService? = instance

        /** While true the tracker sends no gestures (a screen in front uses the camera itself). */
        fun setSuppressed(context: Context, value: Boolean) {
            suppressed = value
        }

        fun applyZoomIfRunning(mult: Float) {
            instance?.zoom = mult
        }
    }
}
