/*
 * Draws one row of a lazy category list from the (id, label) pair at the given index, showing its
 * label and a check mark when that id is the current selection. Tapping the row writes the id into
 * the shared selectedCategory state and sets showCategorySheet to false, so the caller that owns
 * both states sees the new choice and the closed sheet.
 */
package ir.telvevo

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Row of the category picker: each item is a (category id, label) pair; the
 * currently selected category is marked with a check icon.
 */
class CreateGroupItemContent(
    val items: List<Pair<String, String>>,
    val selectedCategory: MutableState<String>,
    val showCategorySheet: MutableState<Boolean>,
) {
    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items, or the lookup throws.
        val (category, label) = items[index]
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable {
                    // Both writes go to state held by the caller, so they trigger its
                    // recomposition.
                    selectedCategory.value = category
                    showCategorySheet.value = false
                }
                .padding(horizontal = 20.dp, vertical = 14.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Weight 1f gives the label all the width left over, pushing the check icon to the
            // row's end.
            Text(
                text = label,
                modifier = Modifier.weight(1f),
                fontSize = 15.sp,
            )
            // The comparison reads selectedCategory.value, so the check moves when the selection
            // changes.
            if (category == selectedCategory.value) {
                Icon(
                    imageVector = Icons.Filled.Check,
                    contentDescription = null,
                    tint = Color(0xFF1565C0),
                )
            }
        }
    }
}
