/*
 * Returns a handler that calls toggle on the selection with the chat's sender mobile.
 */
package ir.telvevo

import androidx.compose.runtime.MutableState
import ir.telvevo.core.database.ChatMessageEntity

internal fun senderToggleAction(
    chat: ChatMessageEntity,
    selectedKeys: MutableState<Set<String>>
): () -> Unit = { toggle(selectedKeys, chat.senderMobile) }
