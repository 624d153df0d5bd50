/*
 * Pull-to-refresh handler that reloads groups through reloadGroups, sharing the loading flag, and
 * clears the refreshing flag only after that suspend call returns.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.runtime.MutableState

internal class GroupPullRefresh(
    private val context: Context,
    private val myMobile: String,
    private val groups: MutableState<List<GroupInfo>>,
    private val isLoading: MutableState<Boolean>,
    private val isRefreshing: MutableState<Boolean>
) {
    public suspend operator fun invoke() {
            reloadGroups(context, myMobile, groups, isLoading)
            isRefreshing.value = false
        }
}
