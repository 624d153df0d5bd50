/*
 * Plays one audio file at a time through a single MediaPlayer and keeps UI callbacks, a progress
 * thread, earpiece routing and an optional system media notification in step with it.
 * attachContext must run first, because routing, proximity and notification steps all return early
 * while no context is stored. setNowPlayingMeta can stash metadata that the next playAudio
 * consumes; that switches the clip into music mode, which drives the notification and
 * NowPlayingState. Without metadata the clip is treated as speech and the proximity sensor may
 * call switchOutput to rebuild the player on the earpiece at the same position. stopCurrentAudio
 * is the shared teardown that releases the player, clears callbacks and restores routing.
 */
package ir.telvevo

import android.content.Context
import android.graphics.Bitmap
import android.hardware.SensorEventListener
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.util.Log
import java.io.File
import java.util.Collections
import java.util.HashSet

object AudioManager {
    /**
     * Keyed by the message id as a string; holds the played files and their durations, which
     * getDuration reads first.
     */
    private val voiceCache = VoiceCache()

    /**
     * The synchronized wrapper lets callers on different threads add and test ids without extra
     * locking.
     */
    val voicePlayedAnnounced: MutableSet<Long> = Collections.synchronizedSet(HashSet<Long>())

    @Volatile
    private var appCtx: Context? = null

    @Volatile
    private var pendingMeta: NowPlayingMeta? = null

    class NowPlayingMeta(
        val title: String,
        val artist: String,
        val art: Bitmap?,
        val durationMs: Long
    )

    /**
     * Volatile because the progress thread reads it while the main thread replaces or nulls it;
     * null means nothing is loaded.
     */
    @Volatile
    private var currentMediaPlayer: MediaPlayer? = null
    /**
     * The progress loop keeps running only while this is non-null.
     */
    private var currentMessageId: Long? = null
    /**
     * Kept so switchOutput can reopen the same file when it rebuilds the player.
     */
    private var currentPath: String? = null

    private var onPlayStateChangedCallback: ((Boolean) -> Unit)? = null
    private var onProgressChangedCallback: ((Float) -> Unit)? = null

    private var progressUpdateJob: Thread? = null
    /**
     * Last known position in ms; resume and notification toggle seek back to it, and
     * stopCurrentAudio resets it to 0.
     */
    var currentPosition: Int = 0
        private set

    /**
     * Stored so a player rebuilt by switchOutput still fires the caller's completion handler.
     */
    private var currentOnCompletion: (() -> Unit)? = null

    /**
     * Used by pause, resume and notification paths to update the UI; stopCurrentAudio nulls it
     * before anything else is torn down.
     */
    @Volatile
    private var uiPlayStateSync: ((Boolean) -> Unit)? = null

    /**
     * Stop callback of the registered video, compared by identity in onVideoStarted and
     * clearActiveVideo.
     */
    private var activeVideoStop: (() -> Unit)? = null
    /**
     * Set by pauseAndHold and always reset by resumeIfWasPlaying.
     */
    private var wasPlayingBeforeCall: Boolean = false

    private var proximityListener: SensorEventListener? = null
    private var proximityWakeLock: PowerManager.WakeLock? = null
    /**
     * Audio mode saved before switching to the earpiece; restoreSpeakerRouting puts it back and
     * then clears it.
     */
    private var modeBeforeEar: Int? = null

    @Volatile
    internal var onEarpiece: Boolean = false
        private set

    /// true وقتی متا/صدا به نوتیفیکیشن (موزیک‌پلیر سطح سیستم) پاس داده شده
    @Volatile
    private var notifyThis: Boolean = false

    /// متا از UI (قبل از playAudio) — در اولین playAudio اعمال می‌شه
    private fun applyPendingMeta() {
        // Taken once and cleared. If nothing is pending, notifyThis stays false, because playAudio
        // has already run stopCurrentAudio and clearNotif, so the clip plays as speech.
        val p = pendingMeta ?: return
        pendingMeta = null
        notifyThis = true
        MusicNotificationService.title = p.title
        MusicNotificationService.artist = p.artist
        MusicNotificationService.art = p.art
        MusicNotificationService.durationMs = p.durationMs
    }

