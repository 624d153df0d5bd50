/*
 * Resolves a sticker URL to a local JSON path held in Compose state, shows a placeholder until
 * that path exists, then hosts a native AXrLottieImageView sized to the smaller side of its
 * constraints. The view's tag stores the last path and size it rendered, so a new drawable is
 * built only when either one changes. A drawable that is replaced or released is stopped and
 * recycled first.
 */
package ir.telvevo

import android.util.Log
import android.widget.ImageView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.viewinterop.AndroidView

import com.aghajari.rlottie.AXrLottieDrawable
import com.aghajari.rlottie.AXrLottieImageView

import java.io.File

/**
 * A lottie sticker rendered with rlottie (via AXrLottie), looping indefinitely. The sticker's
 * JSON is resolved to a local file through [RLottieStickers]; until then a placeholder is shown.
 */
@Composable
fun RLottieSticker(url: String, modifier: Modifier = Modifier) {
    val context = LocalContext.current
    // Keying remember on url resets the path to null when the URL changes, so the placeholder
    // shows while the new file is resolved.
    var jsonPath: String? by remember(url) { mutableStateOf(null) }
    // When url changes, the previous lookup is cancelled and a new one starts.
    LaunchedEffect(url) { jsonPath = RLottieStickers.localJson(context, url) }

    BoxWithConstraints(modifier) {
        val density = LocalDensity.current
        // The smaller side keeps the square render inside the box; for example, 100dp by 200dp at
        // density 2.0 gives 200 px, and the result is clamped to 48–512.
        val px = with(density) { minOf(maxWidth, maxHeight).toPx() }.toInt().coerceIn(48, 512)
        // A local copy lets the null check smart-cast the delegated state.
        val path = jsonPath
        if (path == null) {
            // Loading placeholder.
            Box(Modifier.fillMaxSize().background(MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.35f), RectangleShape))
        } else {
            AndroidView(
                factory = { c ->
                    AXrLottieImageView(c).apply { scaleType = ImageView.ScaleType.FIT_CENTER }
                },
                modifier = Modifier.fillMaxSize(),
                // Release the player's native composition when the view leaves the composition.
                onRelease = { view ->
                    try { view.stopAnimation(); view.lottieDrawable?.recycle() } catch (_: Throwable) {}
                },
                update = { view ->
                    // Rebuild the drawable only when the file or the render size changes.
                    val key = "$path@$px"
                    if (view.tag != key) {
                        // The tag is set before building, so a failed build is not retried for the
                        // same path and size on later updates.
                        view.tag = key
                        try {
                            view.lottieDrawable?.let { old -> view.stopAnimation(); old.recycle() }
                            view.lottieDrawable = AXrLottieDrawable.fromFile(File(path))
                                .setSize(px, px)
                                .setCacheEnabled(false)
                                .setFpsLimit(true)
                                .setAutoRepeat(true)    // infinite loop
                                .setAutoStart(true)
                                .build()
                            view.playAnimation()
                        } catch (t: Throwable) {
                            // Errors are logged and not rethrown, so a bad file cannot crash the
                            // composition.
                            Log.e("RLottieSticker", "render failed $path: ${t.message}")
                        }
                    }
                },
            )
        }
    }
}
