/*
 * Adapts one callback to two jobs chosen by classId. When classId is 0, it builds image grid
 * content, with the invocation argument as the LazyGridScope. Any other classId treats the
 * argument as a text field's LayoutCoordinates and stores them on the LegacyTextFieldState. When
 * flag is true, it also refreshes the selection toolbar and handle visibility, reports the focused
 * rect, and pushes the current text layout to the active input session. That branch always returns
 * Unit.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.text.HandleState
import androidx.compose.foundation.text.LegacyTextFieldState
import androidx.compose.foundation.text.notifyFocusedRect
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.foundation.text.selection.isSelectionHandleInVisibleBoundDefault
import androidx.compose.foundation.text.selection.visibleBounds
import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.platform.WindowInfo
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TextFieldValue
import coil3.ImageLoader
import coil3.network.okhttp.internal.`CallsKt$await$2$1`

// classId selects which callback this instance forwards to.
class ChatActivityLambda653(
    val first: Any?,
    val flag: Boolean,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?,
    val classId: Byte,
) : Function1<Any?, Any?> {
    /**
     * The casts are unchecked, so fields that do not match the types the chosen branch expects
     * throw ClassCastException at the cast, not at construction.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(coordinates: Any?): Any? = when (classId.toInt()) {
        // The captured fields are passed in declaration order with the argument last, and the
        // callee's result is returned as is.
        0 -> ChatActivityKt.imageGridContent(first as List<String>, flag, second as Function1<String, Unit>, third as MutableState<String?>, fourth as Context, fifth as ImageLoader, coordinates as LazyGridScope)
        else -> {
            val state = first as LegacyTextFieldState
            val windowInfo = second as WindowInfo
            val manager = third as TextFieldSelectionManager
            val value = fourth as TextFieldValue
            val offsetMapping = fifth as OffsetMapping
            val coords = coordinates as LayoutCoordinates
            // The new coordinates are stored on both the state and the layout result before
            // anything else, so the visibleBounds and isAttached checks below read the fresh
            // values.
            state.layoutCoordinates = coords
            state.layoutResult?.innerTextFieldCoordinates = coords

            // With flag false, only the coordinates are recorded: no toolbar, handle or input
            // session update happens.
            if (flag) {
                if (state.handleState == HandleState.Selection) {
                    // The toolbar is shown only when showFloatingToolbar is set and the window has
                    // focus; if either is false it is hidden.
                    if (state.showFloatingToolbar && windowInfo.isWindowFocused) {
                        manager.showSelectionToolbar()
                    } else {
                        manager.hideSelectionToolbar()
                    }

                    // The true/false argument picks the start or end handle, each checked against
                    // the current visible bounds.
                    state.showSelectionHandleStart = isSelectionHandleInVisibleBoundDefault(manager, true)
                    state.showSelectionHandleEnd = isSelectionHandleInVisibleBoundDefault(manager, false)
                    // In selection mode, the cursor handle shows only for a collapsed selection,
                    // for example 4..4 but not 2..6.
                    state.showCursorHandle = value.selection.collapsed
                } else if (state.handleState == HandleState.Cursor) {
                    // Cursor mode reuses the start-handle visibility check for the single cursor
                    // handle.
                    state.showCursorHandle = isSelectionHandleInVisibleBoundDefault(manager, true)
                }

                notifyFocusedRect(state, value, offsetMapping)
                // Every link must be present: layout result, input session, focus, attached inner
                // coordinates and decoration box coordinates. If any is missing, the update is
                // skipped without error.
                state.layoutResult?.let { layoutResultProxy ->
                    state.inputSession?.let { inputSession ->
                        if (state.hasFocus) {
                            val innerCoordinates = layoutResultProxy.innerTextFieldCoordinates
                            if (innerCoordinates != null && innerCoordinates.isAttached) {
                                layoutResultProxy.decorationBoxCoordinates?.let { decorationBoxCoordinates ->
                                    val textLayoutResult = layoutResultProxy.value
                                    val toRootTransform = `CallsKt$await$2$1`(innerCoordinates, 1.toByte())
                                    val innerTextFieldBounds = visibleBounds(innerCoordinates)
                                    // The decoration box bounds are expressed in the inner field's
                                    // local space, with clipping turned off by the false argument.
                                    val decorationBoxBounds =
                                        innerCoordinates.localBoundingBoxOf(decorationBoxCoordinates, false)
                                    // Only push the layout to the session that is still the active one.
                                    if (inputSession.textInputService._currentInputSession.get() == inputSession) {
                                        inputSession.platformTextInputService.updateTextLayoutResult(
                                            value,
                                            offsetMapping,
                                            textLayoutResult,
                                            toRootTransform,
                                            innerTextFieldBounds,
                                            decorationBoxBounds
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Unit is returned whether or not the flag branch ran.
            Unit
        }
    }
}
