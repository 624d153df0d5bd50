/*
 * Receives fused location updates and shows the newest fix as a dot marker on an osmdroid map. The
 * map and marker live in caller-owned Compose states. The first fix with a map present creates the
 * marker and stores it in dotHolder; later fixes only move it.
 */
package ir.telvevo

import android.content.Context

import androidx.compose.runtime.MutableState

import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult

import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker

class FullscreenLocationCallback(
    private val mapHolder: MutableState<MapView?>,
    private val dotHolder: MutableState<Marker?>,
    private val ctx: Context,
    private val locationOff: MutableState<Boolean>,
) : LocationCallback() {
    override fun onLocationResult(result: LocationResult) {
        // An update with no locations is ignored and leaves locationOff untouched.
        val loc = result.locations.lastOrNull() ?: return
        // Cleared before the map check, so a fix arriving before the map exists still marks
        // location as available.
        locationOff.value = false
        val map = mapHolder.value ?: return
        val pt = GeoPoint(loc.latitude, loc.longitude)
        val existing = dotHolder.value
        if (existing == null) {
            val dot = Marker(map).apply {
                position = pt
                setAnchor(0.5f, 0.5f)
                icon = ctx.getDrawable(R.drawable.ic_my_location_dot)
                    ?: run { setDefaultIcon(); icon }
                setInfoWindow(null)
            }
            map.overlays.add(dot)
            dotHolder.value = dot
        } else {
            // Reuses the stored marker instead of adding another overlay on each fix.
            existing.position = pt
        }
        // Forces a redraw, because changing overlays or a marker's position does not repaint the
        // map here.
        map.invalidate()
    }
}
