/*
 * Cleanup result for a DisposableEffect that detaches the observer from the owner's lifecycle when
 * the effect leaves composition, so it stops getting events.
 */
package ir.telvevo

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

internal class GroupsContentLifecycleDisposable(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver
) : DisposableEffectResult {
    public override fun dispose() {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
}
