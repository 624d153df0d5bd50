/*
 * Draws one row of the class list: the class item, wired to open its chat or to ask for deletion,
 * followed by a faint inset divider.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun LazyItemScope.ClassListItem(
    index: Int,
    items: List<ClassInfo>,
    myMobile: String,
    context: Context,
    showDeleteDialog: MutableState<ClassInfo?>,
) {
    val cls = items[index]
    ClassItem(
        cls,
        myMobile,
        remember(cls, context) { ClassChatOpener(cls, context) },
        remember(cls) { ClassDeleteRequest(cls, showDeleteDialog) },
    )
    Divider(
        modifier = Modifier.padding(horizontal = 16.dp),
        color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.08f)
    )
}
