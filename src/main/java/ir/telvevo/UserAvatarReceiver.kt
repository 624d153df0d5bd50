/*
 * Broadcast receiver that resets one avatar's display state when a "mobile" extra equals its cache
 * key.
 */
package ir.telvevo

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.compose.runtime.MutableState

internal class UserAvatarReceiver(
    private val cacheKey: String,
    private val avatarUri: MutableState<String?>,
    private val loadFailed: MutableState<Boolean>,
    private val reloadTrigger: MutableState<Int>
) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent or missing extra returns early and leaves the state unchanged.
        val mobile = intent?.getStringExtra("mobile") ?: return
        if (mobile == cacheKey) {
            // Clears the URI and the failure flag before bumping the trigger, so anything that
            // reacts to reloadTrigger sees the reset values.
            avatarUri.value = null
            loadFailed.value = false
            reloadTrigger.value += 1
        }
    }
}
