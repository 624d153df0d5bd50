package ir.telvevo

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import ir.telvevo.core.database.RecentMediaEntity

// Tap handling for a single favorites cell: a tap opens the item, a long-press marks
// it as pending deletion.
internal suspend fun PointerInputScope.detectFavoritePickerTaps(
    item: RecentMediaEntity,
    pendingDelete: MutableState<RecentMediaEntity?>,
    onItemClick: (RecentMediaEntity) -> Unit
) {
    // Long-press only records the item in pendingDelete and removes nothing here; both handlers
    // capture this item.
    detectTapGestures(
        onLongPress = FavoritesPickerDeleteTap(item, pendingDelete),
        onTap = FavoritesPickerOpenTap(onItemClick, item)
    )
}
