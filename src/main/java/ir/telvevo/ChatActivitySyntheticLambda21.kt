/*
 * Binds one MutableState to one of thirty callbacks and exposes the pair as a no-argument
 * function. classId is fixed at construction and selects the callback. invoke passes the stored
 * state to that callback and returns whatever it returns; nothing in this file reads or changes
 * the state itself.
 */
package ir.telvevo

import androidx.compose.runtime.MutableState

// Holds many state callbacks in one class; classId picks the body that runs.
class ChatActivitySyntheticLambda21(val state: MutableState<*>, val classId: Byte) : () -> Any? {
    override fun invoke(): Any? {
        // This when fixes the mapping from classId to callback; for example, classId 12 calls
        // toggleEmojiPicker and 24 calls openChatSearch.
        when (classId.toInt()) {
            0 -> {
                return dismissChatMenu(state = state)
            }
            1 -> {
                return clearChannelSearchQuery(state = state)
            }
            2 -> {
                return closeChannelSearch(state = state)
            }
            3 -> {
                return toggleChannelSearchFilter(state = state)
            }
            4 -> {
                return dismissChannelSearchError(state = state)
            }
            5 -> {
                return dismissChannelSettingsDialog(state = state)
            }
            6 -> {
                return showChannelSettingsDialog(state = state)
            }
            7 -> {
                return dismissDeleteDialog(state = state)
            }
            8 -> {
                return dismissForwardDialog(state = state)
            }
            9 -> {
                return dismissAttachmentSheet(state = state)
            }
            10 -> {
                return showAttachmentSheet(state = state)
            }
            11 -> {
                return dismissEmojiPicker(state = state)
            }
            12 -> {
                return toggleEmojiPicker(state = state)
            }
            13 -> {
                return dismissMessageMenu(state = state)
            }
            14 -> {
                return dismissClearHistoryDialog(state = state)
            }
            15 -> {
                return dismissBlockDialog(state = state)
            }
            16 -> {
                return dismissReportDialog(state = state)
            }
            17 -> {
                return dismissMuteDialog(state = state)
            }
            18 -> {
                return dismissLocationSheet(state = state)
            }
            19 -> {
                return dismissContactSheet(state = state)
            }
            20 -> {
                return dismissImagePreview(state = state)
            }
            21 -> {
                return dismissVideoPreview(state = state)
            }
            22 -> {
                return cancelVoiceRecording(state = state)
            }
            23 -> {
                return closeChatSearch(state = state)
            }
            24 -> {
                return openChatSearch(state = state)
            }
            25 -> {
                return cancelReply(state = state)
            }
            26 -> {
                return cancelEdit(state = state)
            }
            27 -> {
                return dismissPinnedMessage(state = state)
            }
            28 -> {
                return dismissLinkPreview(state = state)
            }
            else -> {
                // Reached for 29 and for every other Byte value outside 0 to 28, such as -1 or
                // 100. An unexpected classId therefore ends here rather than failing.
                return dismissFileSheet(state = state)
            }
        }
    }
}
