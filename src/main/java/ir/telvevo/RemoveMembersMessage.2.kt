/*
 * Sends the selected numbers to the server's remove-members endpoint for one target and turns the
 * reply into a localized summary string. Every outcome is returned as text: an HTTP error code
 * with the body, a count summary, or a connection error. Nothing is thrown to the caller.
 */
package ir.telvevo

import android.content.Context

import androidx.compose.runtime.snapshots.SnapshotStateList

import ir.telvevo.core.database.authToken
import ir.telvevo.core.network.ServerConfig
import ir.telvevo.core.network.withAuth

import java.util.concurrent.TimeUnit

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONArray
import org.json.JSONObject

internal suspend fun removeMembersMessage(
    context: Context,
    selectedContacts: SnapshotStateList<String>,
    removeTargetId: String
): String {
    // Any failure, including a network error or a reply body that is not JSON, is caught below and
    // becomes a message.
    try {
        val tk = context.authToken()
        val base = ServerConfig.getBaseUrl(context)
        // A new client with 15-second connect and read timeouts is built on each call.
        val client = OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build()
        // ارسال برای همه انتخاب شده‌ها
        val arr = JSONArray()
        // Every selected entry goes into one request, so one call covers the whole selection.
        selectedContacts.forEach { arr.put(it) }
        val body = JSONObject().apply {
            put("target_id", removeTargetId)
            put("members", arr)
        }.toString().toRequestBody("application/json".toMediaTypeOrNull())
        val response = client.newCall(
            Request.Builder()
                .url("$base/api/remove-members")
                .withAuth(tk)
                .post(body)
                .build()
        ).execute()
        val txt = response.body?.string().orEmpty()
        if (!response.isSuccessful)
            // For example, a 403 reply gives the template with %1 replaced by 403 and %2 replaced
            // by the raw body.
            return tr("santral.create_error_code", "خطا %1: %2")
                .replace("%1", response.code.toString())
                .replace("%2", txt)
        val j = JSONObject(txt)
        // optInt returns 0 for a missing key, so an absent count is treated as zero.
        val removed = j.optInt("removed")
        val notMember = j.optInt("not_member")
        val failed = j.optInt("failed")
        // Any kind other than channel or class, including a missing one, is labelled as a group.
        val kind = j.optString("kind").let {
            when (it) {
                "channel" -> tr("santral.create_kind_channel", "کانال")
                "class" -> tr("santral.create_kind_class", "کلاس")
                else -> tr("santral.create_kind_group", "انجمن")
            }
        }
        // With removed=3, not_member=1 and failed=0, the text is the removed line with 3 and the
        // kind, then one extra part for not_member. The failed part is left out.
        return buildString {
            append(tr("santral.create_removed_n", "%1 نفر از %2 حذف شد")
                .replace("%1", removed.toString())
                .replace("%2", kind))
            if (notMember > 0) append(" • " +
                tr("santral.create_not_member_n", "%s عضو نبودند")
                    .replace("%s", notMember.toString()))
            if (failed > 0) append(" • " +
                tr("santral.create_failed_n", "%s خطا")
                    .replace("%s", failed.toString()))
        }
    } catch (e: Exception) {
        // A null exception message is shown as the text "null".
        return tr("santral.create_conn_error", "خطا در اتصال: %s")
            .replace("%s", e.message.toString())
    }
}
