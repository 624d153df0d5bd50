/*
 * Broadcast receiver that reloads groups into the shared groups and isLoading states when it
 * receives the GROUP_LIST_REFRESH action.
 */
package ir.telvevo

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.launch

internal class GroupsRefreshReceiver(
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val context: Context,
    private val myMobile: String,
    private val groups: MutableState<List<GroupInfo>>,
    private val isLoading: MutableState<Boolean>
) : BroadcastReceiver() {
    override fun onReceive(ctx: Context?, intent: Intent?) {
        // A null intent or any other action is ignored.
        if (intent?.action == "ir.telvevo.GROUP_LIST_REFRESH") {
            // The reload suspends, so it runs in the given scope. It uses the stored context, not
            // the ctx argument.
            scope.launch {
                reloadGroupsFromReceiver(context, myMobile, groups, isLoading)
            }
        }
    }
}
