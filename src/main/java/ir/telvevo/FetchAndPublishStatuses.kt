/*
 * Fetches statuses, stores them in StatusCache, then publishes the sorted cache to Compose state
 * and the unseen-count badge.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.runtime.MutableState

suspend fun fetchAndPublishStatuses(
    context: Context,
    myMobileState: MutableState<String>,
    statusUsersState: MutableState<List<StatusUser>>,
    onUnseenCountChange: (Int) -> Unit
) {
    // A null fetch result returns early, so the cache, the list and the badge stay unchanged.
    val fetched = fetchStatuses(context, myMobileState.value) ?: return
    StatusCache.update(fetched)
    val display = sortedForDisplay(StatusCache.data)
    statusUsersState.value = display
    updateBadge(onUnseenCountChange, display)
}
