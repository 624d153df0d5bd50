package ir.telvevo

import androidx.compose.runtime.DisposableEffectResult

/**
 * A disposal result whose dispose does no work when the effect leaves.
 */
class `ChatActivityKt$ChatScreen$lambda$156$0$$inlined$onDispose$1` : DisposableEffectResult {
    override fun dispose() {
        // Nothing to release.
    }
}
