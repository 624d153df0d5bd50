package ir.telvevo

import android.content.Context
import kotlin.coroutines.cancellation.CancellationException
import ir.telvevo.core.database.AppDatabase

/** Counts messages of the conversation at or after [anchor]; 0 when the query fails. */
private suspend fun countNeededMessages(context: Context, convKey: String, anchor: Long): Int {
    return try {
        // The leading "&" is stripped first, so "&abc" and "abc" count the same conversation.
        AppDatabase.getInstance(context).chatMessageDao().countMessagesNewerOrEqual(convKey.removePrefix("&"), anchor)
    } catch (e: CancellationException) {
        throw e
    } catch (_: Exception) {
        0
    }
}
