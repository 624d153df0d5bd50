/*
 * Sets each user's online flag to whether its mobile is in the given set, so anyone absent from
 * the set becomes offline.
 */
package ir.telvevo

import android.util.Log
import androidx.compose.runtime.MutableState

internal fun applyOnlineUsers(
    onlineMobiles: Set<String>,
    users: MutableState<List<UserInfo>>,
) {
    users.value = users.value.map { user ->
        user.copy(isOnline = user.mobile in onlineMobiles)
    }
    Log.d("UserSelection", "✅ ${onlineMobiles.size} آنلاین از HTTP")
}
