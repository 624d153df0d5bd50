package ir.telvevo

import androidx.compose.runtime.MutableState

// Marks the item as waiting for unblock confirmation.
internal class BlockedUnblockAction(
    private val item: BlockedItem,
    private val pendingUnblock: MutableState<BlockedItem?>,
) : Function0<Unit> {
    override fun invoke() {
        // Captures this row's item, so the click marks that row.
        pendingUnblock.value = item
    }
}
