/*
 * Removes the entry at a fixed index from the shared Uri list when clicked.
 */
package ir.telvevo

import android.net.Uri
import androidx.compose.runtime.MutableState

internal class RemoveItemClick(
    private val onCancel: () -> Unit,
    private val itemsState: MutableState<List<Uri>>,
    private val idx: Int,
) : () -> Unit {

    private fun removeItem() {
        val mutableList = itemsState.value.toMutableList()
        mutableList.removeAt(idx)
        // When the last item goes, onCancel runs and itemsState keeps its old list, so removing
        // index 0 from [a] never writes [].
        if (mutableList.isEmpty()) {
            onCancel()
            return
        }
        itemsState.value = mutableList
    }

    override operator fun invoke() = removeItem()
}
