/*
 * A callback that writes false into the held Boolean state; repeat calls leave it false.
 */
package ir.telvevo

import androidx.compose.runtime.MutableState

internal class HideDeleteDialogAction(private val targetState: MutableState<Boolean>) : Function0<Unit> {
    override fun invoke() { targetState.value = false }
}
