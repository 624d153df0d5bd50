/*
 * Asks the server whether two-factor authentication is on and whether a password exists, then
 * passes a successful reply to applyTwoFaStatus on the main dispatcher. A missing token, null
 * body, unsuccessful reply or any exception leaves both states untouched.
 */
package ir.telvevo

import android.content.Context
import android.util.Log

import androidx.compose.runtime.MutableState

import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.network.ServerConfig

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.OkHttpClient
import okhttp3.Request

import org.json.JSONObject

internal suspend fun fetchTwoFaStatus(
    context: Context,
    twoFaEnabled: MutableState<Boolean>,
    twoFaHasPassword: MutableState<Boolean>
) {
    try {
        val token = AppDatabase.getInstance(context).userProfileDao().getToken() ?: return
        val base = ServerConfig.getBaseUrl(context).trimEnd('/')
        val client = OkHttpClient()
        val req = Request.Builder()
            .url("$base/api/security/2fa/status")
            .addHeader("Authorization", "Bearer $token")
            .get()
            .build()
        val resp = client.newCall(req).execute()
        val body = resp.body?.string()
        // The body string is read before the response is closed, so it is still usable afterward.
        resp.close()
        if (body == null) return
        val json = JSONObject(body)
        if (!json.optBoolean("success")) return

        // The states are written on Dispatchers.Main, not on the thread that ran the blocking
        // request.
        withContext(Dispatchers.Main) { applyTwoFaStatus(json, twoFaEnabled, twoFaHasPassword) }
    } catch (e: Exception) {
        Log.w("PrivacyActivity", "fetch 2fa status failed: ${e.message}")
    }
}
