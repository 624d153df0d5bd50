/*
 * Draws one cell of a lazy grid of recent stickers and GIFs: a square, rounded, theme-tinted box
 * showing either the sticker image or a GIF preview, with a small "GIF" badge on gif items. One
 * FavoritesPickerItem instance holds the whole list and is invoked once per grid index. Each cell
 * remembers a FavoritesPickerClickHandler, which the box's pointerInput runs; it hands long
 * presses to FavoritesPickerDeleteTap with the pendingDelete state and taps to
 * FavoritesPickerOpenTap with onItemClick. stickerContentToUrl turns a sticker's content string
 * into a local file URL when the file is synced, or else into a URL from the loaded packs.
 */
package ir.telvevo

import android.content.Context

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil3.ImageLoader
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.crossfade

import ir.telvevo.core.database.RecentMediaEntity

class FavoritesPickerItem(
    private val items: List<RecentMediaEntity>,
    private val isDarkTheme: Boolean,
    private val onItemClick: (RecentMediaEntity) -> Unit,
    private val pendingDelete: MutableState<RecentMediaEntity?>,
    private val context: Context,
    private val imageLoader: ImageLoader,
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        // Indexing throws when index is outside items, so the grid's item count must come from
        // this same list.
        val item = items[index]
        // Keyed on item and onItemClick, so a new handler is built only when the cell shows
        // another item or the callback changes.
        val handler = remember(item, onItemClick) { FavoritesPickerClickHandler(item, pendingDelete, onItemClick) }
        Box(
            modifier = Modifier
                .aspectRatio(1f)
                .clip(RoundedCornerShape(6.dp))
                .background(if (isDarkTheme) Color(0xFF2A2A2A) else Color(0xFFE0E0E0))
                .pointerInput(item.content, handler),
            contentAlignment = Alignment.TopStart
        ) {
            // Every type other than "sticker" takes the preview branch, but only "gif" gets the
            // badge below; any other type shows its preview unlabelled.
            val isSticker = item.type == "sticker"
            if (isSticker) {
                // Remembered per content string, so the file check and pack lookup run once per
                // sticker rather than on every recomposition.
                val stickerUrl = remember(item.content) { stickerContentToUrl(context, item.content) }
                StickerImage(url = stickerUrl, modifier = Modifier.fillMaxSize().padding(2.dp), contentDescription = tr("chat.e_sticker", "استیکر"))
            } else {
                // This request is rebuilt on every recomposition but is loaded through the shared
                // imageLoader.
                val gifPreviewRequest = ImageRequest.Builder(context).data(item.previewUrl).crossfade(true).build()
                AsyncImage(
                    model = gifPreviewRequest,
                    contentDescription = "GIF",
                    imageLoader = imageLoader,
                    modifier = Modifier.fillMaxSize().padding(2.dp),
                    contentScale = ContentScale.Fit
                )
            }
            // The badge is declared after the image, so it draws on top of it in the top-left
            // corner.
            if (item.type == "gif") {
                Box(
                    modifier = Modifier.align(Alignment.TopStart).padding(2.dp)
                        .background(Color.Black.copy(alpha = 0.5f), RoundedCornerShape(3.dp))
                        .padding(horizontal = 3.dp, vertical = 0.dp)
                ) {
                    Text("GIF", fontSize = 8.sp, fontWeight = FontWeight.Bold, color = Color.White)
                }
            }
        }
    }
}

/** A favorite's gestures: a tap opens (sends) it, a long press marks it for removal from the recent list. */
internal class FavoritesPickerClickHandler(
    private val item: RecentMediaEntity,
    private val pendingDelete: MutableState<RecentMediaEntity?>,
    private val onItemClick: (RecentMediaEntity) -> Unit,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        detectTapGestures(onLongPress = FavoritesPickerDeleteTap(item, pendingDelete), onTap = FavoritesPickerOpenTap(onItemClick, item))
    }
}

/** The image of a recent sticker (sticker://pack/file): its synced file when StickerSync has it, else its URL in the loaded packs. */
internal fun stickerContentToUrl(context: Context, content: String): String {
    val pack = content.removePrefix("sticker://").substringBefore('/')
    val filename = content.substringAfterLast('/')
    val local = StickerSync.localFilePath(context, pack, filename)
    // File.length() is 0 for a missing file, so both a missing file and an empty one fall through
    // to the pack lookup.
    if (local.length() > 0) return "file://" + local.absolutePath
    // Yields null when no packs are loaded or when no pack or sticker matches.
    val sticker = StickerCache.INSTANCE.packs?.firstOrNull { it.name == pack }?.stickers?.firstOrNull { it.filename == filename }
    // Uses thumbUrl, or url when thumbUrl is empty; with no matching sticker, absoluteStickerUrl
    // receives an empty string.
    return absoluteStickerUrl(context, sticker?.let { it.thumbUrl.ifEmpty { it.url } }.orEmpty())
}
