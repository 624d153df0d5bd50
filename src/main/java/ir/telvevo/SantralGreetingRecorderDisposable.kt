package ir.telvevo

import android.media.MediaPlayer
import android.media.MediaRecorder
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import java.io.File

internal class SantralGreetingRecorderDisposable(
    private val scope: DisposableEffectScope,
    private val recorder: MutableState<MediaRecorder?>,
    private val player: MutableState<MediaPlayer?>,
    private val pending: MutableState<File?>
) : DisposableEffectResult {
    /**
     * Each step is wrapped separately so one failure, such as stopping a recorder that never
     * started, does not skip the releases after it.
     */
    override fun dispose() {
        runCatching { recorder.value?.stop() }
        runCatching { recorder.value?.release() }
        runCatching { player.value?.release() }
        runCatching { BtMicRoute.release() }
        // An unsaved pending recording is discarded on dispose.
        runCatching { pending.value?.delete() }
    }
}
