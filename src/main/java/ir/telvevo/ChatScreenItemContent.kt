/*
 * Renders one row of a reversed chat list from a display item at a given index. Its first step
 * decides whether a day separator is needed by comparing this item's day with the neighbour at
 * index + 1. Single messages become either a plain notice row or a full bubble row. The bubble
 * row's highlight, selection border and click handlers are driven by MutableState holders shared
 * with the screen. Image groups become one album row whose selection state is derived from all of
 * its messages.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope

// Content of one chat list item: an optional day separator, then either a single
// message row or an image group row, followed by a small vertical gap.
class ChatScreenItemContent(
    private val items: List<MessageDisplayItem>,
    private val displayItems: List<MessageDisplayItem>,
    private val useGregorianDates: Boolean,
    private val isDarkTheme: Boolean,
    private val isSmartHomeChat: Boolean,
    private val scope: CoroutineScope,
    private val listState: LazyListState,
    private val selectedMessages: MutableState<Set<Any>>,
    private val highlightedTimestamp: MutableState<Long?>,
    private val isSelectionMode: MutableState<Boolean>,
    private val reactionPickerMessage: MutableState<ChatMessage?>,
    private val isGroup: Boolean,
    private val usermobile: String,
    private val context: Context,
    private val replyingToMessage: MutableState<ChatMessage?>,
    private val editingMessage: MutableState<ChatMessage?>,
    private val showDeleteDialog: MutableState<Boolean>,
    private val allMessages: List<ChatMessage>
) {


    /**
     * Must be called from a lazy list item with an index that is valid for items, since
     * items[index] throws on an out-of-range index. The Spacer is emitted after the Column, so
     * every item gets the 4 dp gap, including notice rows that leave the Column early.
     */
    @Composable
    fun invoke(
        itemScope: LazyItemScope,
        index: Int
    ) {
        // The current item comes from items, while the day comparison reads its neighbour from
        // displayItems.
        val item = items[index]
        val currentTimestamp = displayItemTimestamp(item)
        // getOrNull gives null past the end of displayItems, which makes isSameDayAsNext false.
        // For that item, a separator is always drawn.
        val nextItem = displayItems.getOrNull(index + 1)
        // Two items share a day only when ChatActivity.dayKeyOf maps both timestamps to equal
        // keys. Messages minutes apart on either side of a day boundary therefore get a separator
        // between them.
        val isSameDayAsNext = nextItem != null && ChatActivity.dayKeyOf(currentTimestamp) == ChatActivity.dayKeyOf(
            displayItemTimestamp(nextItem)
        )
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The list is reversed, so the separator goes above the last item of each day
            if (!isSameDayAsNext) {
                DaySeparator(
                    label = ChatActivity.formatDaySeparator(
                        currentTimestamp,
                        useGregorianDates
                    ), isDarkTheme = isDarkTheme
                )
            }
            when (item) {
                is MessageDisplayItem.Single -> {
                    val message = item.message
                    // Secure chat notices are system messages: they get a plain notice
                    // row instead of a bubble with selection, reactions and menus.
                    if (SecureChat.isNotice(message.content)) {
                        SecureNoticeRow(message = message, isDarkTheme = isDarkTheme, useGregorianDates = useGregorianDates)
                        // This returns only from the Column lambda, so the selection, highlight
                        // and click handling below is skipped for notices.
                        return@Column
                    }
                    // Selection is looked up by selKey(message) rather than by the message itself.
                    // The set's element type must therefore match what selKey returns.
                    val isSelected =
                        selectedMessages.value.contains(selKey(message))
                    val accentColor = localChatAccentColor.current
                    // A highlight whose timestamp equals this message's timestamp takes precedence
                    // over the selection tint. A highlighted and selected row still gets the
                    // border from the modifier below.
                    val highlightColor = highlightedTimestamp.value.let {
                        when (it) {
                            message.timestamp -> Color(4280391411).copy(alpha = 0.40f)
                            else -> if (isSelected) accentColor.copy(alpha = 0.18f) else Color.Transparent
                        }
                    }
                    // Background and border come before combinedClickable and padding. The 2 dp
                    // vertical padding therefore sits inside the tinted, clickable area rather
                    // than outside it.
                    val rowModifier = Modifier
                        .fillMaxWidth()
                        .background(
                            color = highlightColor,
                            shape = RectangleShape
                        )
                        .then(
                            if (isSelected) Modifier.border(
                                2.dp,
                                accentColor,
                                RectangleShape
                            )
                            else Modifier
                        )
                        .combinedClickable(
                            onLongClick = remember(isSmartHomeChat, message) {
                                MessageLongClickAction(isSmartHomeChat, message, isSelectionMode, selectedMessages)
                            },
                            onDoubleClick = remember(isSmartHomeChat, message) {
                                MessageReactionAction(isSmartHomeChat, message, reactionPickerMessage)
                            },
                            onClick = remember(message, displayItems, scope, listState) {
                                // The click handler is rebuilt when displayItems, scope or
                                // listState change, as well as when the message changes.
                                MessageClickAction(message, displayItems, scope, isSelectionMode, selectedMessages, highlightedTimestamp, listState)
                            }
                        )
                        .padding(horizontal = 0.dp, vertical = 2.dp)
                    Box(
                        modifier = rowModifier,
                        contentAlignment = Alignment.TopStart
                    ) {
                        // Outgoing messages are pushed to the end of the row and incoming ones to
                        // the start. Bottom alignment keeps a group avatar level with the bubble's
                        // last line.
                        Row(
                            modifier = Modifier
                                .fillMaxWidth(),
                            horizontalArrangement = if (message.isFromMe) Arrangement.End else Arrangement.Start,
                            verticalAlignment = Alignment.Bottom
                        ) {
                            // Avatar for group chat incoming bubble
                            if (isGroup && !message.isFromMe) {
                                UserAvatar(
                                    message.senderMobile,
                                    message.senderName,
                                    modifier = Modifier.padding(
                                        start = 0.dp,
                                        top = 0.dp,
                                        end = 6.dp,
                                        bottom = 4.dp
                                    ),
                                    sizeDp = 32.dp
                                )
                            }
                            val selectionMode = isSelectionMode.value
                            // Group rows pass an empty contactMobile, and one-to-one rows pass the
                            // chat's usermobile.
                            val contactMobile =
                                if (isGroup) "" else usermobile
                            // Inline actions appear only when exactly one key is selected and it
                            // is this message's key. For example, a selection of {A} shows actions
                            // on row A. A selection of {A, B} shows them on no row.
                            val isSingleSelected =
                                isSelectionMode.value &&
                                        selectedMessages.value.size == 1 &&
                                        selectedMessages.value.contains(selKey(message))
                            // Without a single selection, null is passed so ChatMessageItem
                            // receives no actions slot.
                            val selectionActions: (@Composable () -> Unit)? = if (isSingleSelected) {
                                {
                                    MessageSelectionActions(message, context, scope, replyingToMessage, selectedMessages, isSelectionMode, editingMessage, showDeleteDialog)
                                }
                            } else null
                            ChatMessageItem(
                                message = message,
                                isSelected = isSelected,
                                isSelectionMode = selectionMode,
                                isGroup = isGroup,
                                onReplyClick = remember(displayItems, scope, listState) {
                                    // This is keyed only on the list inputs, not on the message.
                                    // The same jump handler is kept across rows whose list inputs
                                    // are equal.
                                    JumpToMessageAction(displayItems, scope, highlightedTimestamp, listState)
                                },
                                actions = selectionActions,
                                onReply = remember(message) { ReplyAction(message, replyingToMessage) },
                                onSelect = remember(isSmartHomeChat, message) {
                                    MessageSelectToggleAction(isSmartHomeChat, message, isSelectionMode, selectedMessages)
                                },
                                onLongPressReaction = remember(isSmartHomeChat, message) {
                                    ReactionPickerAction(isSmartHomeChat, message, reactionPickerMessage)
                                },
                                contactMobile = contactMobile
                            )
                        }
                    }
                }

                // Grouped images shown together as one album bubble
                is MessageDisplayItem.ImageGroup -> {
                    // A group counts as selected if any one of its messages is in the set. For
                    // example, one selected image out of three tints and borders the whole album
                    // row. Unlike single messages, groups get no timestamp highlight.
                    val isAnySelected =
                        item.messages.any { selectedMessages.value.contains(selKey(it)) }
                    val accentColor = localChatAccentColor.current
                    val groupRowModifier = Modifier
                        .fillMaxWidth()
                        .background(
                            color = if (isAnySelected) accentColor.copy(alpha = 0.18f) else Color.Transparent,
                            shape = RectangleShape
                        )
                        .then(if (isAnySelected) Modifier.border(2.dp, accentColor) else Modifier)
                        .combinedClickable(
                            onLongClick = remember(item) {
                                // The long-click handler is rebuilt only when the group item
                                // changes.
                                ImageGroupLongClickAction(item, isSelectionMode, selectedMessages)
                            },
                            onDoubleClick = remember { ImageGroupNoOpAction },
                            onClick = remember(item, isAnySelected) {
                                // isAnySelected is a key, so the click handler is rebuilt whenever
                                // the group moves between having any selected message and having
                                // none.
                                ImageGroupClickAction(item, isAnySelected, isSelectionMode, selectedMessages) }
                        )
                        .padding(horizontal = 0.dp, vertical = 2.dp)
                    Box(
                        modifier = groupRowModifier,
                        contentAlignment = Alignment.TopStart
                    ) {
                        // Image groups align to the top, while single messages align to the
                        // bottom. Group rows also show no sender avatar.
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = if (item.isFromMe) Arrangement.End
                                                    else Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                            val selectionMode = isSelectionMode.value
                            // The bubble gets its own click and long-click handlers in addition to
                            // the row's combinedClickable. The bubble also receives allMessages as
                            // well as the group's own messages.
                            ImageGroupBubble(
                                messages = item.messages,
                                isFromMe = item.isFromMe,
                                allMessages = allMessages,
                                isSelectionMode = selectionMode,
                                onClick = remember(item) { ImageGroupSelectAction(item, isSelectionMode, selectedMessages) },
                                onLongClick = remember(item) { ImageGroupSelectToggleAction(item, selectedMessages) }
                            )
                        }
                    }
                }
            }
        }
        // The Spacer sits outside the Column, so it follows the whole item, separator included,
        // rather than only the message row.
        Spacer(modifier = Modifier.height(4.dp))
    }
}
