/*
 * Clears the shared MusicQueue when the owning effect is disposed.
 */
package ir.telvevo

import androidx.compose.runtime.DisposableEffectResult

class ChatScreenMusicQueueDispose : DisposableEffectResult {
    override fun dispose() {
        MusicQueue.clear()
    }
}
