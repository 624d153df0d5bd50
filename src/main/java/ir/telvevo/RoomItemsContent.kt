/*
 * Draws the room card at a given list index. Its select action writes to selectedRoom and its edit
 * action writes to editRoom.
 */
package ir.telvevo

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

internal class RoomItemsContent(
    private val items: List<SetupRoom>,
    private val selectedRoom: androidx.compose.runtime.MutableState<String?>,
    private val editRoom: androidx.compose.runtime.MutableState<SetupRoom?>,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        val r = items[index]
        val onSelect = remember(r) { SelectRoomAction(r, selectedRoom) }
        // Like onSelect, this is keyed on r, so it is rebuilt only when the room changes.
        val onEdit = remember(r) { EditRoomAction(r, editRoom) }
        RoomCard(r, onSelect, onEdit)
    }
}
