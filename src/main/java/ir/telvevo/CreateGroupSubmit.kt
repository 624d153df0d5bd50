/*
 * Sends the contacts picked on a screen to the server as members of one group or channel, then
 * reports the outcome and decides what the screen does next. Each selected mobile number is
 * matched against the loaded contact list to attach a name and posted as JSON on the IO
 * dispatcher; the server's counts become a translated toast message. The shared DeniedInvites
 * state is reset before the request, filled from a successful response and read afterwards. Then
 * either a pending denied invite goes into the caller's state for a dialog, or the hosting
 * activity is finished.
 */
package ir.telvevo

import android.content.Context
import android.util.Log
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import ir.telvevo.core.database.ContactEntity
import ir.telvevo.core.database.authToken
import ir.telvevo.core.network.ServerConfig
import ir.telvevo.core.network.withAuth
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

internal suspend fun submitGroupMembers(
    context: Context,
    isChannelMode: Boolean,
    channelId: String,
    groupId: String,
    selectedContacts: SnapshotStateList<String>,
    contacts: MutableState<List<ContactEntity>>,
    deniedInvite: MutableState<DeniedInvite?>,
) {
    // Clearing first keeps refusals left over from an earlier submit from showing up after this
    // one.
    DeniedInvites.reset()
    // Adds the selected contacts to the target group or channel and builds the result message.
    val result = withContext(Dispatchers.IO) {
        try {
            val token = authToken(context)
            val baseUrl = ServerConfig.getBaseUrl(context)
            val client = OkHttpClient.Builder()
                .connectTimeout(15, java.util.concurrent.TimeUnit.SECONDS)
                .readTimeout(15, java.util.concurrent.TimeUnit.SECONDS)
                .build()
            val membersArr = JSONArray()
            selectedContacts.forEach { m ->
                val c = contacts.value.find { it.mobile == m }
                // When no contact matches, both parts are empty and the name trims to blank; a
                // first name of " Ali " with a null last name gives "Ali".
                val name = ((c?.firstName ?: "").trim() + " " + (c?.lastName ?: "").trim()).trim()
                membersArr.put(JSONObject().apply { put("mobile", m); put("name", name) })
            }
            // Only one of the two ids is sent, chosen by the mode flag.
            val targetId = if (isChannelMode) channelId else groupId
            val bodyJson = JSONObject().apply {
                put("target_id", targetId)
                put("members", membersArr)
            }
            val body = bodyJson.toString().toRequestBody("application/json".toMediaTypeOrNull())
            val request = Request.Builder()
                .url("$baseUrl/api/add-members")
                .withAuth(token)
                .post(body)
                .build()
            Log.d("AddMembers", "📤 POST $baseUrl/api/add-members body=${body.contentLength()}B")
            val response = client.newCall(request).execute()
            // The body can be read only once, so it is kept here both for logging and for parsing.
            val bodyStr = response.body?.string() ?: ""
            Log.d("AddMembers", "📥 ${response.code} → $bodyStr")
            if (response.isSuccessful) {
                // An empty or non-JSON body throws here, and the catch below reports it as a
                // connection error.
                val json = JSONObject(bodyStr)
                // Remember the recipients the server refused, for the follow-up invite dialog.
                DeniedInvites.collect(json)
                // optInt gives 0 for a missing key, so the matching parts of the message are then
                // left out.
                val addedCount = json.optInt("added")
                val alreadyC = json.optInt("already_member")
                val failedC = json.optInt("failed")
                val kind = json.optString("kind")
                    val kindFa = when (kind) {
                        "channel" -> tr("group.kind_channel", "کانال")
                        "class" -> tr("group.kind_class", "کلاس")
                        else -> tr("group.kind_group", "انجمن")
                    }
                val deniedCount = json.optJSONArray("denied")?.length() ?: 0
                buildString {
                    // With 3 added to a channel, %1 becomes 3 and %2 the translated channel word.
                    append(tr("group.added_n", "%1 نفر به %2 اضافه شد").replace("%1", addedCount.toString()).replace("%2", kindFa))
                    if (alreadyC > 0) append(" • " + tr("group.n_already", "%s از قبل عضو بود").replace("%s", alreadyC.toString()))
                    if (deniedCount > 0) append(" • " + tr("group.n_denied", "%s نفر اجازه نمی‌دهند").replace("%s", deniedCount.toString()))
                    if (failedC > 0) append(" • " + tr("group.n_failed", "%s خطا").replace("%s", failedC.toString()))
                }
            } else {
                    // Any non-2xx status shows its code and the raw response body.
                    tr("group.error_code", "خطا %1: %2").replace("%1", response.code.toString()).replace("%2", bodyStr)
            }
        } catch (e: Exception) {
            Log.e("AddMembers", "❌ خطا: ${e.message}", e)
                tr("group.conn_error", "خطا در اتصال: %s").replace("%s", e.message ?: "")
        }
    }
    Toast.makeText(context, result, Toast.LENGTH_LONG).show()
    // Show a pending denied invite if there is one; otherwise close the screen.
    val invite = DeniedInvites.take()
    if (invite != null) {
        deniedInvite.value = invite
    } else if (context is ComponentActivity) {
        context.finish()
    }
}
