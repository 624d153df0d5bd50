package ir.telvevo

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState

private class ProcessingDisposable(private val isProcessing: MutableState<Boolean>) : DisposableEffectResult {
    override fun dispose() {
        // The bar is hidden only if work is still running when the effect leaves.
        if (isProcessing.value) ChatStatusBar.hide()
    }
}
