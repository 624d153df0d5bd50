/*
 * Handles pointer taps on a message's text body. Double tap and long press just run their
 * callbacks. A single tap is first mapped to a character offset in the laid-out text, and that
 * offset goes to handleTextTap along with the annotated string, the plain-tap callback and the
 * spoiler state. When messageTextLayout yields no layout, the tap is dropped.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult

internal class MessageTextBodyPointerInput(
    private val doubleTapState: State<(() -> Unit)?>,
    private val onLongPress: (() -> Unit)?,
    private val textLayout: MutableState<TextLayoutResult?>,
    private val annotatedString: AnnotatedString,
    private val plainTapState: State<() -> Unit>,
    private val spoilerRevealed: MutableState<Boolean>,
    private val context: Context,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        // Because onDoubleTap is always passed, single taps fire only after the double-tap
        // timeout. The double-tap callback is read from State at tap time, so the newest one runs.
        detectTapGestures(
            onDoubleTap = { doubleTapState.value?.invoke() },
            onLongPress = { onLongPress?.invoke() },
            onTap = { offset ->
                messageTextLayout(textLayout)?.let { layout ->
                    handleTextTap(
                        annotatedString,
                        plainTapState,
                        spoilerRevealed,
                        context,
                        layout.multiParagraph.getOffsetForPosition(offset),
                    )
                }
            },
        )
    }
}
