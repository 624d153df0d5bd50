package ir.telvevo

import androidx.compose.runtime.DisposableEffectResult

/**
 * A disposal result that does no work when the effect leaves.
 */
class `ChatActivityKt$ChatScreen$lambda$174$0$$inlined$onDispose$1` : DisposableEffectResult {
    override fun dispose() {
        // Nothing to release.
    }
}
