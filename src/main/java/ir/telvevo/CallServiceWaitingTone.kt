/*
 * Plays a short beep on the voice-call stream every three seconds while CallService.waitingCall
 * holds a value, giving up after 32 seconds at most.
 */
package ir.telvevo

import android.media.AudioManager
import android.media.ToneGenerator
import android.util.Log

import kotlinx.coroutines.delay

/**
 * بوق پشت‌خطی تا وقتی تماسِ در انتظار وجود دارد؛
 * حداکثر ۳۲ ثانیه پخش می‌شود.
 */
suspend fun CallService.startWaitingTone() {
    var tone: ToneGenerator? = null
    try {
        tone = ToneGenerator(AudioManager.STREAM_VOICE_CALL, 70)
        val deadline = System.currentTimeMillis() + 32000L

        while (CallService.waitingCall.value != null
            && System.currentTimeMillis() < deadline) {
            tone.startTone(ToneGenerator.TONE_PROP_BEEP2, 400)
            delay(3000)
        }
    } catch (e: Exception) {
        Log.w("CallService", "⏳ بوقِ پشتِ\u200cخطی پخش نشد: ${e.message}")
    } finally {
        // Runs on every exit path, including a failed construction or playback, so the generator
        // is always released.
        try { tone?.release() } catch (_: Exception) {}
    }
}
