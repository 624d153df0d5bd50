/*
 * Renders one pack tab of a lazy list by index: a 42dp rounded box holding the pack icon, tinted
 * when it is the currently visible pack. Tapping the tab scrolls the shared grid to that pack.
 * Positions in items must line up with positions in packStartIndices, which hold each pack's start
 * index in the grid.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class StickerPickerPanelIndexedItem(
    private val items: List<ChatStickerPack>,
    private val currentVisibleIndex: Int,
    private val context: Context,
    private val packStartIndices: List<Int>,
    private val scope: CoroutineScope,
    private val gridState: LazyGridState
) {

    @Composable
    operator fun invoke(itemScope: LazyItemScope, index: Int) {
        val pack = items[index]
        // Only the tab whose index equals currentVisibleIndex gets the translucent blue
        // background.
        val isVisible = index == currentVisibleIndex
        val firstSticker = pack.stickers.firstOrNull()
        // Prefer the first sticker's image as the pack icon, falling back to the pack thumbnail.
        val iconUrl = firstSticker?.let { absoluteStickerUrl(context, it.thumbUrl.ifEmpty { it.url }) }
            ?: absoluteStickerUrl(context, pack.thumbnailUrl)

        Box(
            modifier = Modifier
                .size(42.dp)
                .clip(RoundedCornerShape(8.dp))
                .background(if (isVisible) Color(0xFF2196F3).copy(alpha = 0.2f) else Color.Transparent, RectangleShape)
                .clickable {
                    // Jumps to one past the pack's start index: for example, a start of 12 scrolls
                    // to grid item 13. A missing entry falls back to 0, which gives item 1.
                    val target = packStartIndices.getOrElse(index) { 0 } + 1
                    scope.launch { gridState.scrollToItem(target) }
                },
            contentAlignment = Alignment.Center
        ) {
            StickerImage(iconUrl, Modifier.size(34.dp), pack.title)
        }
    }
}
