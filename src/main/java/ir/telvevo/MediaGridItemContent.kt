/*
 * Draws one square grid cell for a shared-media item, picked by index. The cell shows the
 * thumbnail and then at most one overlay: a download progress ring, or a dimmed download badge
 * when no local copy is found. A long press passes the item's key to onMenu, and the item menu is
 * open only while menuFor equals that key. Closing the menu calls onMenu(null), and it also offers
 * a jump to the item in its chat.
 */
package ir.telvevo

import android.content.Context

import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.airbnb.lottie.L

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MediaGridItemContent(
    private val items: List<SharedMediaItem>,
    private val downloaded: Map<String, String?>,
    private val context: Context,
    private val onMenu: (String?) -> Unit,
    private val onOpen: (SharedMediaItem) -> Unit,
    private val menuFor: String?,
    private val onShowInChat: (SharedMediaItem) -> Unit,
) : @androidx.compose.runtime.Composable LazyGridItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyGridItemScope, index: Int) {
        val item = items[index]
        // Starts as true so the badge stays hidden until the file check has run. Keyed like the
        // effect below, so it resets when the item or its downloaded path changes.
        val loaded = remember(item.key, downloaded[item.rowId]) { mutableStateOf(true) }
        LaunchedEffect(item.key, downloaded[item.rowId]) {
            // Shows the download badge only while no local copy exists
            loaded.value = withContext(Dispatchers.IO) {
                // The local-file lookup runs on the IO dispatcher, keeping disk access off the
                // main thread. A null result means no local copy, which shows the badge.
                smLocalFile(context, item, downloaded[item.rowId]) != null
            }
        }
        androidx.compose.foundation.layout.Box(
            Modifier.aspectRatio(1f).padding(1.dp)
                .combinedClickable(onLongClick = { onMenu(item.key) }, onClick = { onOpen(item) }),
            Alignment.Center,
        ) {
            MediaThumb(item, downloaded[item.rowId])
            when {
                // An active download takes priority: the ring is shown instead of the badge even
                // when no local file exists yet.
                ChatDownloadProgress.get(item.timestamp) != null ->
                    DownloadRing(item, 44.dp, dimStrip = false)
                // When the file size is null or zero, the badge shows only the icon, with no size
                // text.
                !loaded.value -> Column(
                    Modifier
                        .background(Color.Black.copy(alpha = .45f), RoundedCornerShape(16.dp))
                        .padding(horizontal = 8.dp, vertical = 4.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Icon(L.download, null, Modifier.size(20.dp), tint = Color.White)
                    (item.attachment?.fileSize ?: 0L).takeIf { it > 0 }?.let { sz ->
                        Text(smDigits(formatFileSize(sz)), fontSize = 10.sp, color = Color.White)
                    }
                }
            }
            // The menu is always composed, and its first argument decides whether it is visible
            // for this cell.
            ItemMenu(
                menuFor == item.key, { onMenu(null) }, { onShowInChat(item) },
            )
        }
    }
}
