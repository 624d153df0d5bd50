/*
 * Builds a JSON body of the target id and selected member entries, posts it with the stored auth
 * token to the server's remove-members endpoint, and turns the reply into toast text. Success
 * replies are summarised from their counts, non-2xx replies show the status code and raw body, and
 * any exception becomes a connection-error message, so callers get a string back.
 */
package ir.telvevo

import android.content.Context
import ir.telvevo.core.database.authToken
import ir.telvevo.core.network.ServerConfig
import ir.telvevo.core.network.withAuth
import okhttp3.MediaType.Companion.toMediaTypeOrNull

// ── Selective member removal (via the server API) ──
// Sends the chosen members of the group/channel/class to the server for
// removal and returns the message to show in a toast.
internal suspend fun removeMembersMessage(
    context: Context, selectedContacts: androidx.compose.runtime.snapshots.SnapshotStateList<String>,
    removeTargetId: String
): String {
    return try {
        val auth = authToken(context)
        val baseUrl = ServerConfig.getBaseUrl(context)
        // A new client with 15-second connect and read timeouts is built for each call; execute()
        // blocks, so this must run off the main thread, as removeMembersAction does.
        val httpClient = okhttp3.OkHttpClient.Builder()
            .connectTimeout(15, java.util.concurrent.TimeUnit.SECONDS)
            .readTimeout(15, java.util.concurrent.TimeUnit.SECONDS)
            .build()
        val membersArr = org.json.JSONArray().apply { selectedContacts.forEach { put(it) } }
        val payload = org.json.JSONObject().apply {
            put("target_id", removeTargetId)
            put("members", membersArr)
        }.toString()
        val body = okhttp3.RequestBody.create(
            "application/json".toMediaTypeOrNull(), payload
        )
        val req = okhttp3.Request.Builder()
            .url("$baseUrl/api/remove-members")
            .withAuth(auth)
            .post(body)
            .build()
        val resp = httpClient.newCall(req).execute()
        val responseBody = resp.body?.string().orEmpty()
        if (resp.isSuccessful) {
            // A success body that is not JSON throws here and ends as the connection-error text;
            // optInt turns missing counts into 0, and zero counts add no segment, so removed=3,
            // not_member=1, failed=0 gives the removed text plus one " • " segment.
            val json = org.json.JSONObject(responseBody)
            val removed = json.optInt("removed")
            val notMember = json.optInt("not_member")
            val failed = json.optInt("failed")
            val kind = json.optString("kind")
            // Any other kind, including a missing one, gets the group label.
            val kindLabel = when (kind) {
                "channel" -> tr("group.kind_channel", "کانال")
                "class"   -> tr("group.kind_class", "کلاس")
                else      -> tr("group.kind_group", "انجمن")
            }
            buildString {
                append(tr("group.removed_n", "%1 نفر از %2 حذف شد")
                    .replace("%1", "$removed").replace("%2", kindLabel))
                if (notMember > 0) append(" • " + tr("group.n_not_members", "%s عضو نبودند").replace("%s", "$notMember"))
                if (failed > 0) append(" • " + tr("group.n_failed", "%s خطا").replace("%s", "$failed"))
            }
        } else {
            // Forward the server's error text to the toast.
            tr("group.error_code", "خطا %1: %2").replace("%1", "${resp.code}").replace("%2", responseBody)
        }
    } catch (e: Exception) {
        tr("group.conn_error", "خطا در اتصال: %s").replace("%s", e.message ?: "")
    }
}
