/*
 * Records voice clips into the app's private Recordings folder along two separate paths, each of
 * which builds an AAC MediaRecorder and chooses the microphone through BtMicRoute. The companion
 * object holds a process-wide recorder that other callers drive: startRecording begins it, a
 * daemon thread samples maxAmplitude into a shared list that buildWaveformBars summarizes, and
 * stopRecording, cancelRecording or finishRecordingToFile ends it. The activity instance owns its
 * own mediaRecorder and mediaPlayer and exposes Compose state to VoiceRecorderScreen. A
 * main-looper Handler ticks the recording timer and the playback position every 100 ms. The static
 * side copies its recording flag into the activity through the instance reference that onCreate
 * registers.
 */
package ir.telvevo

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.media.MediaPlayer
import android.media.MediaRecorder
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.core.content.ContextCompat
import ir.telvevo.core.designsystem.theme.TelveVoTheme
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.sqrt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * نگهدارندهٔ حالتِ برنامهٔ ضبط صدا.
 */
class VoiceRecorderActivity : ComponentActivity() {

    /**
     * State here lives beyond any single activity, so a recording started from one screen can be
     * stopped from another. The public start, stop, cancel and finish calls all check
     * staticIsRecording first.
     */
    companion object {
        private const val TAG = "VoiceRecorderActivity"

        // ── ضبط استاتیک ────────────────────────────────
        private var staticIsRecording = false
        /**
         * Non-null only between a successful start and the next stop, cancel, finish, failed start
         * or onDestroy. Each of those paths releases it and sets it back to null.
         */
        private var staticMediaRecorder: MediaRecorder? = null
        /**
         * Absolute path of the file being written. stopRecording reads it and leaves it set, while
         * cancelRecording and finishRecordingToFile reset it to null.
         */
        private var staticAudioFilePath: String? = null
        /**
         * Wall-clock time in milliseconds, captured right after start() succeeds.
         */
        private var staticRecordingStartTime: Long = 0L

        // ── نمونه‌گیری دامنه از خودِ ضبط‌کننده ───────────────────────────
        // هر حلقه یک مقدار maxAmplitude می‌گیریم و همینجا جمع می‌کنیم.
        private val recordedAmplitudes = mutableListOf<Int>()
        @Volatile private var ampSampling = false
        // StateFlow تغییراتِ staticIsRecording را مشاهده‌پذیر می‌کند (setStaticIsRecording).
        val recordingNow = MutableStateFlow(false)

        /**
         * Keeps the plain flag and the observable StateFlow in step. Every change to
         * staticIsRecording in this file goes through here.
         */
        private fun setStaticIsRecording(value: Boolean) {
            staticIsRecording = value
            recordingNow.value = value
        }

        /** ریست کاملِ ضبط‌کننده و پرچم‌ها. */
        private fun resetRecorder() {
            // After release() and nulling, a later start creates a fresh recorder, and both
            // currentAmplitude and the sampler fall back to 0.
            staticMediaRecorder?.release()
            staticMediaRecorder = null
            setStaticIsRecording(false)
            // Also updates the activity's Compose state, so its screen leaves recording mode even
            // when the recording was started statically.
            instance?.isRecording = false
            BtMicRoute.release()
        }

        // ── نمونه‌گیری دامنه (استاتیک) ────────────────────────────────────
        private fun startAmplitudeSampling() {
            // The flag is raised before the thread starts so the first loop check passes. The list
            // is cleared under its lock so the waveform begins with this recording's samples.
            ampSampling = true
            synchronized(recordedAmplitudes) { recordedAmplitudes.clear() }
            // Runs as a daemon thread, so it does not keep the process alive. It reads
            // staticMediaRecorder on every pass instead of capturing it once, so it sees the
            // recorder being nulled.
            Thread {
                while (ampSampling) {
                    try {
                        // maxAmplitude reports the peak since the previous read, so each sample
                        // covers roughly one 60 ms interval. A null recorder gives 0, and an
                        // exception from a recorder in a bad state is swallowed so the loop keeps
                        // going.
                        val amp = staticMediaRecorder?.maxAmplitude ?: 0
                        synchronized(recordedAmplitudes) { recordedAmplitudes.add(amp) }
                    } catch (_: Exception) {
                    }
                    try {
                        // At 60 ms per pass the list grows by about 16 to 17 samples a second, for
                        // example about 1000 for a one-minute clip.
                        Thread.sleep(60)
                    } catch (_: InterruptedException) {
                        break
                    }
                }
            }.apply { isDaemon = true }.start()
        }

        /**
         * موج جمع‌شدهٔ ضبطِ در جریان: ۰..۱۰۰، در [bars] ستون، با مقیاسِ
         * ریشهٔ دوم. هنوز دامنه‌ای نرسیده → خالی.
         */
        internal fun buildWaveformBars(bars: Int = 48): List<Int> {
            // Copies a snapshot under the lock so the sampler thread can keep appending while the
            // bars are computed.
            val amps = synchronized(recordedAmplitudes) { recordedAmplitudes.toList() }
            if (amps.isEmpty()) return emptyList()
            // Splits the samples into bars slices by integer division and keeps each slice's peak.
            // Example: with 100 samples and 48 bars, i = 0 gives from 0 to 2 and i = 1 gives from
            // 2 to 4. With fewer samples than bars, some slices are empty.
            return List(bars) { i ->
                val from = (amps.size * i) / bars
                val to = ((amps.size * (i + 1)) / bars).coerceAtMost(amps.size)
                // best starts at 0, so an empty slice yields a 0 bar. The peak is divided by
                // 32767, the 16-bit maximum, then square-rooted to lift quiet levels: 8192 gives
                // sqrt(0.25) = 0.5, which becomes 50.
                var best = 0
                for (j in from until to) if (amps[j] > best) best = amps[j]
                (sqrt((best / 32767f).coerceIn(0f, 1f)) * 100)
                    .toInt().coerceIn(0, 100)
            }
        }

        // ارجاع به نمونهٔ فعلی اکتیویتی به‌منظور به‌روزرسانی isRecording
        private var instance: VoiceRecorderActivity? = null

        /**
         * Does nothing while already recording. Without RECORD_AUDIO granted it only shows a toast
         * and never asks for the permission.
         */
        fun startRecording(context: Context) {
            if (!staticIsRecording) {
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO)
                    == PackageManager.PERMISSION_GRANTED) {
                    startRecordingWithPermission(context)
                } else {
                    Toast.makeText(context, "Microphone permission is required", Toast.LENGTH_SHORT).show()
                }
            }
        }

        /**
         * Names the file by local time to the second, so two starts within the same second target
         * the same path.
         */
        private fun startRecordingWithPermission(context: Context) {
            try {
                val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(Date())
                val recordingDir = File(context.filesDir, "Recordings")
                if (!recordingDir.exists()) {
                    recordingDir.mkdirs()
                }

                staticAudioFilePath = File(recordingDir, "AUDIO_$timeStamp.mp3").absolutePath

                // The Context constructor exists from API 31 (S). Older releases use the
                // deprecated no-argument constructor.
                staticMediaRecorder = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
                    MediaRecorder(context)
                } else {
                    @Suppress("DEPRECATION")
                    MediaRecorder()
                }
                // هندزفریِ بلوث‌وثِ متصل → mic ماژولِ بلوث‌وث؛ وگرنه mic گوشی.
                val btMic = BtMicRoute.engage(context)
                staticMediaRecorder?.apply {
                    setAudioSource(if (btMic) MediaRecorder.AudioSource.VOICE_COMMUNICATION else MediaRecorder.AudioSource.MIC)
                    // MediaRecorder requires this order: audio source, output format, encoder and
                    // its parameters, output file, then prepare() before start(). Changing the
                    // order throws IllegalStateException.
                    setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
                    setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                    setAudioEncodingBitRate(24_000) // 24 کیلوبیت
                    setAudioSamplingRate(16_000)   // 16 کیلوهرتز
                    // Mono at 24 kbit/s keeps files small, at about 3000 bytes of audio a second
                    // or about 180 KB a minute.
                    setAudioChannels(1)
                    setOutputFile(staticAudioFilePath)
                    prepare()
                    start()
                    // The state is changed only after start() returns, so if prepare() or start()
                    // throws, the flags are untouched when the catch resets the recorder.
                    staticRecordingStartTime = System.currentTimeMillis()
                    setStaticIsRecording(true)
                    instance?.isRecording = true
                }

                // نمونه‌گیری دامنه برای موج
                startAmplitudeSampling()
            } catch (e: Exception) {
                Log.e(TAG, "Error starting recording", e)
                Toast.makeText(context, "Failed to start recording", Toast.LENGTH_SHORT).show()
                // Releases the half-built recorder and the mic route so a retry builds a new
                // recorder. Sampling has not started at this point.
                resetRecorder()
            }
        }

        /**
         * Ends a static recording and passes the file, with the sender, recipient and reply
         * fields, to sendVoiceRecording on the IO dispatcher. Does nothing when no recording is
         * running.
         */
        fun stopRecording(context: Context, fromId: String, fromTel: String, toTel: String, myId: String, myTel: String, isViewOnce: Boolean = false, isWalkieTalkie: Boolean = false, replyTo: ChatMessage? = null) {
            if (staticIsRecording) {
                ampSampling = false // نمونه‌گیری موج را بلافاصله متوقف کن
                try {
                    Log.d(TAG, "توقف ضبط صدا و ذخیره\u200cسازی...")
                    staticMediaRecorder?.apply {
                        // stop() throws if no valid audio was captured, for example after a very
                        // short press. The catch then reports the error and sendVoiceRecording is
                        // not called.
                        stop(); reset(); release()
                    }
                    BtMicRoute.release(context)

                    // The path is not cleared here, so after a successful stop it still points at
                    // the file being sent.
                    staticAudioFilePath?.let { path ->
                        val file = File(path)
                        if (file.exists()) {
                            Log.d(TAG, """
                        فایل صوتی ضبط شده:
                        Path: $path
                        Size: ${file.length()} bytes
                    """.trimIndent())
                            // A new scope per call on Dispatchers.IO keeps the send work off the
                            // caller's thread. The scope is not tied to any lifecycle, so the work
                            // continues after the activity goes away.
                            CoroutineScope(Dispatchers.IO).launch {
                                sendVoiceRecording(file, isViewOnce, context, fromTel, toTel, myTel, replyTo, isWalkieTalkie, fromId, myId)
                            }
                        } else {
                            Log.e(TAG, "فایل صوتی یافت نشد: $path")
                            ChatStatusBar.showTransient(tr("voicerec.file_not_found", "فایل صوتی یافت نشد"), error = true)
                        }
                    }
                } catch (e: Exception) {
                    Log.e(TAG, "خطا در توقف ضبط", e)
                    ChatStatusBar.showTransient(tr("voicerec.record_error", "خطا در ضبط صدا: %s").replace("%s", e.message.toString()), error = true)
                } finally {
                    // Runs on both success and failure, so the recorder reference, the flags and
                    // the mic route are reset either way.
                    resetRecorder()
                }
            }
        }

        /**
         * لغوِ ضبط **بدون تولید پیام**: ضبط‌کننده آزاد و فایلِ ضبط‌شده پاک می‌شود.
         */
        fun cancelRecording() {
            // Cancelling throws away the recording. If stop() fails, the fallback still releases
            // the recorder so the microphone is not left held.
            if (staticIsRecording) {
                ampSampling = false
                BtMicRoute.release()
                try {
                    staticMediaRecorder?.apply { stop(); reset(); release() }
                } catch (e: Exception) { /* نادیده */
                    try { staticMediaRecorder?.release() } catch (_: Exception) { }
                }
                staticMediaRecorder = null
                setStaticIsRecording(false)
                instance?.isRecording = false
                try {
                    // The file is deleted whether or not stop() succeeded. A failed delete is
                    // ignored.
                    staticAudioFilePath?.let { File(it).delete() }
                } catch (_: Exception) { }
                staticAudioFilePath = null
                Log.d(TAG, "🚫 ضبط لغو شد (بدونِ ارسال)")
            }
        }

        /** سطحِ لحظه‌ای mic در حینِ ضبطِ استاتیک؛ در غیر این صورت ۰. */
        fun currentAmplitude(): Int {
            return try {
                // maxAmplitude resets on each read, so this value and the sampler thread's samples
                // share one running peak. Any exception falls back to 0.
                if (staticIsRecording) staticMediaRecorder?.maxAmplitude ?: 0 else 0
            } catch (_: Exception) {
                0
            }
        }

        /**
         * تکمیلِ ضبطِ **بدون آپلود/ارسال**: فقط فایل را تحویل می‌دهد.
         * اگر stop() شکست بخورد یا فایل خالی باشد، null برمی‌گردد.
         */
        fun finishRecordingToFile(): File? {
            // Returns null at once when nothing is recording, before touching any state.
            if (!staticIsRecording) return null
            ampSampling = false
            // Records whether stop() succeeded. A file left by a failed stop is treated as
            // unusable even if it contains bytes.
            var stopped = false
            try {
                staticMediaRecorder?.apply {
                    stop(); reset(); release()
                }
                stopped = true
            } catch (e: Exception) {
                // شکستِ stop() فقط لاگ می‌شود.
                Log.d(TAG, "🌐 finishRecordingToFile: stop شکست خورد (${e.message})")
                try { staticMediaRecorder?.release() } catch (_: Exception) { }
            }
            // مسیرِ mic و وضعیتِ ضبط آزاد می‌شود.
            BtMicRoute.release()
            staticMediaRecorder = null
            setStaticIsRecording(false)
            instance?.isRecording = false
            val path = staticAudioFilePath
            val file = path?.let { File(it) }
            // The path is cleared before the checks, so the static state is fully reset however
            // this method returns.
            staticAudioFilePath = null
            // A file is returned only if stop succeeded and the file exists and is non-empty.
            // Otherwise it is deleted and the caller gets null, so any returned file belongs to
            // the caller.
            return if (stopped && file != null && file.exists() && file.length() > 0) {
                file
            } else {
                // فایلِ ناقص/خالی پاک می‌شود.
                try { file?.delete() } catch (_: Exception) { }
                null
            }
        }

        /**
         * مدت زمان فایل صوتی را محاسبه می‌کند
         */
        internal fun getDuration(file: File): Long {
            // Prepares a throwaway MediaPlayer only to read the duration in milliseconds. The
            // player is released on both paths, and any failure gives 0.
            val mediaPlayer = MediaPlayer()
            return try {
                mediaPlayer.setDataSource(file.absolutePath)
                mediaPlayer.prepare()
                val duration = mediaPlayer.duration.toLong()
                mediaPlayer.release()
                duration
            } catch (e: Exception) {
                mediaPlayer.release()
                Log.e(TAG, "خطا در محاسبه مدت زمان فایل صوتی", e)
                0L
            }
        }
    }

    // ── وضعیت بازی/نوار پیشرفت پخش ──────────────────────────
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Player for the activity's own preview. A new one is created on each startPlaying call and
     * released on completion or in onDestroy.
     */
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Compose state read by VoiceRecorderScreen. Each change assigns a new copy so recomposition
     * sees a new value.
     */
    private var currentAudioFile by mutableStateOf<AudioFile?>(null)

    // ── وضعیت رابط کاربری ────────────────────────────────────────────────────
    private var isRecording by mutableStateOf(false)
    /**
     * Start time that startDurationUpdates subtracts from the current time to get currentDuration.
     */
    private var recordingStartTime = 0L
    private var currentDuration by mutableStateOf(0L)
    private var audioFilePath: String? = null

    // ── لانچر مجوز ────────────────────────────────────────────────────────────
    private val requestPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) {
            // Runs only after the user grants the permission in the system dialog. It starts the
            // activity's own recorder, not the static one.
            startRecording()
        } else {
            Toast.makeText(
                this,
                "Microphone permission is required to record",
                Toast.LENGTH_LONG
            ).show()
        }
    }

    // ── چرخهٔ حیات اکتیویتی ──────────────────────────────────────────────────────────
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        
        // Registers this activity so the companion's start, stop and reset paths can update its
        // isRecording state.
        instance = this // ثبت نمونهٔ جاری
        
        setContent {
            Directional {
                TelveVoTheme {
                    Surface(
                        modifier = Modifier.fillMaxSize(),
                        color = MaterialTheme.colorScheme.background
                    ) {
                        VoiceRecorderScreen(
                            isRecording = isRecording,
                            currentDuration = currentDuration,
                            currentAudioFile = currentAudioFile,
                            onStartRecording = { checkAndStartRecording() },
                            onStopRecording = { stopRecording() },
                            onPlay = { audio: AudioFile -> startPlaying(audio) },
                            onPause = { pausePlaying() },
                            onSeek = { pos -> seekTo(pos) },
                            onDelete = { audio: AudioFile -> deleteFile(audio) }
                        )
                    }
                }
            }
        }

        // Starts the 100 ms playback-position loop, which runs until onDestroy removes the handler
        // callbacks.
        startPositionUpdates()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the reference only if it still points here, so a newer activity that has already
        // registered itself stays linked.
        if (instance == this) instance = null
        mediaRecorder?.release()
        mediaPlayer?.release()
        mediaRecorder = null
        mediaPlayer = null
        // Removes the position loop and any pending duration tick so neither runs against a
        // destroyed activity.
        handler.removeCallbacksAndMessages(null)
        // A static recording still running at this point is stopped and released. Its file stays
        // on disk and nothing is sent.
        if (staticIsRecording) {
            ampSampling = false
            try {
                staticMediaRecorder?.stop()
            } catch (_: Exception) { }
            try {
                staticMediaRecorder?.release()
            } catch (_: Exception) { }
            staticMediaRecorder = null
            setStaticIsRecording(false)
        }
        BtMicRoute.release() // هر mic ارتباطی که موند پاک شود
    }

    // ── منطق ضبط (رابط) ───────────────────────────────────────────────────────────
    private fun checkAndStartRecording() {
        when {
            // Starts at once when RECORD_AUDIO is already granted. Otherwise the launcher's
            // callback starts recording after a grant.
            ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                    == PackageManager.PERMISSION_GRANTED -> {
                startRecording()
            }
            else -> requestPermissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
        }
    }

    /**
     * Uses the same folder, file naming and source choice as the static path, but records at 128
     * kbit/s and 44.1 kHz with the default channel count. That is about 16000 bytes a second, or
     * about 960 KB a minute.
     */
    private fun startRecording() {
        try {
            val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(Date())
            val recordingDir = File(applicationContext.filesDir, "Recordings")
            if (!recordingDir.exists()) {
                recordingDir.mkdirs()
            }
            audioFilePath = File(recordingDir, "AUDIO_$timeStamp.mp3").absolutePath
            
            mediaRecorder = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
                MediaRecorder(this)
            } else {
                @Suppress("DEPRECATION")
                MediaRecorder()
            }
            // هندزفریِ بلوث‌وثِ متصل → mic ماژولِ بلوث‌وث؛ وگرنه mic گوشی.
            val btMic = BtMicRoute.engage(this)
            mediaRecorder?.apply {
                setAudioSource(
                    if (btMic) MediaRecorder.AudioSource.VOICE_COMMUNICATION
                    else MediaRecorder.AudioSource.MIC
                )
                setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
                setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                setAudioEncodingBitRate(128000)
                setAudioSamplingRate(44100)
                setOutputFile(audioFilePath)
                prepare()
                start()
                // The timer starts only after start() succeeded. The duration loop stops itself
                // once isRecording turns false.
                recordingStartTime = System.currentTimeMillis()
                isRecording = true
                startDurationUpdates()
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error starting recording", e)
            Toast.makeText(this, "Failed to start recording", Toast.LENGTH_SHORT).show()
            // Undoes the mic route and the partly built recorder so the next tap starts from
            // scratch.
            BtMicRoute.release(this)
            try { mediaRecorder?.release() } catch (_: Exception) { }
            mediaRecorder = null
            isRecording = false
        }
    }

    private fun stopRecording() {
        try {
            mediaRecorder?.apply {
                stop()
                reset()
                release()
            }
            mediaRecorder = null
            isRecording = false
            // The displayed timer goes back to 0, and the loop in startDurationUpdates stops on
            // its next tick because isRecording is now false.
            currentDuration = 0L
            
            // ایجاد فایل صوتی
            audioFilePath?.let { path ->
                val file = File(path)
                if (file.exists()) {
                    // Stores the measured duration in the AudioFile shown on screen. It is 0 if
                    // the file cannot be read.
                    val duration = getDuration(file)
                    currentAudioFile = AudioFile(
                        file = file,
                        name = file.name,
                        duration = duration
                    )
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error stopping recording", e)
            Toast.makeText(this, "Error stopping recording", Toast.LENGTH_SHORT).show()
            try { mediaRecorder?.release() } catch (_: Exception) { }
            mediaRecorder = null
            isRecording = false
            currentDuration = 0L
        } finally {
            // Releases the mic route on success and failure alike.
            BtMicRoute.release(this)
        }
    }

    /**
     * Same duration probe as the companion's, but it does not log on failure.
     */
    private fun getDuration(file: File): Long {
        val mediaPlayer = MediaPlayer()
        return try {
            mediaPlayer.setDataSource(file.absolutePath)
            mediaPlayer.prepare()
            val duration = mediaPlayer.duration.toLong()
            mediaPlayer.release()
            duration
        } catch (e: Exception) {
            mediaPlayer.release()
            0L
        }
    }

    private fun deleteFile(audioFile: AudioFile) {
        // Clears currentAudioFile only when the delete succeeds, so the clip stays on screen while
        // the file remains.
        if (audioFile.file.delete()) {
            currentAudioFile = null
            Toast.makeText(this, "Recording deleted", Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(this, "Failed to delete recording", Toast.LENGTH_SHORT).show()
        }
    }

    // ── منطق پخش ──────────────────────────────────────────────────────────────────
    private fun startPlaying(audioFile: AudioFile) {
        try {
            // Releases any previous player first so only one clip plays at a time. prepare() is
            // synchronous and blocks until the file is ready.
            mediaPlayer?.release()
            mediaPlayer = MediaPlayer().apply {
                setDataSource(audioFile.file.absolutePath)
                prepare()
                start()
                // On completion the state rewinds to position 0 and the player is released, so the
                // next play creates a new one.
                setOnCompletionListener {
                    currentAudioFile = currentAudioFile?.copy(
                        isPlaying = false,
                        position = 0
                    )
                    mediaPlayer?.release()
                    mediaPlayer = null
                }
            }
            // Marks the passed clip as playing and carries its other fields over unchanged.
            currentAudioFile = audioFile.copy(
                isPlaying = true
            )
        } catch (e: Exception) {
            Log.e(TAG, "Error playing recording", e)
            Toast.makeText(this, "Error playing recording", Toast.LENGTH_SHORT).show()
        }
    }

    private fun pausePlaying() {
        try {
            // Pausing keeps the player and its position so seekTo can still act on it.
            mediaPlayer?.pause()
            currentAudioFile = currentAudioFile?.copy(
                isPlaying = false
            )
        } catch (e: Exception) {
            Log.e(TAG, "Error pausing playback", e)
        }
    }

    private fun seekTo(position: Long) {
        // MediaPlayer.seekTo takes an Int of milliseconds, so the Long is narrowed. With no
        // player, only the displayed position changes.
        mediaPlayer?.seekTo(position.toInt())
        currentAudioFile = currentAudioFile?.copy(
            position = position
        )
    }

    private fun startPositionUpdates() {
        // Re-posts itself every 100 ms whatever the state, and updates the position only while a
        // player is actually playing.
        handler.postDelayed(object : Runnable {
            override fun run() {
                mediaPlayer?.let { player ->
                    if (player.isPlaying) {
                        currentAudioFile = currentAudioFile?.copy(
                            position = player.currentPosition.toLong()
                        )
                    }
                }
                handler.postDelayed(this, 100)
            }
        }, 100)
    }

    private fun startDurationUpdates() {
        // Stops re-posting once isRecording is false. Example: 2500 ms after start,
        // currentDuration reads 2500 and refreshes every 100 ms.
        handler.postDelayed(object : Runnable {
            override fun run() {
                if (isRecording) {
                    currentDuration = System.currentTimeMillis() - recordingStartTime
                    handler.postDelayed(this, 100)
                }
            }
        }, 100)
    }

    // ── ابزارها ───────────────────────────────────────────────────────────────────────
    private var mediaRecorder: MediaRecorder? = null
}
