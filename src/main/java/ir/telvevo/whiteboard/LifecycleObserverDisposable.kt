/*
 * Lets a Compose DisposableEffect detach a lifecycle observer: when the effect leaves composition,
 * dispose removes the observer from the owner's lifecycle.
 */
package ir.telvevo.whiteboard

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class LifecycleObserverDisposable(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver,
) : DisposableEffectResult {
    override fun dispose() { lifecycleOwner.lifecycle.removeObserver(observer) }
}
