/*
 * Pushes fresh avatar paths and display names into Compose state, replacing the avatar map whole;
 * an empty map skips its update.
 */
package ir.telvevo

import androidx.compose.runtime.MutableState

fun applyUserUpdates(
    newAvatarMap: Map<String, String>,
    nameUpdates: Map<String, String>,
    avatarPathMapState: MutableState<Map<String, String>>,
    usersState: MutableState<List<UserInfo>>
) {
    if (newAvatarMap.isNotEmpty()) avatarPathMapState.value = newAvatarMap
    if (nameUpdates.isNotEmpty()) {
        usersState.value = usersState.value.map { u ->
            val freshName = nameUpdates[u.mobile]
            // Users without a differing new name keep their existing object.
            if (freshName != null && freshName != u.name) u.copy(name = freshName) else u
        }
    }
}
