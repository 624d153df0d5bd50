/*
 * Builds the action column for a single chat message, wrapping each action callback in remember so
 * it is rebuilt only when the message, context or scope it depends on changes. The caller's
 * MutableState holders for reply target, selection set, selection mode, editing message and delete
 * dialog are passed straight through, so every action writes into state the caller owns and
 * observes.
 */
package ir.telvevo

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

internal class ChatSingleMessageActionsContent(
    private val message: ChatMessage,
    private val context: android.content.Context,
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val replyingToMessage: MutableState<ChatMessage?>,
    private val selectedMessages: MutableState<Set<String>>,
    private val isSelectionMode: MutableState<Boolean>,
    private val editingMessage: MutableState<ChatMessage?>,
    private val showDeleteDialog: MutableState<Boolean>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        ChatSingleMessageActionsColumn(
            message,
            remember(message) { MessageActionPrimary(message, replyingToMessage, selectedMessages, isSelectionMode) },
            remember(message) { MessageActionEdit(message, editingMessage, selectedMessages, isSelectionMode) },
            remember(message, context) { MessageActionReply(message, context, selectedMessages, isSelectionMode) },
            remember(message, scope, context) {
                MessageActionForward(message, scope, context, selectedMessages, isSelectionMode)
            },
            remember(message, context) { MessageActionCopy(message, context) },
            remember { MessageActionDelete(showDeleteDialog) }
        )
    }
}
