/*
 * Clears the shared ChatVideoGallery when the owning effect is disposed.
 */
package ir.telvevo

import androidx.compose.runtime.DisposableEffectResult

class ChatScreenVideoGalleryDispose : DisposableEffectResult {
    override fun dispose() {
        ChatVideoGallery.clear()
    }
}
