package ir.telvevo

import androidx.compose.runtime.MutableState

/**
 * Toggle a target's selection. On page 2, selecting a target that was not
 * selected before opens the category picker.
 */
internal fun targetToggleAction(
    target: ShareTarget,
    page: Int,
    selectedKeys: MutableState<Set<String>>,
    showCategoryPicker: MutableState<Boolean>,
): () -> Unit = {
    val wasSelected = target.key in selectedKeys.value
    toggle(selectedKeys, target.key)
    if (page == 2 && !wasSelected) showCategoryPicker.value = true
}
