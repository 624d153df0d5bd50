/*
 * Loads the user's privacy settings from the server with the stored bearer token and writes them
 * into the given Compose states. execute() blocks the calling thread. The finally block clears
 * isLoading in every outcome, including early returns.
 */
package ir.telvevo

import android.content.Context
import android.util.Log

import androidx.compose.runtime.MutableState

import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.network.ServerConfig

import okhttp3.OkHttpClient
import okhttp3.Request

import org.json.JSONObject

internal suspend fun fetchPrivacySettings(
    context: Context,
    callPermission: MutableState<String>,
    messagePermission: MutableState<String>,
    groupAddPermission: MutableState<String>,
    repostShowName: MutableState<Boolean>,
    repostShowAvatar: MutableState<Boolean>,
    repostAllowChat: MutableState<Boolean>,
    isLoading: MutableState<Boolean>
) {
    try {
        // With no saved token the function returns at once, and finally still sets isLoading to
        // false.
        val token = AppDatabase.getInstance(context).userProfileDao().getToken() ?: return
        val client = OkHttpClient()
        val base   = ServerConfig.getBaseUrl(context).trimEnd('/')
        val req    = Request.Builder()
            .url("$base/api/privacy/settings")
            .addHeader("Authorization", "Bearer $token")
            .get().build()
        val resp = client.newCall(req).execute()
        // A missing body also ends the call quietly and leaves every setting as it was.
        val body = resp.body?.string() ?: return
        val json = JSONObject(body)
        // If success is false or absent, nothing is written. Missing permission keys fall back to
        // everyone.
        if (json.optBoolean("success")) {
            callPermission.value      = json.optString("call_permission",      "everyone")
            messagePermission.value   = json.optString("message_permission",   "everyone")
            groupAddPermission.value  = json.optString("group_add_permission", "everyone")

            // Any repost visibility other than "nobody" counts as enabled
            val rp = json.optJSONObject("repost_privacy")
            // Without a repost_privacy object, the repost flags keep their values. For example,
            // show_name "contacts" gives true, while a missing show_name gives false.
            if (rp != null) {
                repostShowName.value   = rp.optString("show_name",   "nobody") != "nobody"
                repostShowAvatar.value = rp.optString("show_avatar", "nobody") != "nobody"
                repostAllowChat.value  = rp.optString("allow_chat",  "nobody") != "nobody"
            }
        }
    } catch (e: Exception) {
        // Network, parse and database errors are only logged.
        Log.w("PrivacyActivity", "fetch settings failed: ${e.message}")
    } finally {
        isLoading.value = false
    }
}
