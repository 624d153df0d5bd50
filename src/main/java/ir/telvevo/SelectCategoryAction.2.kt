/*
 * Click handler for one category entry that stores its slug as the selected category, then closes
 * the category sheet.
 */
package ir.telvevo

import androidx.compose.runtime.MutableState

class SelectCategoryAction(
    private val slug: String,
    private val selectedCategory: MutableState<String>,
    private val showCategorySheet: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        selectedCategory.`value` = slug
        showCategorySheet.`value` = false
    }
}
