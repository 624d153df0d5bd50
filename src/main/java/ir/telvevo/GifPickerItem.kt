/*
 * Renders one square, rounded tile of a lazy GIF grid. An instance is built once with the GIF
 * list, the theme flag, the click callback and a Coil ImageLoader, then invoked for each grid
 * index. Each tile shows the GIF preview through Coil and hands clicks to a GifSelectAction bound
 * to the composition's coroutine scope and the app database.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import coil3.ImageLoader
import coil3.compose.AsyncImage
import coil3.request.CachePolicy
import coil3.request.ImageRequest
import coil3.request.crossfade
import ir.telvevo.core.database.AppDatabase

/**
 * یک خانه از grid انتخاب GIF.
 */
class GifPickerItem(
    private val items: List<ChatGifInfo>,
    private val isDarkTheme: Boolean,
    private val onGifClick: (String) -> Unit,
    private val context: Context,
    private val imageLoader: ImageLoader,
) {
    @Composable
    operator fun invoke(total: LazyGridItemScope, index: Int) {
        // The index must lie within items, or this throws IndexOutOfBoundsException; the grid
        // scope parameter is not used.
        val gif = items[index]
        val localContext = LocalContext.current
        // The database comes from the composition's context, while the image request below uses
        // the constructor's context.
        val database = remember(localContext) { AppDatabase.getInstance(localContext) }
        val scope = rememberCoroutineScope()
        // The keyed remember rebuilds the click action only when the gif, scope, callback or
        // database changes, so recompositions reuse the same handler.
        val onGifClickAction = remember(gif, scope, onGifClick, database) {
            GifSelectAction(
                gif = gif,
                gifScope = scope,
                onGifClick = onGifClick,
                gifDb = database,
            )
        }
        Box(
            modifier = Modifier
                .aspectRatio(1f)
                .clip(RoundedCornerShape(8.dp))
                .background(if (isDarkTheme) Color(0xFF2A2A2A) else Color(0xFFE0E0E0))
                .clickable(onClick = onGifClickAction),
            contentAlignment = Alignment.TopStart,
        ) {
            // An empty previewUrl falls back to the full gif.url, and every tile loads with disk
            // caching and crossfade turned off.
            val previewUrl = gif.previewUrl
            AsyncImage(
                model = ImageRequest.Builder(context)
                    .data(if (previewUrl.isEmpty()) gif.url else previewUrl)
                    .crossfade(false)
                    .diskCachePolicy(CachePolicy.DISABLED)
                    .build(),
                contentDescription = "GIF",
                imageLoader = imageLoader,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
        }
    }
}
