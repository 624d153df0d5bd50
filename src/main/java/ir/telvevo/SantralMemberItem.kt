/*
 * Renders one member row of a lazy list: it picks the member at idx, builds a role-change handler
 * and draws the row followed by a divider. Management controls are enabled only when the group
 * reports isCreator.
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
fun LazyItemScope.SantralMemberItem(
                    items: List<SantralMemberInfo>,
                    idx: Int,
                    myMobile: String,
                    context: Context,
                    grp: SantralDetailInfo,
                    pendingRole: MutableState<String?>
                ) {
                    val m = items[idx]
                    val isCreator = grp.isCreator
                    // remember is keyed on grp and myMobile, so the handler is rebuilt only when
                    // either changes; pendingRole is captured but is not a key.
                    val roleChange = remember(grp, myMobile) { memberRoleChange(grp, myMobile, pendingRole) }
                    val lineColor = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.06f)
                    SantralMemberRow(m, myMobile, context, canManage = isCreator, roleChange = roleChange)
                    // A divider is drawn after every row, including the last one.
                    Divider(modifier = Modifier.padding(start = 72.dp, end = 16.dp), color = lineColor)
                }
