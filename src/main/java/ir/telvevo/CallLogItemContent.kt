/*
 * Renders one call-log row in a lazy list. invoke finds the entity by index, builds its click,
 * long-press, selection, avatar, chat, video and optional SMS handlers, then draws CallLogItem
 * with a faint divider under it. Every handler shares the selectedIds list and smsTarget state
 * given at construction.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ir.telvevo.core.database.CallLogEntity

class CallLogItemContent(
    private val items: List<CallLogEntity>,
    private val inSelection: Boolean,
    private val context: Context,
    private val selectedIds: SnapshotStateList<Long>,
    private val onDialSantralNumber: (String) -> Unit,
    private val isAdminUser: Boolean,
    private val smsTarget: MutableState<String?>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // An index outside items throws IndexOutOfBoundsException.
        val item = items[index]

        // remember keeps the same lambda across recompositions and rebuilds it only when one of
        // the listed keys changes.
        val onItemClick = remember(inSelection, item, context) { openProfileAction(inSelection, item, context, selectedIds) }
        // Reading the snapshot list here makes the row recompose whenever the selection changes.
        val selected = item.id in selectedIds
        val peer = smsTargetNumber(item.remoteMobile)
        val santralId = item.santralId
        // SMS is only offered to admins for calls that went through a santral line
        val peerForSms = if (peer != null && isAdminUser && santralId != null && santralId.isNotBlank()) peer else null
        // When peerForSms is null, onSendSms stays null and CallLogItem gets no SMS handler.
        val onSendSms = peerForSms?.let { peerNum ->
            remember(inSelection, item, peerNum) { smsAction(inSelection, item, peerNum, selectedIds, smsTarget) }
        }
        val onLongPress = remember(inSelection, item) { selectAction(inSelection, item, selectedIds) }
        // Keyed only on item, so this handler is not rebuilt when inSelection changes.
        val onToggleSelection = remember(item) { deselectAction(item, selectedIds) }
        val onAvatarClick = remember(inSelection, item, onDialSantralNumber, context) { dialAction(inSelection, item, onDialSantralNumber, context, selectedIds) }
        val onChatClick = remember(inSelection, item, context) { chatAction(inSelection, item, context, selectedIds) }
        val onVideoClick = remember(inSelection, item, context) { videoAction(inSelection, item, context, selectedIds) }

        CallLogItem(
            item = item,
            onClick = onLongPress,
            isSelected = selected,
            onToggleSelection = onToggleSelection,
            onAvatarClick = onAvatarClick,
            onItemClick = onItemClick,
            onChatClick = onChatClick,
            onVideoClick = onVideoClick,
            onSendSmsClick = onSendSms
        )

        // The divider is onBackground at 0.08 alpha, inset 16 dp on each side.
        Divider(
            modifier = Modifier.padding(horizontal = 16.dp),
            color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.08f)
        )
    }
}
