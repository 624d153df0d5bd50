/*
 * Snapshots an osmdroid map view into a JPEG cache file, retrying on the handler until the tiles
 * are loaded. Each run bumps the shared attempt counter and stops early when live sharing is
 * active or the file already has content. Once hasMapTilesLoaded accepts the drawing cache, an IO
 * coroutine writes the copy and stores the file path on the message rows for locationUrl.
 */
package ir.telvevo

import android.graphics.Bitmap
import android.os.Handler
import android.util.Log
import ir.telvevo.core.database.AppDatabase
import java.io.File
import java.io.FileOutputStream
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.osmdroid.views.MapView

class AttemptRunnable(
    private val attempts: Ref.IntRef,
    private val isActiveLive: Boolean,
    private val mapFile: File,
    private val mapView: MapView,
    private val scope: CoroutineScope,
    private val maxAttempts: Int,
    private val handler: Handler,
    private val db: AppDatabase,
    private val locationUrl: String
) : Runnable {
    override fun run() {
        // The count goes up before the early-exit check, so skipped runs also use up attempts.
        attempts.element++
        if (isActiveLive || (mapFile.exists() && mapFile.length() > 0L)) return
        try {
            mapView.isDrawingCacheEnabled = true
            mapView.buildDrawingCache()
            val drawingCache = mapView.drawingCache
            if (drawingCache != null && hasMapTilesLoaded(drawingCache)) {
                // The copy hands the IO thread its own bitmap instead of the view's drawing cache;
                // a null config falls back to ARGB_8888.
                val bitmap = drawingCache.copy(drawingCache.config ?: Bitmap.Config.ARGB_8888, false)
                scope.launch(Dispatchers.IO) {
                    try {
                        FileOutputStream(mapFile).use { stream ->
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream)
                            db.chatMessageDao().updateMapPathForLocation(locationUrl, mapFile.absolutePath)
                        }
                    } catch (e: Exception) {
                        Log.e("MapCache", "\u062e\u0637\u0627 \u062f\u0631 \u0630\u062e\u06cc\u0631\u0647 \u0646\u0642\u0634\u0647", e)
                    }
                }
                return
            }
        } catch (e: Exception) {
            // Snapshot not ready yet; retry below
        }
        // With maxAttempts 5, runs one to four repost after 800 ms and the fifth run stops.
        if (attempts.element < maxAttempts) {
            handler.postDelayed(this, 800L)
        }
    }
}
