/*
 * Plays ringback in beats: each run builds a fresh ToneGenerator, plays RINGBACK_TONE_MS of
 * ringtone, schedules that generator's teardown 200 ms later and reposts itself every
 * RINGBACK_PERIOD_MS while service.ringbackActive stays true. The shared beat counter numbers each
 * attempt in the logs, and service.ringbackTone points at the current generator.
 */
package ir.telvevo

import android.media.AudioManager
import android.media.ToneGenerator
import android.os.Handler
import android.util.Log

import kotlin.jvm.internal.Ref

/**
 * پخش دوره‌ای بوقِ انتظار (ringback) تا وقتی ringbackActive روشن است.
 */
class RingbackToneRunnable(
    private val service: CallService,
    private val beat: Ref.IntRef,
    private val handler: Handler
) : Runnable {

    override fun run() {
        // The flag is checked here as well as before reposting, so clearing it ends the chain at
        // the next beat.
        if (!service.ringbackActive) return
        beat.element++
        var started = false
        try {
            val tone = ToneGenerator(
                AudioManager.STREAM_VOICE_CALL, 80
            )
            service.ringbackTone = tone
            started = tone.startTone(
                ToneGenerator.TONE_SUP_RINGTONE, service.RINGBACK_TONE_MS
            )
            // آزادسازی با تأخیر بعد از پایان قطعهٔ بوق تا پخش کامل انجام شود.
            handler.postDelayed({
                stopRingbackTone(tone, service)
            }, service.RINGBACK_TONE_MS + 200L)
        } catch (e: Exception) {
            Log.w(
                "CallService", "بوقِ انتظار #${beat.element} ساخته نشد: ${e.message}"
            )
        }
        Log.d(
            "CallService",
            "\uD83D\uDD14 بوقِ انتظار #${beat.element} " +
            "(startTone=$started, mode=${service.audioManager.mode})"
        )
        if (service.ringbackActive) {
            handler.postDelayed(this, service.RINGBACK_PERIOD_MS)
        }
    }

    companion object {
        private fun stopRingbackTone(
            generator: ToneGenerator, service: CallService
        ) {
            try { generator.stopTone() } catch (_: Exception) {}
            try { generator.release() } catch (_: Exception) {}
            // Clears the shared field only if no newer beat has already replaced it, so a later
            // generator stays reachable.
            if (service.ringbackTone === generator) service.ringbackTone = null
        }
    }
}
