/*
 * Draws the list entry at a given index: the member's row from ClassMemberRow, then a faint
 * divider. The index is read directly from items, so an index outside the list throws.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Content of one entry in the class member list: the member row followed by a divider.
 */
class ClassInfoItemContent(
    private val items: List<ClassMemberInfo>,
    private val myMobile: String,
    private val context: Context,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        val item = items[index]
        ClassMemberRow(
            item,
            myMobile,
            context,
        )
        // The divider takes onBackground at 6% alpha, so it follows the theme, and is inset 72 dp
        // at the start and 16 dp at the end.
        val color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.06f)
        Divider(
            modifier = Modifier.padding(
                start = 72.dp,
                top = 0.dp,
                end = 16.dp,
                bottom = 0.dp,
            ),
            color = color,
        )
    }
}
