/*
 * Runs one of five click handlers on the captured state, chosen by classId_: 0 dismiss, 1 cancel,
 * 2 confirm, 3 retry, and any other value close.
 */
package ir.telvevo.ble

import androidx.compose.runtime.MutableState

class AddGadgetDialogKtLambda0(val state: MutableState<*>, val classId_: Byte) : () -> Any? {
    override fun invoke(): Any? {
        return when (classId_.toInt()) {
            0 -> {
                onDismissClick(state)
            }
            1 -> {
                onCancelClick(state)
            }
            2 -> {
                onConfirmClick(state)
            }
            3 -> {
                onRetryClick(state)
            }
            else -> {
                onCloseClick(state)
            }
        }
    }
}
