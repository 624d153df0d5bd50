/*
 * Asks the server's public profile endpoint about the call's remote number and records the answer
 * in three Compose states, a per-number cache and the call-log table. A 4xx reply marks the number
 * as not an app user. A successful reply may set the app-user flag, then stores the avatar and
 * confirms it.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.runtime.MutableState
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.database.CallLogEntity
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

// Looks up the caller's public profile and stores app-user state and avatar for the call entry.
internal suspend fun callLogItemAvatarLoader(
    context: Context,
    baseUrl: String,
    call: CallLogEntity,
    isAppUser: MutableState<Boolean?>,
    resolvedAvatar: MutableState<String?>,
    avatarConfirmed: MutableState<Boolean>
) {
    try {
        val db = AppDatabase.getInstance(context)
        // The token from the profile table is used first; getToken is called only when the DAO
        // returns null.
        val token = db.userProfileDao().getToken() ?: getToken(context)

        // With five-second limits, a stalled server throws, and control ends in the catch.
        val client = OkHttpClient.Builder()
            .connectTimeout(5, java.util.concurrent.TimeUnit.SECONDS)
            .readTimeout(5, java.util.concurrent.TimeUnit.SECONDS)
            .build()
        val request = Request.Builder()
            .url("$baseUrl/api/profile/public?mobile=${call.remoteMobile}")
            .addHeader("Cookie", "auth_token=$token")
            .build()
        val resp = client.newCall(request).execute()
        if (!resp.isSuccessful) {
            resp.close()
            // Only client errors count as a definite no: a 404 stores false in the state and the
            // cache, while a 500 leaves both untouched.
            if (resp.code in 400..499) {
                isAppUser.value = false
                CallLogPrefsCache.INSTANCE.setAppUser(context, call.remoteMobile, false)
            }
        }
        if (resp.isSuccessful) {
            // A null body becomes "{}", which has no "user", so hasProfile is false and the avatar
            // is empty; malformed JSON throws into the catch.
            val body = resp.body?.string() ?: "{}"
            val obj = org.json.JSONObject(body)
            val userObj = obj.optJSONObject("user")
            // Without a non-blank santralId, a successful reply leaves the app-user flag
            // untouched.
            if (!call.santralId.isNullOrBlank()) {
                val hasProfile = if (userObj != null) {
                    // One non-blank field is enough: {"user":{"username":"a"}} gives true, and
                    // {"user":{}} gives false.
                    userObj.optString("mobile")
                        .isNotBlank() || userObj.optString("username")
                        .isNotBlank() || userObj.optString("fullName")
                        .isNotBlank() || userObj.optString("full_name").isNotBlank()
                } else false
                isAppUser.value = hasProfile
                CallLogPrefsCache.INSTANCE.setAppUser(context, call.remoteMobile, hasProfile)
            }
            val avatar = obj.optJSONObject("user")?.optString("avatar", "") ?: ""
            if (avatar.isNotEmpty()) {
                resolvedAvatar.value = avatar
                db.callLogDao()
                    .updateAvatar(
                        call.remoteMobile,
                        avatar
                    )
            } else {
                // An empty avatar is still stored and sent to updateAvatar rather than skipped.
                resolvedAvatar.value = ""
                db.callLogDao()
                    .updateAvatar(
                        call.remoteMobile,
                        ""
                    )
            }
            // This line runs only after both avatar writes have returned.
            avatarConfirmed.value = true
        }
    } catch (e: Exception) {
        // A failed lookup leaves the avatar unconfirmed.
    }
}
