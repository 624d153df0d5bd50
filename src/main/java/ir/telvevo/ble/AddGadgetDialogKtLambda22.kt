/*
 * Renders one of two dialog contents from the same pair of captured states: classId_ 0 gives the
 * fields content, and any other value gives the whiteboard dialog content.
 */
package ir.telvevo.ble

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import ir.telvevo.whiteboard.whiteboardDialogContent

class AddGadgetDialogKtLambda22(
    val state: MutableState<*>,
    val state1: MutableState<*>,
    val classId_: Byte
) : (Any?, Any?) -> Any? {
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        // Both arguments are cast before dispatch, so every id needs a Composer and an Int.
        val composer = composerArg as Composer
        val changed = changedArg as Int
        return when (classId_.toInt()) {
            0 -> dialogFieldsContent(state, state1, composer, changed)

            else -> whiteboardDialogContent(state, state1, composer, changed)
        }
    }
}
