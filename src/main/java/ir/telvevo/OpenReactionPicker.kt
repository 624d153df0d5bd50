package ir.telvevo

import androidx.compose.runtime.MutableState

/** Opens the reaction picker for a message (disabled on smart-home channels). */
private fun openReactionPicker(
    isSmartHomeChat: Boolean,
    message: ChatMessage,
    reactionPickerMessage: MutableState<ChatMessage?>,
) {
    // On smart-home chats, the current picker value is left unchanged.
    if (!isSmartHomeChat) reactionPickerMessage.value = message
}
