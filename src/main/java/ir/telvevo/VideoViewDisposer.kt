/*
 * Stops the referenced VideoView when a Compose disposable effect ends, then sets the shared
 * reference to null.
 */
package ir.telvevo

import android.widget.VideoView

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState

class VideoViewDisposer(private val videoViewRef: MutableState<VideoView?>) : DisposableEffectResult {
    override fun dispose() {
        val view = videoViewRef.value
        // A null reference means no view is attached, so only the clearing step runs.
        if (view != null) {
            view.stopPlayback()
        }
        videoViewRef.value = null
    }
}
