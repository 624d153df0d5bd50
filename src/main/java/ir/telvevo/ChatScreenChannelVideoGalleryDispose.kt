/*
 * Clears the shared ChannelVideoGallery when the owning effect is disposed.
 */
package ir.telvevo

import androidx.compose.runtime.DisposableEffectResult

class ChatScreenChannelVideoGalleryDispose : DisposableEffectResult {
    override fun dispose() {
        ChannelVideoGallery.clear()
    }
}
