package ir.telvevo

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import ir.telvevo.core.data.WebSessionInfo

/**
 * Renders a single row of the web-sessions list. Works out whether the
 * row is this device and whether it is the one currently being revoked,
 * and wires the click handler to the list's `confirmRevoke` state.
 */
@Composable
internal fun LazyItemScope.WebSessionItem(
    index: Int,
    items: List<WebSessionInfo>,
    myDevice: String,
    revoking: MutableState<String?>,
    confirmRevoke: MutableState<WebSessionInfo?>,
) {
    // index must lie within items; an out-of-range index throws IndexOutOfBoundsException.
    val info = items[index]
    val isMine = info.device == myDevice
    // Matching is by device string, so every row sharing the revoking device shows as revoking.
    val isRevoking = revoking.value == info.device
    // Remembered per item so the row keeps a stable click handler.
    val onRevoke = remember(info) { { confirmRevoke.value = info } }
    WebSessionRow(
        info = info,
        isMine = isMine,
        isRevoking = isRevoking,
        onRevoke = onRevoke,
    )
}
