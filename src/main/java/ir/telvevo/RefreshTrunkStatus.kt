/*
 * Delegates to refresh and drops the status string that refresh returns.
 */
package ir.telvevo

import android.content.Context

/** Refreshes the trunk status. */
internal suspend fun refreshTrunkStatus(
    context: Context,
    state: TrunkCardState,
    santralId: String,
) {
    refresh(context, state, santralId)
}
