/*
 * Reloads groups by passing the context, mobile and shared states straight to reloadGroups.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.runtime.MutableState

internal suspend fun reloadGroupsFromObserver(
    context: Context,
    myMobile: String,
    groups: MutableState<List<GroupInfo>>,
    isLoading: MutableState<Boolean>
) {
    reloadGroups(context, myMobile, groups, isLoading)
}
