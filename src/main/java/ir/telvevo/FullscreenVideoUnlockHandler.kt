/*
 * Lets a long press unlock the locked controls after a countdown run in a coroutine whose Job is
 * kept in unlockLongPressJob.
 */
package ir.telvevo

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class FullscreenVideoUnlockHandler(
    private val coroutineScope: CoroutineScope,
    private val isUnlockCounterVisible: MutableState<Boolean>,
    private val unlockCounter: MutableState<Int>,
    private val unlockLongPressJob: MutableState<Job?>,
    private val isControlsLocked: MutableState<Boolean>,
    private val showControls: MutableState<Boolean>,
    private val showLockIcon: MutableState<Boolean>,
    ) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        // Only long presses act. onPress does not wait for release, so lifting the finger does not
        // cancel a countdown that has started.
        detectTapGestures(
            onPress = {},
            onLongPress =  { offset ->
        isUnlockCounterVisible.value = true
        unlockCounter.value = 5

        unlockLongPressJob.value?.cancel()
        unlockLongPressJob.value = coroutineScope.launch {
            // The counter shows 5, 4, 3, 2, 1 for one second each, so the unlock lands about five
            // seconds after the press. A new long press cancels the running job and restarts the
            // count.
            for (i in 5 downTo 1) {
                unlockCounter.value = i
                delay(1000)
            }
            // Runs only if the job is not cancelled during the loop. A cancelled countdown leaves
            // the controls locked.
            isControlsLocked.value = false
            showControls.value = true

            showLockIcon.value = false
            isUnlockCounterVisible.value = false
        }
    },
            onTap =  {},

        )
    }
}
