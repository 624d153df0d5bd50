/*
 * Renders one square, rounded sticker cell of a lazy grid by index. It picks the full or thumbnail
 * file, resolves it through absoluteStickerUrl and shows it with StickerImage. A tap runs a
 * StickerSendAction built from the pack, sticker, context, scope, database and callback.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import ir.telvevo.core.database.AppDatabase
import kotlinx.coroutines.CoroutineScope

class StickerPickerPanelGridItem(
    private val items: List<ChatStickerInfo>,
    private val packIsAnimating: Boolean,
    private val context: Context,
    private val pack: ChatStickerPack,
    private val scope: CoroutineScope,
    private val db: AppDatabase,
    private val onStickerClick: (String, String) -> Unit
) {

    @Composable
    operator fun invoke(itemScope: LazyGridItemScope, index: Int) {
        // Throws if index is outside items. When thumbUrl is empty, the full url is shown even for
        // stickers that are not animating.
        val sticker = items[index]
        // Animated stickers play their full file only while the pack is animating; otherwise show the thumbnail.
        val displayUrl = if (packIsAnimating && sticker.isAnimated) sticker.url else sticker.thumbUrl.ifEmpty { sticker.url }
        val imageUrl = absoluteStickerUrl(context, displayUrl)
        Box(
            modifier = Modifier
                .aspectRatio(1f)
                .clip(RoundedCornerShape(8.dp))
                // The callback does not wait for the sticker to be recorded as recently used.
                .clickable(onClick = remember(pack, sticker, onStickerClick) {
                    // The keys are pack, sticker and onStickerClick, so a new action is built only
                    // when one of them changes; recomposition otherwise reuses it.
                    StickerSendAction(pack, sticker, context, scope, onStickerClick, db)
                }),
            contentAlignment = Alignment.Center
        ) {
            // The third argument is the sticker's emoji, or the translated "chat.e_sticker" text
            // when the emoji is empty.
            StickerImage(imageUrl, Modifier.fillMaxSize(), sticker.emoji.ifEmpty { tr("chat.e_sticker", "استیکر") })
        }
    }
}
