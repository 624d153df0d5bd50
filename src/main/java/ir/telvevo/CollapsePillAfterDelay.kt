/*
 * Waits three seconds in the caller's coroutine, then collapses the pill.
 */
package ir.telvevo

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun collapsePillAfterDelay(pillExpanded: MutableState<Boolean>) {
    delay(3000)
    pillExpanded.value = false
}
