/*
 * Receives broadcasts that list stale mobiles, removes those entries from StatusCache, then
 * re-fetches statuses on the given coroutine scope. Any changes are merged into the cache and
 * published to the Compose state.
 */
package ir.telvevo

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Drops stale entries from the status cache and re-fetches statuses
 * when a broadcast reports stale mobiles.
 */
class StatusCheckReceiver(
    private val scope         : CoroutineScope,
    private val appContext    : Context,
    private val myMobile      : MutableState<String>,
    private val statusUsers   : MutableState<List<StatusUser>>
) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        intent ?: return
        // A missing "stale_mobiles" extra returns here, and an empty list skips all work below.
        val stale = intent.getStringArrayListExtra("stale_mobiles") ?: return
        if (stale.isNotEmpty()) {
            Log.d("StatusCheck", "📥 stale دریافت شد: $stale → re-fetch")
            StatusCache.invalidateMobiles(stale)
            scope.launch {
                // A null result ends the coroutine, and an empty result leaves statusUsers
                // unchanged even though entries were already invalidated.
                val changes = fetchStatuses(appContext, myMobile.value) ?: return@launch
                if (changes.isNotEmpty()) {
                    StatusCache.mergeChanges(changes)
                    // Publishes the whole cache snapshot, not just the changed entries.
                    statusUsers.value = StatusCache.getData()
                }
            }
        }
    }
}
