/*
 * Saves an outgoing message through the activity's chat repository, marks it as sent by the
 * current user, and logs success or failure.
 */
package ir.telvevo

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun saveChatMessage(
    usermobile: String,
    activity: ChatActivity,
    uniqueId: String,
    title: String,
    description: String,
    coverPath: String,
    username: String,
    message: String
) {
    try {
        // The profile read runs on the IO dispatcher; a missing profile leaves myMobile empty.
        val myProfile = withContext(Dispatchers.IO) { loadMyProfile(activity) }
        val myMobile = myProfile?.mobile ?: ""
        // Ids starting with "#" or "$" count as server notifications, so they keep the passed
        // username and mobile instead of the profile's.
        val serverNotification = usermobile.startsWith("#") || usermobile.startsWith("$")
        activity.chatRepository.saveMessage(
            chatId = uniqueId,
            title = title,
            description = description,
            coverPath = coverPath,
            username = if (serverNotification || myProfile == null) username
                       else (myProfile.name?.ifBlank { username } ?: username),
            usermobile = if (serverNotification) usermobile
                         else myMobile.ifBlank { usermobile },
            userid = usermobile,
            message = message,
            isSentByMe = true
        )
        Log.d("ChatDB", "پیام با موفقیت در بانک ذخیره شد ✅")
    } catch (e: Exception) {
        Log.e("ChatDB", "خطا در ذخیره پیام در بانک ❌", e)
    }
}
