/*
 * Looks up a mobile number's referrer on the server and mirrors the answer into the login view
 * model on the main thread. A 200 reply whose has_referrer is true fills the referrer fields, and
 * any other 200 reply clears them. Other status codes and exceptions change nothing.
 */
package ir.telvevo

import android.content.Context
import android.util.Log

import ir.telvevo.core.network.ServerConfig

import java.net.URL

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun fetchReferrerInfo(context: Context, mobileNumber: String, loginViewModel: LoginViewModel) {
    try {
        val base = ServerConfig.getBaseUrl(context)
        // URL-encoding keeps a leading plus sign or spaces from corrupting the query.
        val url = URL("$base/api/referrer-info?mobile=${java.net.URLEncoder.encode(mobileNumber,"UTF-8")}")
        val c = url.openConnection() as java.net.HttpURLConnection
        c.connectTimeout = 5000; c.readTimeout = 5000
        if (c.responseCode == 200) {
            val body = c.inputStream.bufferedReader().readText()
            c.disconnect()
            val json = org.json.JSONObject(body)
            if (json.optBoolean("has_referrer", false)) {
                val rName   = json.optString("referrer_name",   "")
                val rAvatar = json.optString("referrer_avatar", "")
                // The view model fields are written on Dispatchers.Main, not the caller's
                // dispatcher.
                withContext(Dispatchers.Main) { applyReferrerInfo(loginViewModel, rName, rAvatar) }
                Log.d("Referrer", "🎁 معرف یافت شد: $rName | $rAvatar")
            } else {
                withContext(Dispatchers.Main) { clearReferrerInfo(loginViewModel) }
            }
        } else c.disconnect()
    } catch (e: Exception) { Log.e("Referrer", "❌ referrer-info fetch: ${e.message}") }
}
