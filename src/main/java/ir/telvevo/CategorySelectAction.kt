/*
 * Builds a click handler that stores the given slug as the selected category, then hides the
 * category sheet.
 */
package ir.telvevo

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
private fun CategorySelectAction(
    slug: String,
    selectedCategory: MutableState<String>,
    showCategorySheet: MutableState<Boolean>
): () -> Unit {
    return {
        selectedCategory.value = slug
        showCategorySheet.value = false
    }
}
