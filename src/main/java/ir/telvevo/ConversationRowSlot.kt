/*
 * Binds one chat's data to an archive swipe row and a conversation item. The lookup maps are keyed
 * by the conversation mobile, and they supply the name, draft and unread count. The selection list
 * uses a separate conversation key. The swipe flips the archive flag, and it is disabled during
 * selection mode or while a code is revealed. A long click adds the key to the shared selection
 * list, or removes it.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import ir.telvevo.core.database.ChatMessageEntity
import ir.telvevo.core.database.ChatNotificationSettings
import ir.telvevo.core.database.isMutedNow

/** Row content for one conversation: an archive swipe row wrapping the
 *  conversation item, where a long click toggles the row's selection. */
@Composable
internal fun ConversationRowSlot(
    context: Context,
    chat: ChatMessageEntity,
    selectedKeys: SnapshotStateList<String>,
    convKey: String,
    nameOverrides: SnapshotStateMap<String, String>,
    convMob: String,
    rowOnline: State<Boolean>,
    rowLastSeen: State<String?>,
    unreadByConv: Map<String, Int>,
    draftMap: Map<String, String>,
    convSettings: ChatNotificationSettings?,
    inSelectionMode: Boolean,
    codeRevealed: Boolean,
) {
    // Null settings count as not archived, so a swipe on such a row archives it.
    ArchiveSwipeRow(
        isArchived = convSettings?.isArchived == true,
        enabled = !inSelectionMode && !codeRevealed,
        onSwipe = {
            ChatArchive.setArchived(
                context,
                listOf(chat),
                !(convSettings?.isArchived == true),
            )
        },
    ) {
        // Unread count falls back to 0 when the mobile has no entry, and muting is checked against
        // the clock at composition time.
        ConversationItem(
            chat = chat,
            isSelected = selectedKeys.contains(convKey),
            isSelectionMode = inSelectionMode,
            customName = nameOverrides[convMob],
            isOnline = rowOnline.value,
            lastSeenTime = rowLastSeen.value,
            draft = draftMap[convMob],
            isPinned = convSettings?.isPinned == true,
            isMuted = convSettings?.isMutedNow(System.currentTimeMillis()) == true,
            unreadCount = unreadByConv[convMob] ?: 0,
            onLongClick = {
                if (selectedKeys.contains(convKey)) {
                    selectedKeys.remove(convKey)
                } else {
                    selectedKeys.add(convKey)
                }
            },
        )
    }
}
