/*
 * A map overlay that turns a confirmed single tap into an animated pan: the tap's pixel position
 * is projected to a geographic point, and the map controller animates to that point.
 */
package ir.telvevo

import android.view.MotionEvent
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapController
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Overlay

class TapOverlay : Overlay() {
    override fun onSingleTapConfirmed(e: MotionEvent?, mapView: MapView?): Boolean {
        if (e != null && mapView != null) {
            val geoPoint: GeoPoint =
                mapView.projection.fromPixels(e.x.toInt(), e.y.toInt(), null, false) as GeoPoint
            (mapView.controller as MapController).animateTo(geoPoint, null, null)
        }
        return true // Consume the event
    }
}
