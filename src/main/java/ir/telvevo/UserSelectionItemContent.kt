/*
 * Renders one row of a lazy user list: a user item, then a divider, plus a confirmation dialog for
 * deleting that contact. The holder class keeps shared screen state: the version, online-route,
 * badge and avatar maps, the deleted set and the user list. Each composition reads the maps by the
 * row user's mobile. Tapping a row either returns the user to the calling activity in picker mode
 * or launches addSelectedUser on the given scope. The second callback opens the delete dialog,
 * whose confirm button also receives the deleted set and user list.
 */
package ir.telvevo

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import ir.telvevo.core.database.AppDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class UserSelectionItemContent(
    private val items: List<UserInfo>,
    private val context: android.content.Context,
    private val scope: CoroutineScope,
    private val db: AppDatabase,
    private val dividerColor: Color,
    private val deletedMobiles: MutableState<Set<String>>,
    private val users: MutableState<List<UserInfo>>,
    private val versionMap: MutableState<Map<String, String>>,
    private val onlineViaMap: MutableState<Map<String, String>>,
    private val badgeMap: MutableState<Map<String, String>>,
    private val avatarPathMap: MutableState<Map<String, String>>,
    private val currentUserMobile: MutableState<String>
) {
    @Composable
    operator fun invoke(
        lazyItemScope: LazyItemScope,
        index: Int
    ) {
        // The index must be within items, the list captured when this holder was built, not
        // users.value.
        val user = items[index]
        // Dialog visibility is remembered per row, and both dismissal and the confirm button's
        // callback reset it to false.
        var showDeleteDialog by remember { mutableStateOf(false) }
        if (showDeleteDialog) {
            AlertDialog(
                { showDeleteDialog = false },
                {
                    DeleteContactConfirmButton(
                        user, context, scope, db, { showDeleteDialog = false }, deletedMobiles, users
                    )
                },
                dismissButton = { DeleteContactDismissButton { showDeleteDialog = false } },
                title = { DeleteContactDialogTitle() },
                text = { DeleteContactDialogText(user) },
            )
        }
        val version = versionMap.value[user.mobile]
        // The online route is looked up only for users marked online, so an entry left in the map
        // for an offline user is not shown.
        val onlineVia = if (user.isOnline) onlineViaMap.value[user.mobile] else null
        val badge = badgeMap.value[user.mobile]
        val avatarPath = avatarPathMap.value[user.mobile]
        UserItem(
            user,
            version,
            badge,
            onlineVia,
            avatarPath,
            currentUserMobile.value,
            {
                // In picker mode the chosen user is returned to the caller instead of opening a chat.
                val activity = context as? ComponentActivity
                if (activity != null && activity.intent?.getBooleanExtra("picker_mode", false) == true) {
                    // -1 is Activity.RESULT_OK, and a missing avatar path is sent as an empty
                    // string.
                    activity.setResult(-1, Intent().apply {
                        putExtra("picked_mobile", user.mobile)
                        putExtra("picked_name", user.name)
                        putExtra("picked_avatar", avatarPathMap.value[user.mobile] ?: "")
                    })
                    activity.finish()
                } else {
                    // Outside picker mode, the selection work runs on the screen's coroutine
                    // scope, so the click handler returns at once.
                    scope.launch { addSelectedUser(user, context, db) }
                }
            },
            {
                showDeleteDialog = true
            },
        )
        Divider(Modifier.padding(horizontal = 16.dp), 1.dp, dividerColor)
    }
}
