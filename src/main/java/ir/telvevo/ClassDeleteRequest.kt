/*
 * Callback that asks for delete confirmation by putting its class into the shared dialog state.
 */
package ir.telvevo

import androidx.compose.runtime.MutableState

internal class ClassDeleteRequest(
    private val cls: ClassInfo,
    private val showDeleteDialog: MutableState<ClassInfo?>,
) : () -> Unit {
    override fun invoke() {
        showDeleteDialog.value = cls
    }
}
