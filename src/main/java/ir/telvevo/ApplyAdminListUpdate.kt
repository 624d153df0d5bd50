/*
 * Builds the admin list from the server users first, each stamped with its local contact's date
 * when one exists, followed by the local-only contacts.
 */
package ir.telvevo

import android.util.Log
import androidx.compose.runtime.MutableState

private fun applyAdminListUpdate(
    serverUsers: List<UserInfo>,
    localAsUsers: List<UserInfo>,
    addedByMobile: Map<String, Long>,
    deletedMobiles: MutableState<Set<String>>,
    users: MutableState<List<UserInfo>>,
) {
    val mergedServer = serverUsers.map { user ->
        addedByMobile[user.mobile]?.let { date -> user.copy(addedAt = date) } ?: user
    }
    val merged = mergedServer + localAsUsers
    // Deleted mobiles are filtered out after merging, so they hide server and local entries alike.
    users.value = merged.filter { it.mobile !in deletedMobiles.value }
    Log.d("UserSelection", "✅ Admin list updated from server")
}
