/*
 * DisposableEffect result whose disposal only writes a debug log line naming the video URI.
 */
package ir.telvevo

import android.util.Log

import androidx.compose.runtime.DisposableEffectResult

class VideoDisposeLogger(private val videoUri: String) : DisposableEffectResult {
    override fun dispose() {
        Log.d("VideoDebug", "🛑 Disposing video: $videoUri")
    }
}
