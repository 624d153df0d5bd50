/*
 * start sends ACTION_START and stop sends ACTION_STOP; onStartCommand routes the first to begin
 * and anything else to finish. begin shows the ongoing notification, sends the start message and
 * starts capture; finish stops capture, sends the stop message and takes the service down. capture
 * doubles as the running marker: begin returns at once while it is set, and finish only stops and
 * sends when it is.
 */
package ir.telvevo.translate

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.IBinder
import android.util.Log
import ir.telvevo.CallService
import ir.telvevo.tr

/**
 * Live translation of the running call: a foreground service (notification 47211) that streams this side's
 * microphone (TranslateAudioCapture, from the call's WebRTCClient tap) to the server as translate_audio_chunk
 * between translate_start and translate_stop (TranslateSocketBridge), with the languages of TranslatePrefs.
 * The subtitles that come back reach the call screen through the socket (TranslateEventReceiver).
 */
class LiveTranslateService : Service() {

    private var capture: TranslateAudioCapture? = null
    private var callId: String = ""

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Anything but ACTION_START, including ACTION_STOP and a null intent, goes to finish.
        when (intent?.action) {
            ACTION_START -> begin(intent.getStringExtra(EXTRA_CALL_ID).orEmpty())
            else -> finish()
        }
        // START_NOT_STICKY: the system does not recreate the service after killing it.
        return START_NOT_STICKY
    }

    private fun begin(id: String) {
        // A second start while capture runs is ignored, even for another call id.
        if (capture != null) return
        val nm = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        nm.createNotificationChannel(NotificationChannel(CHANNEL_ID, tr("translate.channel", "ترجمهٔ زنده"), NotificationManager.IMPORTANCE_LOW))
        val notification = Notification.Builder(this, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.ic_btn_speak_now)
            .setContentTitle(tr("translate.notif_title", "ترجمهٔ زنده روشن است"))
            .setOngoing(true)
            .build()
        // Comes before the call check because a service started with startForegroundService must
        // enter the foreground promptly, even when it stops straight after.
        startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK)
        val client = CallService.activeClient()
        if (id.isEmpty() || client == null) {
            Log.w(TAG, "no running call to translate")
            stopForeground(STOP_FOREGROUND_REMOVE)
            stopSelf()
            return
        }
        callId = id
        val langs = TranslatePrefs.load(this)
        // The start message is sent before capture starts.
        TranslateSocketBridge.sendStart(this, id, langs.myLang, langs.peerLang)
        capture = TranslateAudioCapture(this, client, id).also { it.start() }
        running = true
    }

    private fun finish() {
        // Only a running session stops capture and sends the stop message, so a stop without a
        // start sends nothing.
        capture?.let {
            it.stop()
            TranslateSocketBridge.sendStop(this, callId)
        }
        capture = null
        running = false
        stopForeground(STOP_FOREGROUND_REMOVE)
        stopSelf()
    }

    override fun onDestroy() {
        if (capture != null) finish()
        super.onDestroy()
    }

    companion object {
        private const val TAG = "LiveTranslateService"
        private const val CHANNEL_ID = "live_translate"
        const val NOTIFICATION_ID = 47211
        const val ACTION_START = "ir.telvevo.translate.START"
        const val ACTION_STOP = "ir.telvevo.translate.STOP"
        const val EXTRA_CALL_ID = "call_id"

        /**
         * Volatile so other threads read the latest value; only the service sets it.
         */
        @Volatile var running = false
            private set

        fun start(context: Context, callId: String) {
            context.startForegroundService(Intent(context, LiveTranslateService::class.java)
                .setAction(ACTION_START).putExtra(EXTRA_CALL_ID, callId))
        }

        fun stop(context: Context) {
            context.startService(Intent(context, LiveTranslateService::class.java).setAction(ACTION_STOP))
        }
    }
}
