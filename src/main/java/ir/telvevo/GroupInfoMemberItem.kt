/*
 * Renders the group member at a given lazy-list index, followed by a faint divider inset to start
 * at 72dp. The member comes from items[index], and admin status comes from the group's isCreator
 * flag. The role-change callback is a PendingRoleSelector built from the group, the current user's
 * mobile and the shared pendingRole state.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.unit.dp

internal class GroupInfoMemberItem(
    private val items: List<GroupMemberInfo>,
    private val myMobile: String,
    private val context: Context,
    private val grp: GroupDetailInfo,
    private val pendingRole: MutableState<Pair<GroupMemberInfo, String>?>,
) {
    @Composable
    public operator fun invoke(scope: LazyItemScope, index: Int) {
        val member = items[index]
        GroupMemberRow(
            member = member,
            myMobile = myMobile,
            context = context,
            isAdmin = grp.isCreator,
            onRoleChange = remember(grp, myMobile) { PendingRoleSelector(grp, myMobile, pendingRole) }
        )
        Divider(
            modifier = Modifier.padding(start = 72.dp, end = 16.dp),
            color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.06f)
        )
    }
}