    /**
     * Does nothing for speech clips or without a context; otherwise copies the play flag and
     * position into the service, re-shows it and mirrors the state into NowPlayingState under the
     * current message id.
     */
    private fun pushNotif(isPlaying: Boolean) {
        if (!notifyThis) return
        val c = appCtx ?: return
        MusicNotificationService.playing = isPlaying
        MusicNotificationService.positionMs = currentPosition
        MusicNotificationService.show(c)
        NowPlayingState.set(
            timestamp = currentMessageId,
            title = MusicNotificationService.title,
            artist = MusicNotificationService.artist,
            art = MusicNotificationService.art,
            playing = isPlaying
        )
    }

    /**
     * Guarded by notifyThis so a speech clip never hides the notification; durationMs is not reset
     * here.
     */
    private fun clearNotif() {
        if (!notifyThis) return
        notifyThis = false
        MusicNotificationService.playing = false
        MusicNotificationService.title = ""
        MusicNotificationService.artist = ""
        MusicNotificationService.art = null
        appCtx?.let { MusicNotificationService.hide(it) }
        NowPlayingState.clear()
    }

    /**
     * Creates, configures, prepares synchronously, seeks and starts a player. Usage picks earpiece
     * versus media routing and notifyThis picks music versus speech content, so both must be
     * settled before this call.
     */
    private fun buildPlayer(
        path: String, startMs: Int, toEar: Boolean,
        onPlayState: (Boolean) -> Unit, onComp: () -> Unit
    ): MediaPlayer {
        val mp = MediaPlayer()
        mp.setAudioAttributes(
            AudioAttributes.Builder()
                .setUsage(if (toEar) AudioAttributes.USAGE_VOICE_COMMUNICATION else AudioAttributes.USAGE_MEDIA)
                .setContentType(if (notifyThis) AudioAttributes.CONTENT_TYPE_MUSIC else AudioAttributes.CONTENT_TYPE_SPEECH)
                .build()
        )
        try {
            mp.setDataSource(path)
            mp.prepare()
        } catch (e: Exception) {
            // Releases the half-built player before rethrowing so the caller's catch handles the
            // failure without leaking it.
            mp.release()
            throw e
        }
        if (startMs > 0) mp.seekTo(startMs)
        mp.start()
        // Callbacks fire first, then teardown is posted to the main thread. The identity check
        // stops a player already replaced by switchOutput or a new playAudio from tearing down its
        // successor.
        mp.setOnCompletionListener {
            onComp()
            onPlayState(false)
            Handler(Looper.getMainLooper()).post {
                if (currentMediaPlayer === mp) stopCurrentAudio()
            }
        }
        return mp
    }

    /**
     * True if any listed wired, USB or Bluetooth output is present; BLE headsets count only on API
     * 31+. A failed query counts as no headset.
     */
    internal fun hasHeadset(am: android.media.AudioManager): Boolean = try {
        am.getDevices(android.media.AudioManager.GET_DEVICES_OUTPUTS).any {
            it.type == android.media.AudioDeviceInfo.TYPE_BLUETOOTH_SCO ||
            it.type == android.media.AudioDeviceInfo.TYPE_BLUETOOTH_A2DP ||
            it.type == android.media.AudioDeviceInfo.TYPE_WIRED_HEADSET ||
            it.type == android.media.AudioDeviceInfo.TYPE_WIRED_HEADPHONES ||
            it.type == android.media.AudioDeviceInfo.TYPE_USB_HEADSET ||
            (Build.VERSION.SDK_INT >= 31 && it.type == android.media.AudioDeviceInfo.TYPE_BLE_HEADSET)
        }
    } catch (_: Exception) { false }

