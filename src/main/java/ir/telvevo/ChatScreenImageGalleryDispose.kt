/*
 * Clears the shared ChatImageGallery when the owning effect is disposed.
 */
package ir.telvevo

import androidx.compose.runtime.DisposableEffectResult

class ChatScreenImageGalleryDispose : DisposableEffectResult {
    override fun dispose() {
        ChatImageGallery.clear()
    }
}
