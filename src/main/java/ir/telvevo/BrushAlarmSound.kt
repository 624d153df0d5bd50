package ir.telvevo

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.RingtoneManager
import android.os.Handler
import android.os.Looper

/**
 * Plays the device's default alarm sound on STREAM_ALARM.
 * Raises STREAM_ALARM to max while playing and restores the user's volume afterwards.
 */
object BrushAlarmSound {

    @Volatile private var player: MediaPlayer? = null
    @Volatile private var previewPlayer: MediaPlayer? = null
    private var previewStopper: Runnable? = null
    /**
     * Counts the players (alarm and preview) that rely on the raised STREAM_ALARM volume. The
     * user's volume is restored only when this count drops back to zero.
     */
    private var streamUsers = 0
    private val handler = Handler(Looper.getMainLooper())

    fun isPlaying(): Boolean = player != null

    @Synchronized
    fun start(context: Context) {
        // Only one alarm player exists at a time. Repeated calls are ignored while it is set.
        if (player != null) return

        val mp = MediaPlayer()
        // Set before setup so that stop() from the catch or the error listener finds this player
        // and releases the stream acquired below.
        player = mp

        acquireStream(context)
        try {
            // Falls back to the default ringtone when there is no default alarm URI.
            val uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)
                ?: RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)

            val pct = BrushAlarmPrefs.getVolume(context)
            // For example, a saved 80 becomes a player volume of 0.8, applied on top of the maxed
            // stream.
            val v = pct.coerceIn(0, 100) / 100f

            mp.setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_ALARM)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build()
            )
            mp.setDataSource(context, uri)
            mp.isLooping = true
            mp.setVolume(v, v)
            mp.setOnErrorListener { _, _, _ ->
                stop(context)
                true
            }
            mp.setOnPreparedListener { it.start() }
            // Restarts from the beginning if playback ever completes despite looping. Failures
            // here are ignored.
            mp.setOnCompletionListener { m ->
                try { m.seekTo(0); m.start() } catch (_: Exception) {}
            }
            // Playback begins in the prepared listener, so start() returns before any sound plays.
            mp.prepareAsync()
        } catch (e: Exception) {
            stop(context)
        }
    }

    @Synchronized
    fun stop(context: Context) {
        val mp = player ?: return
        // Cleared before stop and release so that isPlaying() is false and a new start() can run
        // even if either call throws.
        player = null
        try { mp.stop() } catch (_: Exception) {}
        try { mp.release() } catch (_: Exception) {}
        releaseStream(context)
    }

    /** Short preview of the default alarm at a specific volume (not the saved pref). */
    @Synchronized
    fun preview(context: Context, pct0to100: Int) {
        // Any running preview is ended first, so only one preview player and one stream claim
        // exist.
        stopPreview(context)

        val mp = MediaPlayer()
        previewPlayer = mp

        acquireStream(context)
        try {
            val uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)
                ?: RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)

            val v = pct0to100.coerceIn(0, 100) / 100f

            mp.setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_ALARM)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build()
            )
            mp.setDataSource(context, uri)
            mp.setVolume(v, v)
            mp.setOnErrorListener { _, _, _ ->
                stopPreview(context)
                true
            }
            // Play for ~2.5 s then stop automatically
            mp.setOnPreparedListener { m -> previewPrepared(context, m) }
            mp.prepareAsync()
        } catch (e: Exception) {
            stopPreview(context)
        }
    }

    private fun previewPrepared(context: Context, mp: MediaPlayer) {
        mp.start()
        val stopper = Runnable { stopPreview(context) }
        // Stops the preview after 2500 ms. The runnable is kept so an earlier stopPreview can
        // cancel it.
        handler.postDelayed(stopper, 2500L)
        previewStopper = stopper
    }

    @Synchronized
    fun stopPreview(context: Context) {
        // Cancels the pending auto-stop so it cannot end a later preview.
        previewStopper?.let { handler.removeCallbacks(it) }
        previewStopper = null

        val mp = previewPlayer ?: return
        previewPlayer = null
        try { mp.stop() } catch (_: Exception) {}
        try { mp.release() } catch (_: Exception) {}
        releaseStream(context)
    }

    private fun acquireStream(c: Context) {
        streamUsers++
        if (streamUsers <= 1) {
            try {
                val am = c.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                // Only the first user saves a volume. A value left over from an unfinished restore
                // is kept, so the already-raised maximum is not saved instead.
                if (BrushAlarmPrefs.getSavedStreamVolume(c) < 0) {
                    BrushAlarmPrefs.setSavedStreamVolume(c, am.getStreamVolume(AudioManager.STREAM_ALARM))
                }
                val max = am.getStreamMaxVolume(AudioManager.STREAM_ALARM)
                // Flags 0 changes the volume without showing system volume UI.
                am.setStreamVolume(AudioManager.STREAM_ALARM, max, 0)
            } catch (_: Exception) {}
        }
    }

    private fun releaseStream(c: Context) {
        streamUsers--
        if (streamUsers > 0) return
        // Reset to 0 so that extra releases cannot drive the count negative.
        streamUsers = 0
        val saved = BrushAlarmPrefs.getSavedStreamVolume(c)
        if (saved < 0) return
        try {
            val am = c.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            am.setStreamVolume(AudioManager.STREAM_ALARM, saved, 0)
        } catch (_: Exception) {}
        // Set back to -1 even if restoring failed, so the next acquire captures a fresh volume.
        BrushAlarmPrefs.setSavedStreamVolume(c, -1)
    }
}
