/*
 * Posts the user's mobile and the wanted share flag as JSON, with a bearer token, on the IO
 * dispatcher. It then writes the outcome back into Compose state on the caller's dispatcher. The
 * saving flag is cleared here whether or not the request succeeded.
 */
package ir.telvevo

import android.content.Context
import android.util.Log
import android.widget.Toast
import androidx.compose.runtime.MutableState
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.network.ServerConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * Sends the profile-sharing choice to the server; the switch only takes the new
 * value when the request succeeds, otherwise a toast is shown.
 */
internal suspend fun saveSharedProfile(context: Context, info: PublicUserInfo, want: Boolean, shareOn: MutableState<Boolean>, saving: MutableState<Boolean>) {
    val ok = withContext(Dispatchers.IO) {
        try {
            // A missing token becomes an empty string, so the header is sent as just "Bearer " and
            // the request still goes out.
            val token = AppDatabase.getInstance(context).userProfileDao().getToken() ?: ""
            val body = JSONObject().put("mobile", info.mobile).put("share", want).toString()
                .toRequestBody("application/json".toMediaType())
            val req = Request.Builder()
                .url(ServerConfig.getBaseUrl(context) + "/api/chat-contacts/share-profile")
                .addHeader("Authorization", "Bearer " + token).post(body).build()
            // use closes the response; only a successful status counts as saved, and any thrown
            // exception is logged and turned into false.
            OkHttpClient().newCall(req).execute().use { it.isSuccessful }
        } catch (e: Exception) { Log.w("UserInfo", "share-profile failed: ${e.message}"); false }
    }
    // Runs after withContext returns, so both state writes happen back on the calling dispatcher
    // rather than on IO.
    if (ok) { shareOn.value = want } else { showToast(context, "userinfo.save_failed", "ذخیره نشد، دوباره امتحان کنید", Toast.LENGTH_SHORT) }
    saving.value = false
}
