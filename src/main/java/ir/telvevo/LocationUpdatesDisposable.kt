/*
 * Serves as a DisposableEffect's result and stops the fused location updates for the callback when
 * the effect leaves composition. Nothing is removed unless the shared registered flag shows that
 * updates were requested.
 */
package ir.telvevo

import androidx.compose.runtime.DisposableEffectResult

import com.google.android.gms.location.FusedLocationProviderClient

import kotlin.jvm.internal.Ref

/** Stops the location updates on dispose if they were registered. */
class LocationUpdatesDisposable(
    private val registered: Ref.BooleanRef,
    private val fused: FusedLocationProviderClient,
    private val cb: FullscreenLocationCallback,
) : DisposableEffectResult {
    override fun dispose() {
        if (registered.element) {
            try {
                // Any exception from the removal call is swallowed, so disposal never throws.
                fused.removeLocationUpdates(cb)
            } catch (_: Exception) { }
        }
    }
}
