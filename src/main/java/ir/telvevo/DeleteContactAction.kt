package ir.telvevo

import android.content.Context
import android.util.Log
import androidx.compose.runtime.MutableState
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.network.ServerConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * Confirm callback of the delete dialog.
 *
 * Closes the dialog, removes the contact from the in-memory list,
 * remembers it as removed, then deletes it locally and notifies the
 * server (best-effort) on `Dispatchers.IO`.
 */
private class DeleteContactAction(
    private val user: UserInfo,
    private val context: Context,
    private val scope: CoroutineScope,
    private val showDeleteDialogState: MutableState<Boolean>,
    private val deletedMobilesState: MutableState<Set<String>>,
    private val usersState: MutableState<List<UserInfo>?>,
    private val db: AppDatabase,
) : () -> Unit {
    /**
     * The in-memory updates run first on the calling thread, so the row disappears before any IO
     * finishes.
     */
    override fun invoke() {
        showDeleteDialogState.value = false
        val mobile = user.mobile
        // Mark this contact as deleted in the local session Set<String>.
        deletedMobilesState.value = deletedMobilesState.value + mobile
        // Refresh user list to drop the deleted entry.
        usersState.value = usersState.value.orEmpty().filterNot { it.mobile == mobile }
        // Remember the removed contact.
        RemovedContacts.mark(context, mobile)
        // Async work — IO + best-effort server call.
        scope.launch(Dispatchers.IO) {
            // This sits outside the try, so a failure here ends the coroutine before the server
            // call.
            db.contactDao().deleteContact(mobile)
            try {
                // Best-effort server notification.
                val baseUrl = ServerConfig.getBaseUrl(context)
                val token = db.userProfileDao().getToken() ?: ""
                val json = JSONObject().put("mobile", mobile).toString()
                // Each deletion builds a new client with 8-second connect and read limits.
                val http = OkHttpClient.Builder()
                    .connectTimeout(8, java.util.concurrent.TimeUnit.SECONDS)
                    .readTimeout(8, java.util.concurrent.TimeUnit.SECONDS)
                    .build()
                val req = Request.Builder()
                    .url("$baseUrl/api/status/remove-contact")
                    .addHeader("Authorization", "Bearer $token")
                    .addHeader("Cookie", "auth_token=$token")
                    .method("POST", json.toRequestBody("application/json; charset=utf-8".toMediaType()))
                    .build()
                // use closes the response; only the status code is logged.
                http.newCall(req).execute().use { resp ->
                    Log.d("UserSelection", "🗑 remove-contact $mobile → ${resp.code}")
                }
            } catch (e: Exception) {
                // Failures are only logged and not retried. The local removal and the removed mark
                // stay in place.
                Log.w("UserSelection", "⚠️ remove-contact failed: ${e.message}")
            }
        }
    }
}
