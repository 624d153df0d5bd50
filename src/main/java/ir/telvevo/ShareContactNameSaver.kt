/*
 * Shows the name from the server at once through the state and caches it in SharedPreferences
 * under the given key.
 */
package ir.telvevo

import android.content.SharedPreferences
import androidx.compose.runtime.MutableState

private suspend fun saveShareContactName(
    serverName: String,
    chatNameCache: SharedPreferences,
    nameCacheKey: String,
    displayName: MutableState<String>
) {
    displayName.value = serverName
    chatNameCache.edit().putString(nameCacheKey, serverName).apply()
}
