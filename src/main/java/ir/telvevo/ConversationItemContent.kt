package ir.telvevo

import android.content.Context

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density

import ir.telvevo.core.database.ChatMessageEntity
import ir.telvevo.core.database.ChatNotificationSettings

/**
 * Item content for one conversation row of the conversations list: resolves the peer, its
 * notification settings and presence, and renders the row at a slightly reduced density.
 */
fun conversationItemContent(
    items: List<Any?>,
    keyOf: (Any?) -> Any?,
    settingsByKey: Map<String, ChatNotificationSettings>,
    onlineUsers: SnapshotStateMap<String, Boolean>,
    lastSeenUsers: SnapshotStateMap<String, String>,
    inSelectionMode: Boolean,
    codeRevealed: Boolean,
    context: Context,
    selectedKeys: SnapshotStateList<String>,
    nameOverrides: SnapshotStateMap<String, String>,
    unreadByConv: Map<String, Int>,
    draftMap: Map<String, String>
) = @Composable { scope: LazyItemScope, index: Int ->
        val conv = items[index] as ChatMessageEntity
        // An empty conversationMobile falls back to the sender, so the peer is never the empty
        // conversation field.
        val peer = conv.conversationMobile.ifEmpty { conv.senderMobile }
        // keyOf must return a String for conversation items, or this cast throws.
        val convKey = keyOf(conv) as String
        // Notification settings for this conversation, looked up by its key.
        val perConvSetting = settingsByKey[convKey]
        // Per-row presence, derived from the shared maps and remembered per peer.
        val isOnlineDerived = remember(peer) {
            // Keyed on peer so a reused row recomputes presence for its new peer instead of
            // keeping the previous one's.
            derivedStateOf { onlineUsers[peer] == true }
        }
        val lastSeenDerived = remember(peer) {
            derivedStateOf { lastSeenUsers[peer] }
        }

        // 10% smaller text and vertical padding for conversation list rows.
        val rowDensity = LocalDensity.current
        // Text shrinks too, because sp converts through density: at density 3.0 a 16sp label is
        // 48px, and at 2.7 it is 43.2px. fontScale stays untouched, so the user's font setting
        // still applies.
        val rowScaledDensity = Density(rowDensity.density * 0.9f, rowDensity.fontScale)
        CompositionLocalProvider(
            LocalDensity provides rowScaledDensity
        ) {
            ConversationRowSlot(
                convSettings = perConvSetting,
                inSelectionMode = inSelectionMode,
                codeRevealed = codeRevealed,
                context = context,
                chat = conv,
                selectedKeys = selectedKeys,
                convKey = convKey,
                nameOverrides = nameOverrides,
                convMob = peer,
                unreadByConv = unreadByConv,
                draftMap = draftMap,
                rowOnline = isOnlineDerived,
                rowLastSeen = lastSeenDerived
            )
        }
}
