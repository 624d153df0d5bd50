/*
 * Opens the reaction picker by storing the message in shared state. In the smart-home chat it does
 * nothing.
 */
package ir.telvevo

import androidx.compose.runtime.MutableState

internal class ShowReactionPickerAction(
    private val isSmartHomeChat: Boolean,
    private val message: ChatMessage,
    private val reactionPickerMessage: MutableState<ChatMessage?>
) : () -> Unit {
    override fun invoke() {
        if (!isSmartHomeChat) {
            reactionPickerMessage.value = message
        }
    }
}
