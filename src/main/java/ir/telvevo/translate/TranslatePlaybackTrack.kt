package ir.telvevo.translate

import android.media.AudioAttributes
import android.media.AudioFormat
import android.media.AudioTrack
import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

/**
 * AudioTrack output for the voice-translate feature.
 *
 * Mode behaviour:
 *
 *  - `mediaUsage = false`: tight 1-chunk jitter buffer, voice-call USAGE.
 *
 *  - `mediaUsage = true`: larger 4-chunk jitter buffer and a deeper queue,
 *    played with MEDIA usage.
 *
 *  - `muted = true` (only while `mediaUsage` is on): drop incoming PCM
 *    without enqueuing instead of pausing the AudioTrack.
 */
object TranslatePlaybackTrack {
    private const val TAG = "TranslatePlaybackTrack"
    private const val SAMPLE_RATE = 24000
    private const val JITTER_CHUNKS_BEFORE_START = 1

    private var audioTrack: AudioTrack? = null
    private var scope: CoroutineScope? = null
    private var inbox: Channel<ByteArray>? = null
    @Volatile private var started = false

    /** True → use USAGE_MEDIA; false → USAGE_VOICE_COMMUNICATION. */
    @Volatile var mediaUsage = false

    /** True → silently drop frames (don't play) while [mediaUsage] is on. */
    @Volatile var muted = false

    @Volatile private var primed = false

    fun start() {
        if (started) return
        started = true
        primed = false

        val minBuf = AudioTrack.getMinBufferSize(
            SAMPLE_RATE,
            AudioFormat.CHANNEL_OUT_MONO,
            AudioFormat.ENCODING_PCM_16BIT,
        )
        // The floor is 24000, doubled in setBufferSizeInBytes to at least 48000 bytes. That is 1 s
        // of 24 kHz mono PCM16.
        val bufSize = if (minBuf < SAMPLE_RATE) SAMPLE_RATE else minBuf // ~1s

        // mediaUsage is read only here. Changing it later takes effect after the next stop() and
        // start().
        audioTrack = AudioTrack.Builder()
            .setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(
                        if (mediaUsage) AudioAttributes.USAGE_MEDIA
                        else AudioAttributes.USAGE_VOICE_COMMUNICATION
                    )
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .build()
            )
            .setAudioFormat(
                AudioFormat.Builder()
                    .setSampleRate(SAMPLE_RATE)
                    .setChannelMask(AudioFormat.CHANNEL_OUT_MONO)
                    .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                    .build()
            )
            .setBufferSizeInBytes(bufSize * 2)
            .setTransferMode(AudioTrack.MODE_STREAM)
            .build()

        // Pre-allocate Channel + prime threshold based on mediaUsage BEFORE
        // launching the writer coroutine.
        val queue = Channel<ByteArray>(if (mediaUsage) 4096 else 64)
        // Media mode waits for 4 chunks before playing; voice mode waits for 1.
        val primeThreshold = if (mediaUsage) 4 else JITTER_CHUNKS_BEFORE_START
        inbox = queue
        scope = CoroutineScope(Dispatchers.Default + Job())
        scope!!.launch {
            var i = 0
            // Chunks written before play() fill the stream buffer. Playback starts once
            // primeThreshold chunks have been written, which gives a jitter cushion.
            for (chunk in queue) {
                if (primed) {
                    writeInternal(chunk)
                } else {
                    i++
                    if (i >= primeThreshold) {
                        primed = true
                        audioTrack?.play()
                        writeInternal(chunk)
                    } else {
                        writeInternal(chunk)
                    }
                }
            }
        }
        Log.d(TAG, "started")
    }

    fun stop() {
        if (!started) return
        started = false
        primed = false
        inbox?.cancel()
        inbox = null
        scope?.cancel()
        scope = null
        try {
            audioTrack?.stop()
            audioTrack?.release()
        } catch (e: Exception) {
            Log.e(TAG, "stop failed: ${e.message}")
        }
        audioTrack = null
        Log.d(TAG, "stopped")
    }

    /** Push raw PCM16 LE bytes to be played. Starts the track if needed. */
    fun enqueue(pcm16: ByteArray) {
        // muted has no effect unless mediaUsage is true.
        if (muted && mediaUsage) return // only drop in media mode
        // The first enqueue after stop() builds a new track with the current mediaUsage.
        if (started.not()) start()
        // The channel suspends when full. trySend fails instead, so the chunk is dropped once 64
        // or 4096 chunks are queued.
        inbox?.trySend(pcm16)
    }

    private fun writeInternal(data: ByteArray) {
        try {
            audioTrack?.write(data, 0, data.size)
        } catch (e: Exception) {
            Log.e(TAG, "write failed: ${e.message}")
        }
    }
}