    /**
     * Registers at most one listener and skips registration during a call or communication
     * session, when there is no sensor service, or when the device has no proximity sensor.
     */
    private fun startProximity() {
        val c = appCtx ?: return
        if (proximityListener != null) return
        val am = c.getSystemService(Context.AUDIO_SERVICE) as android.media.AudioManager
        if (am.mode == android.media.AudioManager.MODE_IN_CALL ||
            am.mode == android.media.AudioManager.MODE_IN_COMMUNICATION) return
        val sm = c.getSystemService(Context.SENSOR_SERVICE) as? android.hardware.SensorManager ?: return
        val sensor = sm.getDefaultSensor(android.hardware.Sensor.TYPE_PROXIMITY) ?: return
        val listener = object : SensorEventListener {
            override fun onSensorChanged(e: android.hardware.SensorEvent) {
                // Near means a reading below the smaller of 5 and the sensor range. With a range
                // of 1, a reading of 0 is near and 1 is far; with a range of 8, anything under 5
                // is near.
                val near = e.values[0] < minOf(5f, sensor.maximumRange)
                // Skips readings that match the current routing, so each state change rebuilds the
                // player at most once.
                if (near == onEarpiece) return
                // With a headset connected, covering the sensor does not move sound to the
                // earpiece.
                if (near && hasHeadset(am)) return
                switchOutput(near)
            }
            override fun onAccuracyChanged(s: android.hardware.Sensor?, a: Int) {}
        }
        sm.registerListener(listener, sensor, android.hardware.SensorManager.SENSOR_DELAY_NORMAL)
        proximityListener = listener
    }

    /**
     * Acts only while the player is playing. It changes system routing, then replaces the player
     * with a new one at the same position, because buildPlayer sets the usage before prepare.
     */
    internal fun switchOutput(toEar: Boolean) {
        val c = appCtx ?: return
        val mp = currentMediaPlayer ?: return
        val path = currentPath ?: return
        if (!mp.isPlaying) return
        val am = c.getSystemService(Context.AUDIO_SERVICE) as android.media.AudioManager
        // If the position cannot be read, playback restarts from 0.
        val pos = try { mp.currentPosition } catch (_: Exception) { 0 }
        val onPlayState = onPlayStateChangedCallback ?: {}
        val onComp = currentOnCompletion ?: {}
        // Marks that the old player has been released, which decides how much the catch block must
        // clean up.
        var tornDown = false
        try {
            if (toEar) {
                // Saved before forcing communication mode so restoreSpeakerRouting can return to
                // it.
                modeBeforeEar = am.mode
                am.mode = android.media.AudioManager.MODE_IN_COMMUNICATION
                if (Build.VERSION.SDK_INT >= 31) {
                    val dev = am.availableCommunicationDevices.firstOrNull {
                        it.type == android.media.AudioDeviceInfo.TYPE_BUILTIN_EARPIECE
                    }
                    if (dev != null) am.setCommunicationDevice(dev)
                } else {
                    @Suppress("DEPRECATION") am.isSpeakerphoneOn = false
                }
                val pm = c.getSystemService(Context.POWER_SERVICE) as PowerManager
                // The proximity wake lock blanks the screen while the phone is at the ear; the
                // timeout is 10 × 60 × 1000 = 600000 ms, so it releases itself after ten minutes.
                if (pm.isWakeLockLevelSupported(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK)) {
                    proximityWakeLock = pm.newWakeLock(
                        PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "telvevo:voiceEar"
                    ).apply { acquire(10 * 60 * 1000L) }
                }
            } else {
                restoreSpeakerRouting()
            }
            // Clears the old listener so the outgoing player cannot fire completion callbacks or a
            // stop while it is being replaced.
            mp.setOnCompletionListener(null)
            tornDown = true
            try { mp.stop() } catch (_: Exception) {}
            mp.reset(); mp.release()
            currentMediaPlayer = buildPlayer(path, pos, toEar, onPlayState, onComp)
            onEarpiece = toEar
            Log.d("AudioManager", "👂 ویس → ${if (toEar) "گوشیِ داخلی" else "بلندگو"} از ${pos}ms")
        } catch (e: Exception) {
            Log.e("AudioManager", "switchOutput failed: ${e.message}")
            if (toEar) restoreSpeakerRouting()
            // A failure after teardown leaves no working player, so playback stops fully. A
            // failure before teardown only undoes the earpiece routing, and the old player keeps
            // playing.
            if (tornDown && currentMediaPlayer === mp) {
                try { mp.release() } catch (_: Exception) {}
                currentMediaPlayer = null
                stopCurrentAudio()
            }
        }
    }

