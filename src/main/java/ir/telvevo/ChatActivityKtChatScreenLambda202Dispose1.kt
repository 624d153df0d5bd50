package ir.telvevo

import androidx.compose.runtime.DisposableEffectResult

class `ChatActivityKt$ChatScreen$lambda$202$0$$inlined$onDispose$1` : DisposableEffectResult {
    override fun dispose() {
        // Empties MusicQueue once this effect leaves composition, so entries don't outlive it.
        MusicQueue.clear()
    }
}
