/*
 * Renders one lazy-list row from the list captured at construction. A tap opens ChatActivity with
 * the group's data as extras. A long-press action puts the group into the shared dialog state,
 * which GroupDeleteAction later clears. The index must lie within items.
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

internal class GroupsContentItemContent(
    private val items: List<GroupInfo>,
    private val myMobile: String,
    private val context: Context,
    private val showDeleteDialog: MutableState<GroupInfo?>
) {
    /**
     * Content of one row in the groups list: the group item followed by a divider.
     */
    @Composable
    public operator fun invoke(itemScope: LazyItemScope, index: Int) {
        val grp = items[index]
        GroupItem(grp, myMobile, {
            // This strips a leading "@", so "@team" becomes "team", while an id without "@" stays
            // as it is. The stripped form is sent as both usermobile and uniqueId, and the full id
            // is sent as groupId.
            val gId = grp.groupId.removePrefix("@")
            val intent = Intent(context, ChatActivity::class.java).apply {
                putExtra("usermobile", gId)
                putExtra("username", grp.name)
                putExtra("avatarPath", grp.avatar)
                putExtra("isGroup", true)
                putExtra("groupId", grp.groupId)
                putExtra("uniqueId", gId)
                putExtra("memberCount", grp.memberCount)
            }
            context.startActivity(intent)
        }, {
            // Only the creator may delete the group
            if (grp.createdBy == myMobile) {
                // A non-null value here is what opens the delete dialog for this group.
                showDeleteDialog.value = grp
            }
        })
        Divider(
            modifier = Modifier.padding(horizontal = 16.dp),
            color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.08f)
        )
    }
}
