/*
 * When a view-once audio player is disposed, marks it consumed if it was playing or had a file
 * loaded, then always runs cleanup.
 */
package ir.telvevo

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState

class ViewOnceAudioDisposable(
    private val playFileRef: MutableState<*>,
    private val consume: () -> Unit,
    private val cleanup: () -> Unit,
    private val isPlayingDelegate: MutableState<Boolean>
) : DisposableEffectResult {
    override fun dispose() {
        if (isPlayingDelegate.value || playFileRef.value != null) {
            consume()
        }
        cleanup()
    }
}
