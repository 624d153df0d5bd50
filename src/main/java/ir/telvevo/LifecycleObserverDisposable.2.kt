package ir.telvevo

import androidx.activity.ComponentActivity
import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver

/** Removes the lifecycle observer from the activity when the effect is disposed. */
class LifecycleObserverDisposable(
    private val activity: ComponentActivity?,
    private val observer: LifecycleEventObserver
) : DisposableEffectResult {
    override fun dispose() {
        // When activity is null nothing is removed, so dispose does nothing.
        activity?.lifecycle?.removeObserver(observer)
    }
}
