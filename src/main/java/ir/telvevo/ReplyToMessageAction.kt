/*
 * A click callback that records its message as the current reply target in the shared state.
 */
package ir.telvevo

import androidx.compose.runtime.MutableState

internal class ReplyToMessageAction(
    private val message: ChatMessage,
    private val replyingToMessage: MutableState<ChatMessage?>
) : () -> Unit {
    override fun invoke() {
        replyingToMessage.value = message
    }
}
