package ir.telvevo

import androidx.compose.runtime.DisposableEffectResult

class `ChatActivityKt$ChatScreen$lambda$221$0$$inlined$onDispose$1` : DisposableEffectResult {
    override fun dispose() {
        // Empties ChannelVideoGallery when this effect leaves composition, so entries don't carry
        // over.
        ChannelVideoGallery.clear()
    }
}
