/*
 * Resets a message text body's expanded and spoiler-revealed flags to false whenever its
 * disposable effect is disposed.
 */
package ir.telvevo

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState

internal class MessageTextBodyDispose(
    private val isExpanded: MutableState<Boolean>,
    private val spoilerRevealed: MutableState<Boolean>,
) : DisposableEffectResult {
    override fun dispose() {
        isExpanded.value = false
        spoilerRevealed.value = false
    }
}
