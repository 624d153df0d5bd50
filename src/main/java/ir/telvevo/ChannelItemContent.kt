/*
 * Draws one row of a lazy channel list: a ChannelItem for items[index], followed by a faint inset
 * divider. Tapping the row opens ChatActivity and passes the channel as a group. A long press
 * shows a toast for system channels. For a channel this mobile owns, a long press instead puts the
 * channel into showDeleteDialog, so the caller can show a delete confirmation.
 */
package ir.telvevo

import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class ChannelItemContent(
    private val items: List<ChannelInfo>,
    private val mobile: String,
    private val context: Context,
    private val showDeleteDialog: androidx.compose.runtime.MutableState<ChannelInfo?>
) {
    @Composable
    fun LazyItemScope.Content(index: Int) {
        val ch = items[index]
        ChannelItem(
            channel = ch,
            mobile = mobile,
            isMyChannel = true,
            onClick = {
                val intent = Intent(context, ChatActivity::class.java).apply {
                    // The channel id is used for the usermobile, groupId and uniqueId extras
                    // alike, and isGroup is true, so the chat opens as a group chat.
                    putExtra("usermobile", ch.channelId)
                    putExtra("username", ch.name)
                    putExtra("avatarPath", ch.avatar)
                    putExtra("isGroup", true)
                    putExtra("groupId", ch.channelId)
                    putExtra("uniqueId", ch.channelId)
                    putExtra("memberCount", ch.memberCount)
                }
                context.startActivity(intent)
            },
            onLongClick = {
                // Channel ids starting with '$' belong to system channels, which cannot be deleted
                if (ch.channelId.startsWith("$")) {
                    showToast(context, "space.system_channel_no_delete", "این یک کانال سیستمی است و قابل حذف نیست", Toast.LENGTH_SHORT)
                } else if (ch.isCreator || ch.createdBy == mobile) {
                    showDeleteDialog.value = ch
                }
            }
        )

        Divider(
            modifier = Modifier.padding(horizontal = 16.dp),
            color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.08f)
        )
    }
}
