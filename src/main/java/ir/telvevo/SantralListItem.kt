/*
 * Draws one row of the santral list as a SantralItem for items[index], followed by a faint inset
 * divider. Tapping the row opens ChatActivity as a group chat. Long-pressing the row offers
 * deletion, but only when the current user created the santral.
 */
package ir.telvevo

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun LazyItemScope.SantralListItem(
    index: Int,
    items: List<SantralInfo>,
    myMobile: String,
    context: Context,
    showDeleteDialog: MutableState<SantralInfo?>,
) {
    val info = items[index]

    SantralItem(
        info = info,
        currentUserId = myMobile,
        onClick = {
            val rawId = info.santralId.removePrefix("&")
            context.startActivity(
                Intent(context, ChatActivity::class.java).apply {
                    // usermobile and uniqueId get the id with its leading '&' stripped, while
                    // groupId keeps it. For example, '&abc' is sent as 'abc' and as '&abc'.
                    putExtra("usermobile", rawId)
                    putExtra("username", info.name)
                    putExtra("avatarPath", info.avatar)
                    putExtra("isGroup", true)
                    putExtra("groupId", info.santralId)
                    putExtra("uniqueId", rawId)
                    putExtra("memberCount", info.memberCount)
                },
            )
        },
        onLongClick = {
            if (info.createdBy == myMobile) {
                // Storing the santral in this shared state hands it to the delete dialog's owner.
                // A long press from any other user leaves the state unchanged.
                showDeleteDialog.value = info
            }
        },
    )

    // An alpha of 0.08 keeps the separator barely visible against the background.
    Divider(
        modifier = Modifier.padding(horizontal = 16.dp),
        color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.08f),
    )
}
