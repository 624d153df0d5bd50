/*
 * Counts matching broadcasts: each intent whose "mobile" extra equals the cache key adds one to
 * the reload state.
 */
package ir.telvevo

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.compose.runtime.MutableState

internal class RememberCachedAvatarReceiver(
    private val cacheKey: String,
    private val reload: MutableState<Int>
) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent or a missing extra never matches, so nothing changes.
        if (intent?.getStringExtra("mobile") == cacheKey) {
            reload.value = reload.value + 1
        }
    }
}
