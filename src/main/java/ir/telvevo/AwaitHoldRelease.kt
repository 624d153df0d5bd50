/*
 * Waits in the Main pass until the pointer lifts or the gesture is cancelled, then marks the hold
 * as ended.
 */
package ir.telvevo

import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass

import kotlin.jvm.internal.Ref

internal suspend fun AwaitPointerEventScope.awaitHoldRelease(heldLongEnough: Ref.BooleanRef) {
    waitForUpOrCancellation(PointerEventPass.Main)
    // Cleared on release and on cancellation alike, since the wait returns in both cases.
    heldLongEnough.element = false
}