    /**
     * Clears the communication device on API 31+, restores the saved mode or MODE_NORMAL, then
     * releases the wake lock if it is held; each step swallows its own errors.
     */
    private fun restoreSpeakerRouting() {
        val c = appCtx ?: return
        val am = c.getSystemService(Context.AUDIO_SERVICE) as android.media.AudioManager
        try {
            if (Build.VERSION.SDK_INT >= 31) am.clearCommunicationDevice()
            am.mode = modeBeforeEar ?: android.media.AudioManager.MODE_NORMAL
        } catch (_: Exception) {}
        modeBeforeEar = null
        try {
            proximityWakeLock?.takeIf { it.isHeld }?.release()
        } catch (_: Exception) {}
        proximityWakeLock = null
    }

    /**
     * Unregisters the sensor listener and restores speaker routing only if playback had moved to
     * the earpiece.
     */
    private fun stopProximity() {
        val c = appCtx
        proximityListener?.let {
            try {
                val sm = c?.getSystemService(Context.SENSOR_SERVICE) as? android.hardware.SensorManager
                sm?.unregisterListener(it)
            } catch (_: Exception) {}
        }
        proximityListener = null
        if (onEarpiece) restoreSpeakerRouting()
        onEarpiece = false
    }

    /**
     * Must be called before playback for proximity, routing and notifications to work; it also
     * starts MusicQueueEngine.
     */
    fun attachContext(context: Context) {
        appCtx = context.applicationContext
        MusicQueueEngine.ensureStarted(context)
    }

    fun clearCache() {
        voiceCache.clearCache()
    }

    /**
     * True only when this message is loaded and actively playing; a paused clip gives false.
     * isPlayingMessage computes the same result.
     */
    fun getPlayingState(mid: Long): Boolean = currentMessageId == mid && currentMediaPlayer?.isPlaying == true
    /**
     * True from the moment metadata is applied until clearNotif runs.
     */
    fun isMusicActive(): Boolean = notifyThis
    fun isPlayingMessage(mid: Long): Boolean = currentMessageId == mid && currentMediaPlayer?.isPlaying == true
    /**
     * A positive cached duration wins; otherwise the player's duration is returned, or 0 when no
     * player exists.
     */
    fun getDuration(): Int {
        // اول از کش
        currentMessageId?.let { id ->
            val cached = voiceCache.getDuration(id.toString())
            if (cached > 0) return cached
        }
        // ممکنه mp غایب باشه که crash نده
        return currentMediaPlayer?.duration ?: 0
    }

