/*
 * Loops until its coroutine is cancelled, consuming each pointer change that has just gone down
 * and is not already consumed.
 */
package ir.telvevo

import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.changedToDown

internal suspend fun AwaitPointerEventScope.consumeDownChanges() {
    while (true) {
        awaitPointerEvent().changes.forEach { change ->
            if (change.changedToDown() && !change.isConsumed) {
                change.consume()
            }
        }
    }
}
