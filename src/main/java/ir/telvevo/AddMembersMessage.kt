/*
 * Sends the selected mobiles to the server's add-members endpoint for either a channel or a group
 * id, and turns the outcome into one text for the user. Each mobile is paired with a display name
 * taken from the matching contact. A success gives a summary of the counts, a non-2xx status gives
 * the code and the raw body, and any thrown exception gives a connection-error text, so the
 * function returns a string instead of throwing. The call blocks on execute(), so it must run off
 * the main thread.
 */
package ir.telvevo

import android.content.Context
import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import ir.telvevo.core.database.ContactEntity
import ir.telvevo.core.database.authToken
import ir.telvevo.core.network.ServerConfig
import ir.telvevo.core.network.withAuth
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject
import java.util.concurrent.TimeUnit

internal suspend fun buildAddMembersMessage(
    context: Context,
    isChannelMode: Boolean,
    channelId: String,
    groupId: String,
    selectedContacts: SnapshotStateList<String>,
    contacts: MutableState<List<ContactEntity>>
): String {
    return try {
        val token = authToken(context)
        val baseUrl = ServerConfig.getBaseUrl(context)
        // A new client with 15-second connect and read timeouts is built on every call, and
        // nothing is shared between calls.
        val client = OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build()

        val membersArr = JSONArray()
        for (m in selectedContacts) {
            // A mobile with no matching contact is still sent, with an empty name. Blank parts are
            // dropped after trimming, so a first name of " X " and an empty last name give "X"
            // with no stray space.
            val c = contacts.value.firstOrNull { it.mobile == m }
            val fn = listOf(c?.firstName ?: "", c?.lastName ?: "")
                .map { it.trim() }.filter { it.isNotEmpty() }.joinToString(" ")
            membersArr.put(JSONObject().apply { put("mobile", m); put("name", fn) })
        }
        val targetId = if (isChannelMode) channelId else groupId
        val jsonBody = JSONObject().apply {
            put("target_id", targetId)
            put("members", membersArr)
        }.toString()

        val mediaType = "application/json".toMediaTypeOrNull()
        val body = jsonBody.toRequestBody(mediaType)
        val request = Request.Builder()
            .url("$baseUrl/api/add-members")
            .withAuth(token)
            .post(body)
            .build()

        Log.d("AddMembers", "📤 POST $baseUrl/api/add-members body=${body.contentLength()}B")
        val response = client.newCall(request).execute()
        val responseBody = response.body?.string() ?: ""
        Log.d("AddMembers", "📥 ${response.code} → $responseBody")

        if (response.isSuccessful) {
            // optInt gives 0 for a missing key, so an absent count simply leaves out its part. A
            // success body that is not JSON throws, and the catch below turns that into the
            // connection-error text.
            val json = JSONObject(responseBody)
            val addedCount = json.optInt("added")
            val alreadyMember = json.optInt("already_member")
            val failed = json.optInt("failed")
            val kind = json.optString("kind")
            // Any kind other than channel or class, including a missing one, which optString
            // returns as "", gets the group label.
            val itemKind = when (kind) {
                "channel" -> tr("santral.create_kind_channel", "کانال")
                "class" -> tr("santral.create_kind_class", "کلاس")
                else -> tr("santral.create_kind_group", "انجمن")
            }

            val msg = StringBuilder()
            // For example, added=3, already_member=1 and failed=0 give the added text, then " • "
            // and the already-member text, with no failed part.
            msg.append(tr("santral.create_added_n", "%1 نفر به %2 اضافه شد")
                .replace("%1", addedCount.toString())
                .replace("%2", itemKind))
            if (alreadyMember > 0) {
                msg.append(" • ").append(tr("santral.create_already_n", "%s از قبل عضو بود")
                    .replace("%s", alreadyMember.toString()))
            }
            if (failed > 0) {
                msg.append(" • ").append(tr("santral.create_failed_n", "%s خطا")
                    .replace("%s", failed.toString()))
            }
            msg.toString()
        } else {
            tr("santral.create_error_code", "خطا %1: %2")
                .replace("%1", response.code.toString())
                .replace("%2", responseBody)
        }
    } catch (e: Exception) {
        Log.e("AddMembers", "❌ خطا: ${e.message}", e)
        tr("santral.create_conn_error", "خطا در اتصال: %s").replace("%s", e.message.toString())
    }
}
