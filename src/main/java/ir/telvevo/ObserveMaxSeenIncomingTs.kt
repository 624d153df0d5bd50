package ir.telvevo

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import ir.telvevo.core.database.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.debounce

/**
 * Watches the highest incoming timestamp the user has scrolled past and marks
 * the incoming messages of this chat as read up to that value.
 */
suspend fun observeMaxSeenIncomingTs(
    hasDoneInitialScroll: MutableState<Boolean>,
    maxSeenIncomingTs: MutableState<Long>,
    context: Context,
    usermobile: String
) {
    // Evaluated once at call time, so nothing is observed if the initial scroll hasn't happened
    // yet.
    if (hasDoneInitialScroll.value) {
        // Debounced so fast scrolling causes one database write, made after the value stays
        // unchanged for 400 ms.
        snapshotFlow { maxSeenIncomingTs.value }
            .debounce(400)
            .collect { ts ->
                if (ts > 0) {
                    withContext(Dispatchers.IO) {
                        // Failures are ignored.
                        try {
                            AppDatabase.getInstance(context).chatMessageDao()
                                .markIncomingReadUpTo(usermobile, ts)
                        } catch (e: Exception) {}
                    }
                }
            }
    }
}
