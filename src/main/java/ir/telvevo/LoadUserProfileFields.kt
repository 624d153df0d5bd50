/*
 * Fills three Compose states with the stored bio, username and email, then asks the server's
 * profile endpoint for newer values. Everything runs on the IO dispatcher, and the local read
 * comes first, so the states hold values even if the request fails. Any exception is swallowed.
 * Server email and username replace the current values when they are non-empty and different,
 * while the bio only fills a blank one. Each change is also written back to the database.
 */
package ir.telvevo

import android.content.Context

import androidx.compose.runtime.MutableState

import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.network.ServerConfig

import java.net.HttpURLConnection
import java.net.URL

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.json.JSONObject

suspend fun loadUserProfileFields(
    context: Context,
    userBioState: MutableState<String>,
    usernameState: MutableState<String>,
    userEmailState: MutableState<String>
) {
    withContext(Dispatchers.IO) {
        val db = AppDatabase.getInstance(context)
        userBioState.value = db.userProfileDao().getBio() ?: ""
        usernameState.value = db.userProfileDao().getUsername() ?: ""
        userEmailState.value = db.userProfileDao().getEmail() ?: ""

        // Refresh the profile from the server; the connection is closed on every path
        var conn: HttpURLConnection? = null
        try {
            // Uses the database token first and falls back to getToken(context) when it is null.
            val token = db.userProfileDao().getToken() ?: getToken(context)
            val base = ServerConfig.getBaseUrl(context)
            val url = URL("$base/api/profile")
            conn = url.openConnection() as HttpURLConnection
            conn.setRequestProperty("Authorization", "Bearer $token")
            conn.setRequestProperty("Cookie", "auth_token=$token")
            conn.connectTimeout = 5000
            conn.readTimeout = 5000
            // Any non-200 response leaves the locally loaded values untouched.
            if (conn.responseCode == HttpURLConnection.HTTP_OK) {
                val resp = conn.inputStream.bufferedReader().readText()
                val json = JSONObject(resp)
                val user = json.optJSONObject("user")
                // A missing "user" object yields empty strings, which the checks below skip.
                val email = user?.optString("email", "") ?: ""
                val username = user?.optString("username", "") ?: ""
                if (email.isNotEmpty() && email != userEmailState.value) {
                    userEmailState.value = email
                    db.userProfileDao().updateEmail(email)
                }
                if (username.isNotEmpty() && username != usernameState.value) {
                    usernameState.value = username
                    db.userProfileDao().updateUsername(username)
                }
                val bioFromApi = user?.optString("bio", "") ?: ""
                // Unlike email and username, a non-blank local bio is never overwritten by the
                // server's.
                if (bioFromApi.isNotBlank() && userBioState.value.isBlank()) {
                    userBioState.value = bioFromApi
                    db.userProfileDao().updateBio(bioFromApi)
                }
            }
        } catch (_: Exception) {
        } finally {
            conn?.disconnect()
        }
    }
}
