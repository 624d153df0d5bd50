/*
 * Always sets the badge; a non-null server name also replaces the shown name and is cached under
 * nameCacheKey.
 */
package ir.telvevo

import android.content.SharedPreferences

import androidx.compose.runtime.MutableState

fun applyPartnerName(
    badge: String,
    serverName: String?,
    chatNameCache: SharedPreferences,
    nameCacheKey: String,
    partnerBadge: MutableState<String>,
    displayName: MutableState<String>
) {
    partnerBadge.value = badge
    // Null leaves the old name in place.
    if (serverName != null) {
        displayName.value = serverName
        chatNameCache.edit().putString(nameCacheKey, serverName).apply()
    }
}