    /**
     * Pauses if the same clip is already playing. Otherwise it stops the previous audio and video,
     * registers callbacks, caches the file, builds the player and starts proximity, progress and
     * notification. Each stage has its own catch that stops playback and reports false to the
     * caller.
     */
    fun playAudio(
        audioFile: File,
        messageId: Long,
        onPlayStateChanged: (Boolean) -> Unit,
        onProgressChanged: (Float) -> Unit,
        onCompletion: () -> Unit,
        startPositionMs: Int = 0,
        sourceKey: String? = null
    ) {
        try {
            // A null sourceKey matches any source. The same messageId with a different key
            // restarts instead of pausing, and a paused clip also takes the restart path at
            // startPositionMs.
            if (currentMessageId == messageId && currentMediaPlayer?.isPlaying == true &&
                (sourceKey == null || sourceKey == currentSourceKey)) {
                pauseAudio()
                onPlayStateChanged(false)
                return
            }
        } catch (e: Exception) {
            stopCurrentAudio()
            onPlayStateChanged(false)
            Log.e("AudioManager", "Error playing audio: ${e.message}")
            return
        }
        try {
            stopCurrentAudio()
            stopActiveVideo()
            onPlayStateChangedCallback?.invoke(false)
        } catch (e: Exception) {
            stopCurrentAudio()
            onPlayStateChanged(false)
            Log.e("AudioManager", "Error playing audio: ${e.message}")
            return
        }
        val path: String = try {
            // Must run before buildPlayer, because notifyThis chooses the content type there.
            applyPendingMeta()             // ← قبل از buildPlayer

            onPlayStateChangedCallback = onPlayStateChanged
            onProgressChangedCallback = onProgressChanged
            uiPlayStateSync = onPlayStateChanged
            voiceCache.addToCache(messageId.toString(), audioFile)

            // Playback prefers the cached copy and falls back to the given file.
            val cachedFile = voiceCache.getFromCache(messageId.toString())
            currentMessageId = messageId
            currentSourceKey = sourceKey
            currentPath = (cachedFile ?: audioFile).absolutePath
            currentOnCompletion = onCompletion

            (cachedFile ?: audioFile).absolutePath
        } catch (e: Exception) {
            stopCurrentAudio()
            onPlayStateChanged(false)
            Log.e("AudioManager", "Error playing audio: ${e.message}")
            return
        }
        try {
            currentMediaPlayer = buildPlayer(path, startPositionMs, false, onPlayStateChanged, onCompletion)

            onPlayStateChanged(true)
            // Earpiece switching applies only to speech clips, never to music with metadata.
            if (!notifyThis) startProximity()
            startProgressUpdate()

            // اگر مدت از متا نیامده، از خود پلیر
            if (MusicNotificationService.durationMs <= 0L) {
                val dur = currentMediaPlayer?.duration?.toLong() ?: 0L
                MusicNotificationService.durationMs = if (dur >= 0) dur else 0L
            }
            pushNotif(true)                // ← نوتیف
        } catch (e: Exception) {
            stopCurrentAudio()
            onPlayStateChanged(false)
            Log.e("AudioManager", "Error playing audio: ${e.message}")
        }
    }

    /**
     * Meant for interruptions: it only flags a resume when something was actually playing, so a
     * clip the user paused is not restarted later.
     */
    fun pauseAndHold() {
        if (currentMediaPlayer?.isPlaying == true) {
            wasPlayingBeforeCall = true
            currentPosition = currentMediaPlayer?.currentPosition ?: 0
            pauseAudio()
            uiPlayStateSync?.invoke(false)
            pushNotif(false)
        }
    }

    /**
     * Stops proximity first so earpiece routing is restored, stops the progress thread, then
     * records the position and emits one last progress value.
     */
    fun pauseAudio() {
        stopProximity()
        progressUpdateJob?.interrupt()
        progressUpdateJob = null
        currentMediaPlayer?.pause()
        currentMediaPlayer?.let {
            currentPosition = it.currentPosition
            updateProgress()
        }
        pushNotif(false)
    }

    /**
     * Polls every 100 ms while a message is loaded and reports position/duration, e.g.
     * 30000/120000 gives 0.25. The callback runs on this background thread. The loop ends on
     * interrupt, when the player becomes null, or on IllegalStateException from a released player.
     */
    private fun startProgressUpdate() {
        progressUpdateJob?.interrupt()
        progressUpdateJob = Thread {
            try {
                while (currentMessageId != null) {
                    val mp = currentMediaPlayer ?: break
                    try {
                        if (mp.isPlaying) {
                            val dur = mp.duration.toFloat()
                            val pos = mp.currentPosition.toFloat()
                            onProgressChangedCallback?.invoke(if (dur > 0) pos / dur else 0f)
                            currentPosition = mp.currentPosition
                        }
                    } catch (_: IllegalStateException) { break }
                    Thread.sleep(100)
                }
            } catch (_: InterruptedException) { }
        }
        progressUpdateJob?.start()
    }

    /**
     * The flag is cleared whether or not resume succeeds, so one hold allows at most one resume.
     */
    fun resumeIfWasPlaying() {
        if (wasPlayingBeforeCall && currentMediaPlayer != null) {
            currentMediaPlayer?.let {
                try {
                    it.seekTo(currentPosition)
                    it.start()
                    onPlayStateChangedCallback?.invoke(true)
                    uiPlayStateSync?.invoke(true)
                    startProgressUpdate()
                    pushNotif(true)
                } catch (e: Exception) {
                    Log.e("AudioManager", "Error resuming playback: ${e.message}")
                }
            }
        }
        wasPlayingBeforeCall = false
    }


