/*
 * Draws one entry of a lazy thumbnail strip for a list of picked Uris, tied to a pager that shows
 * the same list. invoke is called per index. It finds the item's position in the shared itemsState
 * list and compares that position with the pager's current page to choose the highlight. A tap
 * passes the position to ScrollToPageClick, which scrolls the pager in coroutineScope. A tap on
 * the corner button passes it to RemoveItemClick, which rewrites itemsState or calls onCancel when
 * the last item goes.
 */
package ir.telvevo

import android.content.Context
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import kotlinx.coroutines.CoroutineScope

// Thumbnail in the strip: tapping selects its page, the corner button removes the item.
internal class MediaPreviewItemContent(
    private val items: List<*>,
    private val pagerState: PagerState,
    private val coroutineScope: CoroutineScope,
    private val itemsState: MutableState<List<Uri>>,
    private val context: Context,
    private val onCancel: () -> Unit,
) {

    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        i: Int,
    ) {
        // Casts each item to Uri, and a non-Uri item throws ClassCastException.
        val uri = items[i] as Uri
        // The position comes from itemsState, not from i. indexOf returns the first match, so
        // duplicate Uris share one index.
        val idx = itemsState.value.indexOf(uri)
        // Pager pages must follow itemsState order: with [a, b, c] on page 1, only b's thumbnail
        // is highlighted.
        val selected = idx == pagerState.currentPage
        Box(
            modifier = Modifier
                .size(48.dp)
                .clip(RoundedCornerShape(6.dp))
                .then(
                    if (selected) {
                        Modifier.border(
                            width = 2.dp,
                            color = Color(0xFF1E88E5),
                            shape = RoundedCornerShape(6.dp),
                        )
                    } else {
                        // Unselected thumbnails get a zero-width transparent border, so only the
                        // selected one shows a frame.
                        Modifier.border(
                            width = 0.dp,
                            color = Color.Transparent,
                            shape = RoundedCornerShape(6.dp),
                        )
                    },
                )
                .background(Color.DarkGray)
                .clickable {
                    ScrollToPageClick(coroutineScope, pagerState, idx).invoke()
                },
            contentAlignment = Alignment.TopStart,
        ) {
            // Coil loads the Uri and crops it to fill the 48dp square.
            AsyncImage(
                model = ImageRequest.Builder(context)
                    .data(uri)
                    .build(),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
            )
            // This box has its own clickable that takes taps on the corner, so removing an item
            // does not also select its page.
            Box(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .size(16.dp)
                    .background(Color.Black.copy(alpha = 0.7f), CircleShape)
                    .clickable { RemoveItemClick(onCancel, itemsState, idx).invoke() },
                contentAlignment = Alignment.Center,
            ) {
                Icon(
                    imageVector = Icons.Filled.Close,
                    contentDescription = null,
                    modifier = Modifier.size(10.dp),
                    tint = Color.White,
                )
            }
        }
    }
}
