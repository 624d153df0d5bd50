/*
 * Renders one row of a lazy contact picker: a checkbox, the contact's name and number, and an
 * avatar, followed by a faint divider. Selection is kept as mobile numbers in a shared
 * SnapshotStateList, so tapping the row and ticking the checkbox both edit the same list. Rows
 * that share a mobile number show the same state.
 */
package ir.telvevo

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ir.telvevo.core.database.ContactEntity

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun LazyItemScope.ContactPickerItem(
    index: Int,
    items: List<ContactEntity>,
    selected: SnapshotStateList<String>,
    purple: Color
) {
    val c = items[index]
    // Reading the snapshot list during composition subscribes this row to it, so each add or
    // remove recomposes the row with a fresh value.
    val isSelected = selected.contains(c.mobile)
    // The row click uses the captured isSelected to choose between remove and add, so one number
    // is not added twice.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .combinedClickable(
                onClick = {
                    if (isSelected) selected.remove(c.mobile) else selected.add(c.mobile)
                }
            )
            .padding(horizontal = 16.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Checkbox(
            checked = isSelected,
            onCheckedChange = { if (it) selected.add(c.mobile) else selected.remove(c.mobile) },
            colors = CheckboxDefaults.colors(checkedColor = purple)
        )
        Spacer(Modifier.width(8.dp))
        // weight(1f) gives the text column all the width left between the checkbox and the avatar.
        Column(
            modifier = Modifier.weight(1f),
            horizontalAlignment = Alignment.End
        ) {
            // A contact with an empty first name shows its mobile number as the title instead.
            Text(c.firstName.ifEmpty { c.mobile }, fontSize = 16.sp, fontWeight = FontWeight.Medium)
            Text(c.mobile, color = Color.Gray, fontSize = 13.sp)
        }
        Spacer(Modifier.width(12.dp))
        UserAvatar(
            mobile = c.mobile,
            name = c.firstName,
            size = 44.dp
        )
    }
    Divider(
        modifier = Modifier.padding(horizontal = 16.dp),
        color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.08f)
    )
}
