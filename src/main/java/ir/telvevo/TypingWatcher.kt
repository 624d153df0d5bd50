/*
 * Turns changes to the text field's content into strings through snapshotFlow and passes each one
 * to a TypingEmitter. The call suspends for as long as the calling coroutine keeps collecting.
 */
package ir.telvevo

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow

internal suspend fun typingWatcher(
    messageFieldState: androidx.compose.foundation.text.input.TextFieldState,
    context: android.content.Context,
    usermobile: String,
    messageText: MutableState<String>,
    showStickerPicker: MutableState<Boolean>,
    lastTypingSent: MutableState<Long>,
    myMobile: MutableState<String>
) {
    snapshotFlow { messageFieldState.text.toString() }.collect(TypingEmitter(context, usermobile, messageText, showStickerPicker, lastTypingSent, myMobile))
}
