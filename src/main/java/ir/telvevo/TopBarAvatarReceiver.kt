/*
 * Clears a cached avatar when a broadcast names this user's mobile. It deletes the cache file,
 * removes the stored URL from preferences, then increments a Compose state counter so its readers
 * recompose.
 */
package ir.telvevo

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import androidx.compose.runtime.MutableState
import java.io.File

class TopBarAvatarReceiver(
    private val usermobile: String,
    private val context: Context,
    private val cacheFileName: String,
    private val prefs: SharedPreferences,
    private val cachedUrlKey: String,
    private val avatarRefreshTrigger: MutableState<Int>
) : BroadcastReceiver() {
    override fun onReceive(receivedContext: Context?, intent: Intent?) {
        val mobile = intent?.getStringExtra("mobile")
        // A null intent or a missing extra never matches the non-null usermobile.
        if (mobile == usermobile) {
            val f = File(context.filesDir, cacheFileName)
            if (f.exists()) f.delete()
            prefs.edit().remove(cachedUrlKey).apply()
            avatarRefreshTrigger.value = avatarRefreshTrigger.value + 1
        }
    }
}
