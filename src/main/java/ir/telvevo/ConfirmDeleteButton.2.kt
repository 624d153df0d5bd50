/*
 * Renders the dialog's confirm button, whose click hands the user, coroutine scope, database and
 * the shared dialog, deleted-mobile and user-list states to deleteContactClick.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import ir.telvevo.core.database.AppDatabase
import kotlinx.coroutines.CoroutineScope

@Composable
fun ConfirmDeleteButton(user: UserInfo, context: Context, scope: CoroutineScope, db: AppDatabase, showDeleteDialog: MutableState<Boolean>, deletedMobiles: MutableState<List<String>>, users: MutableState<List<UserInfo>>) {
    // The click lambda is remembered keyed on user, context, scope and db, so it is rebuilt only
    // when one of these changes; the three state holders are not keys.
    TextButton(
        onClick = remember(user, context, scope, db) { deleteContactClick(user, context, scope, showDeleteDialog, deletedMobiles, users, db) },
        content = { Text(tr("usersel.confirm_delete_button", "حذف از مخاطبین")) }
    )
}
