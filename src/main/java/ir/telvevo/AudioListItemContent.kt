/*
 * Draws one row of the shared audio list as a column: a header line with a gray caption and a
 * small button, then a player. The caption joins an optional sender with the message's formatted
 * day. The button hands the whole item to onShowInChat. The player is chosen from the item's kind
 * and fields, and may be missing altogether.
 */
package ir.telvevo

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.OpenInNew
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** Draws one entry of the audio list: sender and date, a "show in chat" button and the player. */
@Composable
fun AudioListItemContent(
    item: SharedMediaItem,
    isDark: Boolean,
    onShowInChat: (SharedMediaItem) -> Unit,
) {
    Column(Modifier.fillMaxWidth().padding(vertical = 6.dp)) {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            // Own messages use the translated "sm.you" text with a built-in fallback. A blank
            // sender name becomes null so listOfNotNull drops it: a blank name gives just the
            // date, with no dangling separator.
            val sender = if (item.isFromMe) tr("sm.you", "\u0634\u0645\u0627") else item.senderName.ifBlank { null }
            // The flag passed to formatDaySeparator is true for every language code other than
            // "fa". The parts are then joined with a middle dot.
            val caption = listOfNotNull(sender, ChatActivity.formatDaySeparator(item.timestamp, AppLang.code.value != "fa"))
                .joinToString(" \u00b7 ")
            Text(caption, Modifier.weight(1f).padding(horizontal = 4.dp), color = Color.Gray, fontSize = 12.sp)
            IconButton(onClick = { onShowInChat(item) }, modifier = Modifier.size(32.dp)) {
                Icon(Icons.AutoMirrored.Filled.OpenInNew, tr("sm.show_in_chat", "نمایش در گفتگو"), tint = Color.Gray)
            }
        }
        // Copied into a local so that, after the null check below, attachment can be used as
        // non-null.
        val attachment = item.attachment
        // Voice items take precedence. A voice item without a voiceMessage falls through to the
        // attachment branch, and an item with neither draws no player.
        if (item.kind == SharedMediaKind.VOICE && item.voiceMessage != null) {
            AudioMessagePlayer(item.voiceMessage, isDark)
        } else if (attachment != null) {
            // The URL player gets the attachment object as well as its url, plus the timestamp and
            // the item's localPath.
            AudioUrlPlayer(attachment.url, item.timestamp, isDark, attachment, item.localPath)
        }
    }
}
