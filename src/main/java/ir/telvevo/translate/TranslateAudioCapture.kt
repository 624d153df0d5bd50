package ir.telvevo.translate

import android.content.Context
import android.util.Base64
import android.util.Log
import ir.telvevo.call.WebRTCClient
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.atomic.AtomicLong
import kotlin.math.max
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

/**
 * Captures the local microphone audio using WebRTCClient's audio tap,
 * resamples it to 24 kHz mono PCM16, batches into 100 ms chunks,
 * base64-encodes each chunk and pushes it through
 * [TranslateSocketBridge.sendAudioChunk].
 */
class TranslateAudioCapture(
    private val context: Context,
    private val webRTCClient: WebRTCClient,
    private val callId: String,
) {
    companion object {
        private const val TAG = "TranslateAudioCapture"
        private const val TARGET_SAMPLE_RATE = 24_000
        private const val CHUNK_MS = 100L
        /**
         * One chunk is 2400 samples, 4800 bytes of PCM16, 100 ms at 24 kHz.
         */
        private const val TARGET_SAMPLES_PER_CHUNK =
            (TARGET_SAMPLE_RATE * CHUNK_MS / 1000L).toInt()  // 2400
    }

    /**
     * Wrapper for the raw PCM frame delivered by the audio tap. Carries
     * the metadata we need to convert it to [TARGET_SAMPLE_RATE] mono.
     */
    class RawFrame(
        val data: ByteArray,
        val sampleRate: Int,
        val channelCount: Int,
    )

    // Bounded inbox so a slow encoder/sender can't grow memory unboundedly.
    // Old (not-yet-processed) frames are dropped — better to lose a
    // frame than to block the audio thread.
    private val inbox = Channel<RawFrame>(capacity = 32, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    /**
     * This scope has its own Job, so stop() cancels only this capture's coroutine.
     */
    private val scope = CoroutineScope(Dispatchers.Default + Job())

    @Volatile private var running = false
    /**
     * incrementAndGet makes the first chunk number 1. The counter is not reset by stop().
     */
    private val seq = AtomicLong(0)

    // Pre-allocated accumulator used while building fixed-size chunks.
    // Sized for four full chunks so there's no realloc on the hot path.
    private var accum: ShortArray = ShortArray(TARGET_SAMPLES_PER_CHUNK * 4)
    private var accumLen = 0

    fun start() {
        if (running) return
        running = true

        webRTCClient.setTranslateAudioTapListener { raw, sampleRate, channelCount ->
            // Lightweight hand-off: copy the byte array and push it onto
            // the channel. Heavy work happens on the coroutine below.
            inbox.trySend(RawFrame(raw.copyOf(), sampleRate, channelCount))
        }
        scope.launch {
            // The loop ends when stop() closes the inbox. The running check also drops any frames
            // still queued.
            for (raw in inbox) {
                if (!running) break
                // A failing frame is logged and skipped, so capture continues with the next frame.
                try {
                    processFrame(raw)
                } catch (e: Exception) {
                    Log.e(TAG, "processFrame failed: ${e.message}")
                }
            }
        }
        Log.d(TAG, "started (call=$callId)")
    }

    fun stop() {
        if (!running) return
        running = false
        webRTCClient.setTranslateAudioTapListener(null)
        inbox.close()
        scope.cancel()
        accumLen = 0
        Log.d(TAG, "stopped (call=$callId)")
    }

    /**
     * For example, a 10 ms stereo frame at 48 kHz is 1920 bytes. That gives 960 shorts, 480 mono
     * samples and 240 at 24 kHz, so ten frames fill one chunk.
     */
    private fun processFrame(raw: RawFrame) {
        // 1) Downmix to mono if needed.
        val mono = toMonoShorts(raw.data, raw.channelCount)

        // 2) Resample to TARGET_SAMPLE_RATE using linear interpolation.
        val resampled = resampleLinear(mono, raw.sampleRate, TARGET_SAMPLE_RATE)

        // 3) Append into accumulator, flush whole 100ms chunks as they fill.
        if (accumLen + resampled.size > accum.size) {
            // Grow the array BEFORE writing — avoids out-of-bounds copy
            // when a single resampled frame is larger than the residual
            // accumulator capacity.
            accum = accum.copyOf(maxOf(accum.size * 2, accumLen + resampled.size))
        }
        System.arraycopy(resampled, 0, accum, accumLen, resampled.size)
        accumLen += resampled.size

        while (accumLen >= TARGET_SAMPLES_PER_CHUNK) {
            // Snapshot the head, slide the tail forward.
            val chunk = accum.copyOfRange(0, TARGET_SAMPLES_PER_CHUNK)
            // The source and destination overlap here. System.arraycopy handles that as if through
            // a temporary copy.
            System.arraycopy(accum, TARGET_SAMPLES_PER_CHUNK, accum, 0, accumLen - TARGET_SAMPLES_PER_CHUNK)
            accumLen -= TARGET_SAMPLES_PER_CHUNK
            sendChunk(chunk)
        }
    }

    /**
     * Take a MONO ShortArray and return a new array resampled from
     * [fromRate] to [toRate]. Uses simple linear interpolation.
     */
    private fun resampleLinear(samples: ShortArray, fromRate: Int, toRate: Int): ShortArray {
        // These early returns give back the input array itself, not a copy.
        if (fromRate == toRate) return samples
        if (samples.isEmpty()) return samples

        val ratio = toRate.toDouble() / fromRate.toDouble()
        // Output length is at least 1. At 48 kHz to 24 kHz the ratio is 0.5, so 480 samples become
        // 240 and srcPos = 2i.
        val outLen = max(1, (samples.size * ratio).toInt())
        val out = ShortArray(outLen)
        for (i in 0 until outLen) {
            val srcPos = i.toDouble() / ratio
            val i0 = srcPos.toInt().coerceIn(0, samples.size - 1)
            // Clamping i1 keeps the last output from reading past the end. It then repeats the
            // final sample.
            val i1 = (i0 + 1).coerceAtMost(samples.size - 1)
            val frac = srcPos - i0
            val s0 = samples[i0].toDouble()
            val s1 = samples[i1].toDouble()
            val v = s0 + (s1 - s0) * frac
            // v lies between two Short values, so it fits. toInt truncates toward zero.
            out[i] = v.toInt().toShort()
        }
        return out
    }

    /**
     * Downmix interleaved samples [samples] (whose channel count is
     * [channels]) to mono. Only converts to shorts if already mono.
     */
    private fun toMonoShorts(samples: ByteArray, channels: Int): ShortArray {
        // Treat bytes as little-endian PCM16.
        val asShort = ByteBuffer.wrap(samples).order(ByteOrder.LITTLE_ENDIAN)
        // An odd trailing byte is ignored.
        val sampleCount = samples.size / 2
        if (channels <= 1) {
            val out = ShortArray(sampleCount)
            asShort.asShortBuffer().get(out)
            return out
        }
        // An incomplete trailing frame is dropped. The sum is an Int, so adding several Short
        // values cannot overflow.
        val monoLen = sampleCount / channels
        val out = ShortArray(monoLen)
        val shortBuf = asShort.asShortBuffer()
        for (i in 0 until monoLen) {
            var sum = 0
            for (c in 0 until channels) {
                sum += shortBuf.get().toInt()
            }
            out[i] = (sum / channels).toShort()
        }
        return out
    }

    /** Encode [data] as base64 PCM16-LE and emit via [TranslateSocketBridge]. */
    private fun sendChunk(data: ShortArray) {
        // A 2400-sample chunk is 4800 bytes, which encodes to 6400 base64 characters.
        val bb = java.nio.ByteBuffer.allocate(data.size * 2).order(java.nio.ByteOrder.LITTLE_ENDIAN)
        bb.asShortBuffer().put(data)
        val base64 = Base64.encodeToString(bb.array(), Base64.NO_WRAP)
        TranslateSocketBridge.sendAudioChunk(context, callId, seq.incrementAndGet(), base64)
    }
}
