package ir.telvevo

import androidx.compose.runtime.DisposableEffectResult

class `ChatActivityKt$ChatScreen$lambda$219$0$$inlined$onDispose$1` : DisposableEffectResult {
    override fun dispose() {
        // Empties ChatImageGallery when this effect leaves composition, so entries don't carry
        // over.
        ChatImageGallery.clear()
    }
}
