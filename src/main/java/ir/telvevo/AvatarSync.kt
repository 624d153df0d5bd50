/*
 * Fetches the user's profile from the server and brings the avatar and verified badge into Compose
 * state. On an OK response the badge replaces ownBadge. The image is downloaded only when the
 * server avatar's file name is missing from the local URI. A downloaded image is written under
 * filesDir, saved to the per-mobile database and pushed into userData.
 */
package ir.telvevo

import android.net.Uri
import android.util.Log
import androidx.compose.runtime.MutableState
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.network.ServerConfig
import java.io.BufferedReader
import java.io.File
import java.io.FileOutputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import kotlin.io.readText
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun syncAvatar(context: android.content.Context, savedData: UserData, ownBadge: MutableState<String?>, userData: MutableState<UserData>) {
    try {
        val profileDao = AppDatabase.getInstance(context).userProfileDao()
        val profile = profileDao.getUserProfile()
        // Falls back to getToken when the default database has no profile row.
        val token = profile?.token ?: getToken(context)
        val apiUrl = "${ServerConfig.getBaseUrl(context)}/api/profile"
        val url = URL(apiUrl)
        val connection = url.openConnection() as HttpURLConnection
        try {
        connection.setRequestProperty("Authorization", "Bearer $token")
        connection.connectTimeout = 5000
        connection.readTimeout = 5000

        // Any status other than 200 skips the rest of the sync without logging.
        if (connection.responseCode == HttpURLConnection.HTTP_OK) {
            val response = BufferedReader(InputStreamReader(connection.inputStream, Charsets.UTF_8), 8192).readText()
            val json = org.json.JSONObject(response)
            val user = json.optJSONObject("user")
            val serverAvatar = user?.optString("avatar", "") ?: ""
            // An empty or missing badge becomes null, which clears any badge shown before.
            val serverBadge = user?.optString("verifiedBadge", "")?.takeIf { it.isNotEmpty() }

            // Update the badge on the main thread.
            withContext(Dispatchers.Main) { ownBadge.value = serverBadge }

            val localUri = savedData.avatarUri?.toString() ?: ""

            Log.d("AvatarSync", "Server: $serverAvatar | Local: $localUri")

            if (serverAvatar.isNotEmpty() && !localUri.contains(serverAvatar.substringAfterLast("/"))) {
                val imageUrl = "${ServerConfig.getBaseUrl(context)}$serverAvatar"
                Log.d("AvatarSync", "Downloading new avatar: $imageUrl")
                val imageConn = URL(imageUrl).openConnection() as HttpURLConnection
                try {
                if (imageConn.responseCode == HttpURLConnection.HTTP_OK) {
                    // The timestamp prefix gives each download a distinct name, and the server
                    // file name stays inside it so the check above can match it later.
                    val file = File(context.filesDir, "avatar_${System.currentTimeMillis()}_${serverAvatar.substringAfterLast("/")}.jpg")
                    imageConn.inputStream.use { input -> FileOutputStream(file).use { output -> input.copyTo(output) } }
                    val uri = Uri.fromFile(file)

                    // Writes to the database opened for savedData.mobile, unlike the default
                    // instance read at the top.
                    val db = AppDatabase.getInstance(context, savedData.mobile)
                    db.userProfileDao().updateAvatarUri(uri.toString())

                    withContext(Dispatchers.Main) {
                        userData.value = userData.value.copy(avatarUri = uri)
                    }
                }
                } finally {
                imageConn.disconnect()
                }
            }
        }
        } finally {
        connection.disconnect()
        }
    } catch (e: Exception) {
        Log.e("AvatarSync", "Error syncing avatar: ${e.message}")
    }
}