    /**
     * clearNotif runs first while notifyThis still reflects music mode. The UI is told false
     * before the callbacks are dropped, and the progress thread is interrupted before the player
     * is released. Proximity cleanup restores routing.
     */
    fun stopCurrentAudio() {
        clearNotif()
        uiPlayStateSync = null
        onPlayStateChangedCallback?.invoke(false)
        onPlayStateChangedCallback = null
        onProgressChangedCallback = null
        progressUpdateJob?.interrupt()
        progressUpdateJob = null
        currentMediaPlayer?.let { player ->
            if (player.isPlaying) player.stop()
            player.reset()
            player.release()
        }
        currentMediaPlayer = null
        currentMessageId = null
        currentSourceKey = null
        currentPosition = 0
        stopProximity()
        currentPath = null
        currentOnCompletion = null
    }

    /**
     * The position is recorded even when no player exists.
     */
    fun seekTo(position: Int) {
        currentMediaPlayer?.seekTo(position)
        currentPosition = position
        updateProgress()
    }

    /**
     * Stops audio, then stops the previously registered video unless it is the same callback, so a
     * video re-registering does not stop itself.
     */
    fun onVideoStarted(stopPlayer: () -> Unit) {
        stopCurrentAudio()
        val prev = activeVideoStop
        if (prev != null && prev !== stopPlayer) try { prev() } catch (_: Exception) {}
        activeVideoStop = stopPlayer
    }
    /**
     * Clears only when it is the same callback, so a stale video cannot unregister a newer one.
     */
    fun clearActiveVideo(stopPlayer: () -> Unit) {
        if (activeVideoStop === stopPlayer) activeVideoStop = null
    }

    /**
     * Reports the fraction position/duration, or 0 while the duration is unknown.
     */
    private fun updateProgress() {
        val mp = currentMediaPlayer ?: return
        val duration = mp.duration.toFloat()
        val position = mp.currentPosition.toFloat()
        onProgressChangedCallback?.invoke(if (duration > 0) position / duration else 0f)
    }

    /**
     * Applies art that arrives late, but only in music mode, only for the still-current message,
     * and never with null art.
     */
    fun updateArtIfCurrent(messageId: Long, art: Bitmap?) {
        if (art != null && notifyThis && currentMessageId == messageId) {
            MusicNotificationService.art = art
            pushNotif(currentMediaPlayer?.isPlaying == true)
        }
    }

    /**
     * The field is cleared before the callback runs, so a re-entrant call sees nothing registered;
     * exceptions from the callback are swallowed.
     */
    fun stopActiveVideo() {
        val s = activeVideoStop
        activeVideoStop = null
        if (s != null) try { s() } catch (_: Exception) {}
    }

    /**
     * Only stored here; it takes effect at the next playAudio.
     */
    fun setNowPlayingMeta(title: String, artist: String, art: Bitmap?, durationMs: Long) {
        pendingMeta = NowPlayingMeta(title, artist, art, durationMs)
    }

    /**
     * Does nothing without a player. Resuming seeks to the saved position and restarts progress
     * polling, but does not re-register the proximity sensor.
     */
    fun toggleFromNotification() {
        val mp = currentMediaPlayer ?: return
        try {
            if (mp.isPlaying) {
                pauseAudio()
                uiPlayStateSync?.invoke(false)
                pushNotif(false)
            } else {
                mp.seekTo(currentPosition)
                mp.start()
                uiPlayStateSync?.invoke(true)
                startProgressUpdate()
                pushNotif(true)
            }
        } catch (e: Exception) {
            Log.e("AudioManager", "toggleFromNotification: ${e.message}")
        }
    }

    /**
     * Also clears NowPlayingState immediately and lets MusicQueue drop its queue when no screen
     * uses it.
     */
    fun stopFromNotification() {
        stopCurrentAudio()              // هم‌زمان هم clearNotif
        NowPlayingState.clear(immediate = true)
        MusicQueue.clearIfNoScreens()
    }

    /**
     * Set by playAudio and cleared by stopCurrentAudio; compared in the pause-toggle test.
     */
    private var currentSourceKey: String? = null
}
