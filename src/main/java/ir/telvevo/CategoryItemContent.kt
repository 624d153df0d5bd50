/*
 * Renders one row of a lazy category list and, when the row is tapped, stores that category as the
 * selection and closes the picker.
 */
package ir.telvevo

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class CategoryItemContent(
    private val items: List<SimpleCategory>,
    private val categorySlug: MutableState<String>,
    private val categoryName: MutableState<String>,
    private val showCategoryDialog: MutableState<Boolean>,
    private val categorySearch: MutableState<String>,
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        // The index must be within items, or the lookup throws IndexOutOfBoundsException.
        val c = items[index]
        Text(c.display, Modifier.fillMaxWidth(1f).clickable {
            // The tap stores both the slug and the display name, hides the dialog and clears the
            // search text, so a later search starts empty.
            categorySlug.value = c.slug
            categoryName.value = c.display
            showCategoryDialog.value = false
            categorySearch.value = ""
        }.padding(vertical = 12.dp))
    }
}
