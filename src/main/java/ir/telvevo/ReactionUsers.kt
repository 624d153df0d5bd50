/*
 * Fills reactionUserInfoMap with a name, avatar URL and initials for each user key in a message's
 * allReactions JSON. Entries already in the map are kept. The current user is filled from the
 * local profile, and all other unknown users are resolved in a single ProfileResolver.resolveMany
 * call. The map is copied, filled, and then published once.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.runtime.MutableState
import ir.telvevo.core.database.AppDatabase

suspend fun loadReactionUsers(
    message: ChatMessage,
    myMobileForReaction: String,
    db: AppDatabase,
    context: Context,
    baseUrlForReaction: String,
    reactionUserInfoMap: MutableState<Map<String, ReactorInfo>>
) {
    val userIds = mutableListOf<String>()
    // If allReactions is null or is not valid JSON, the function returns without touching the map.
    try {
        val json = org.json.JSONObject(message.allReactions!!)
        json.keys().forEach { userIds.add(it) }
    } catch (e: Exception) { return }

    val currentMap = reactionUserInfoMap.value.toMutableMap()
    // userId هایی که هنوز نام ندارند را جمع کن — یک‌باره حل کن (جلوگیری از N+1)
    val unknownIds = mutableListOf<String>()
    userIds.forEach { userId ->
        if (!currentMap.containsKey(userId)) {
            if (userId == myMobileForReaction) {
                // mobile خودت، نه userId
                val myProfile = db.userProfileDao().getUserProfile()
                // A relative avatar path gets baseUrlForReaction as a prefix, a value starting
                // with http is kept as is, and a missing profile or avatar gives an empty string.
                val avatar = myProfile?.avatarUri?.let { if (it.startsWith("http")) it else baseUrlForReaction + it } ?: ""
                val myName = tr("chat.c_me", "من")
                currentMap[userId] = ReactorInfo(myName, avatar, myName)
            } else {
                unknownIds.add(userId)
            }
        }
    }

    if (unknownIds.isEmpty()) {
        reactionUserInfoMap.value = currentMap
        return
    }

    val resolved = ProfileResolver.resolveMany(context, unknownIds)
    unknownIds.forEach { userId ->
        val profile = resolved[userId]
        if (profile != null && profile.name.isNotBlank()) {
            val name = profile.name
            val avatar = when {
                profile.avatar.isEmpty() -> ""
                profile.avatar.startsWith("http") -> profile.avatar
                else -> baseUrlForReaction + profile.avatar
            }
            // Initials are the first character of the name, uppercased; for example, "sara" gives
            // "S".
            currentMap[userId] = ReactorInfo(name, avatar, name.firstOrNull()?.uppercaseChar()?.toString() ?: userId.takeLast(2))
        } else {
            // fallback: mobile کوتاه
            currentMap[userId] = ReactorInfo(userId, "", userId.takeLast(2))
        }
    }
    reactionUserInfoMap.value = currentMap
}
