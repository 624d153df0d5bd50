/*
 * Zero-argument callback that, each time it is invoked, writes its captured story into the shared
 * showDeleteDialog state.
 */
package ir.telvevo

import androidx.compose.runtime.MutableState

internal class OpenDeleteDialog(
    private val story: MyStoryItem,
    private val showDeleteDialog: MutableState<MyStoryItem?>
) : Function0<Unit> {
    override fun invoke() {
        showDeleteDialog.value = story
    }
}
