/*
 * Renders one channel member row in a lazy list, followed by a faint inset divider. invoke picks
 * the member by index, passes the channel's creator flag to GroupMemberRow and gives it a
 * role-change action that shares the pendingRole state.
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
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class ChannelInfoItemContent(
    private val items: List<ChannelMemberInfo>,
    private val myMobile: String,
    private val context: Context,
    private val grp: ChannelDetailInfo,
    private val pendingRole: MutableState<String?>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val member = items[index]
        val isCreator = grp.isCreator
        GroupMemberRow(
            member = member,
            myMobile = myMobile,
            context = context,
            isCreator = isCreator,
            onChangeRole = remember(grp, myMobile) { ChannelMemberRoleAction(grp, myMobile, pendingRole) }
        )
        Divider(modifier = Modifier.padding(start = 72.dp, end = 16.dp),
            color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.06f))
    }
}
