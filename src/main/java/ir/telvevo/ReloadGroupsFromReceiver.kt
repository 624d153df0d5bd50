/*
 * Does the same delegation to reloadGroups, and is called by GroupsRefreshReceiver when a refresh
 * broadcast arrives.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.runtime.MutableState

internal suspend fun reloadGroupsFromReceiver(
    context: Context,
    myMobile: String,
    groups: MutableState<List<GroupInfo>>,
    isLoading: MutableState<Boolean>
) {
    reloadGroups(context, myMobile, groups, isLoading)
}
