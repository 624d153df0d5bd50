/*
 * Turns horizontal drags on a chat message into swipe-to-reply. Each drag event snaps the shared
 * offset Animatable by the drag delta, kept within the min and max bounds. On release the reply
 * callback fires if the offset got far enough. Both release and cancel launch animateSwipeBack on
 * the given scope to return the message to rest.
 */
package ir.telvevo

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.math.abs

/**
 * Horizontal swipe-to-reply; skipped for unopened view-once messages from others.
 * Replies when released past the threshold and animates back on release or cancel.
 */
class SwipeReplyGestureHandler(
    private val onReplyToMessage: (() -> Unit)?,
    private val message: ChatMessage,
    private val swipeOffset: Animatable<Float, AnimationVector1D>,
    private val replyThresholdPx: Float,
    private val swipeScope: CoroutineScope,
    private val swipeMinPx: Float,
    private val swipeMaxPx: Float,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        // The detector is installed only when a reply callback exists and the message is not
        // someone else's unopened view-once message; otherwise invoke returns without reading
        // pointer input, so the message cannot be dragged.
        if (onReplyToMessage != null && (!message.viewOnce || message.viewOnceOpened || message.isFromMe())) {
            val animatable = swipeOffset
            val threshold = replyThresholdPx
            val function: () -> Unit = onReplyToMessage
            val scope1 = swipeScope
            // abs lets a swipe in either direction count: with a threshold of 80, an offset of -90
            // replies and -70 does not. The message animates back in both cases.
            val function1: () -> Unit = {
                if (abs(animatable.value) >= threshold) {
                    function.invoke()
                }
                scope1.launch { animateSwipeBack(animatable) }
                Unit
            }
            val lambda = { invokeLambda1(scope1, animatable) }
            val f1 = swipeMinPx
            val f2 = swipeMaxPx
            detectHorizontalDragGestures(
                onDragEnd = function1,
                onDragCancel = lambda,
                onHorizontalDrag = { change, dragAmount ->
                    invokeLambda2(scope1, animatable, f1, f2, change, dragAmount)
                    Unit
                },
            )
            Unit
        }
    }

    companion object {
        private fun invokeLambda1(scope: CoroutineScope, animatable: Animatable<Float, AnimationVector1D>) {
            scope.launch { animateSwipeBack(animatable) }
        }

        /**
         * Parameter order matters: f is the minimum, f1 the maximum and f2 the drag amount,
         * matching the call and snapSwipeOffset's argument order.
         */
        private fun invokeLambda2(
            scope: CoroutineScope,
            animatable: Animatable<Float, AnimationVector1D>,
            f: Float,
            f1: Float,
            change: PointerInputChange,
            f2: Float,
        ) {
            // Consuming the change stops other pointer handlers from also acting on this drag.
            change.consume()
            // The snap is launched rather than awaited, so drag callbacks do not wait for it to
            // finish.
            scope.launch { snapSwipeOffset(animatable, f2, f, f1) }
        }
    }
}
