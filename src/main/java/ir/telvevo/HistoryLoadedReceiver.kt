/*
 * Handles the "history loaded" broadcast for one peer by updating the shared paging state.
 * Broadcasts without a "peer" extra, or for another peer, are dropped. It may end paging, may move
 * the oldest loaded timestamp back, and always clears the loading flag.
 */
package ir.telvevo

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.compose.runtime.MutableState

class HistoryLoadedReceiver(
    private val usermobile: String,
    private val loadedOldestTs: MutableState<Long>,
    private val hasMoreHistory: MutableState<Boolean>,
    private val isLoadingMoreHistory: MutableState<Boolean>
) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        val peer = intent?.getStringExtra("peer") ?: return
        if (peer != usermobile) return

        val oTs = intent?.getLongExtra("oldest_ts", 0L) ?: 0L
        val wTs = intent?.getLongExtra("window_since", 0L) ?: 0L
        val cnt = intent?.getIntExtra("count", 0) ?: 0
        val pOldest = loadedOldestTs.value

        Log.d("FileHistory",
            "🔄 [LoadedRecv] peer=$peer | oldest_ts=$oTs" +
            " | window_since=$wTs | count=$cnt | prevOldest=$pOldest")

        // ✅ اگر در پنجرهٔ قدیمی‌تر از پنج روز چیزی نیامد، تاریخچهٔ بیشتری نیست
        if (cnt == 0 && loadedOldestTs.value <= System.currentTimeMillis() - (5L * 24 * 60 * 60 * 1000)) {
            // The five-day cutoff is 432,000,000 ms before now. The check uses the previous oldest
            // value, before the update below. An empty result for a more recent window leaves
            // hasMore unchanged.
            hasMoreHistory.value = false
            Log.d("FileHistory",
                "🛑 [LoadedRecv] دیگه تاریخچه نیست (count=0 در پنجره قدیمی)")
        }

        // Only moves the oldest timestamp backward. With a current value of 1000, an oTs of 800
        // becomes the new value, while 0 or 1200 is ignored.
        if (oTs > 0L && oTs < loadedOldestTs.value) loadedOldestTs.value = oTs
        // Cleared on every accepted broadcast, whether or not anything came back.
        isLoadingMoreHistory.value = false
    }
}
