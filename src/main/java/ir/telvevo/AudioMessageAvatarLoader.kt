/*
 * Picks an avatar path for an audio message and stores it in avatarUri, preferring the AvatarStore
 * cache file, then avatar_<mobile>.img in filesDir.
 */
package ir.telvevo

import android.content.Context
import android.util.Log
import androidx.compose.runtime.MutableState
import ir.telvevo.core.database.UserProfileDao
import java.io.File

internal suspend fun loadAudioMessageAvatar(
    userProfileDao: UserProfileDao,
    message: ChatMessage,
    context: Context,
    avatarUri: MutableState<String?>
) {
    try {
        val selfProfile = userProfileDao.getUserProfile()
        // Only own messages fall back to the profile's avatarUri; other senders get null.
        avatarUri.value = if (message.isFromMe) {
            val selfMobile = selfProfile?.mobile ?: ""
            val cachedFile = AvatarStore.cacheFile(context, selfMobile)
            val legacy = File(context.filesDir, "avatar_$selfMobile.img")
            when {
                // Each file counts only if it exists and is over 100 bytes, so a 100-byte file is
                // skipped.
                cachedFile.exists() && cachedFile.length() > 100L -> cachedFile.absolutePath
                legacy.exists() && legacy.length() > 100L      -> legacy.absolutePath
                selfProfile != null -> selfProfile.avatarUri
                else -> null
            }
        } else {
            val cachedFile = AvatarStore.cacheFile(context, message.senderMobile)
            val legacy = File(context.filesDir, "avatar_${message.senderMobile}.img")
            when {
                cachedFile.exists() && cachedFile.length() > 100L -> cachedFile.absolutePath
                legacy.exists() && legacy.length() > 100L      -> legacy.absolutePath
                else -> null
            }
        }
    } catch (e: Exception) {
        // On any exception avatarUri keeps its previous value and only a log line is written.
        Log.e("AudioMessagePlayer", "خطا در خواندن آواتار: ${e.message}")
    }
}
