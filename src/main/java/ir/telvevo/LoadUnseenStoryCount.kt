/*
 * Refreshes the status cache when it is stale and a stored mobile exists. Then it counts other
 * users with any unviewed status and publishes that count on the main thread.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.runtime.MutableState
import ir.telvevo.core.database.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadUnseenStoryCount(
    db: AppDatabase,
    context: Context,
    unseenStoryCount: MutableState<Int>
) {
    try {
        val mobile = db.userProfileDao().getMobileNumber() ?: ""
        if (mobile.isNotEmpty() && !StatusCache.isValid()) {
            val list = fetchStatuses(context, mobile)
            // A null or empty fetch keeps the old cache.
            if (!list.isNullOrEmpty()) StatusCache.update(list)
        }
        val unseenUsers = StatusCache.data.count { user ->
            !user.isMine && user.statuses.any { !it.viewed }
        }
        withContext(Dispatchers.Main) { unseenStoryCount.value = unseenUsers }
    } catch (e: Exception) {
        // Failures leave the count unchanged.
    }
}
