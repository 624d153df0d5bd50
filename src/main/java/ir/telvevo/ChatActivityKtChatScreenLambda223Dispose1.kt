package ir.telvevo

import androidx.compose.runtime.DisposableEffectResult

class `ChatActivityKt$ChatScreen$lambda$223$0$$inlined$onDispose$1` : DisposableEffectResult {
    override fun dispose() {
        // Empties ChatVideoGallery when this effect leaves composition, so entries don't carry
        // over.
        ChatVideoGallery.clear()
    }
}
