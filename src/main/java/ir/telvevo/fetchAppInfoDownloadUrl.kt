/*
 * Fetches app info from the configured server and publishes the first released file's download URL
 * into a Compose state, rewriting a .zip suffix to .apk. Callers run it in a coroutine. The
 * blocking execute() call runs on the caller's dispatcher, and only the state write is switched to
 * the main dispatcher. A failed request, a non-success status or a missing field leaves the state
 * untouched.
 */
package ir.telvevo

import android.content.Context
import android.util.Log

import androidx.compose.runtime.MutableState

import ir.telvevo.core.network.ServerConfig

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.OkHttpClient
import okhttp3.Request

import org.json.JSONObject

suspend fun fetchAppInfoDownloadUrl(context: Context, downloadUrlDelegate: MutableState<String?>) {
    try {
        val client = OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build()

        val request = Request.Builder()
            .url("${ServerConfig.getBaseUrl(context)}/api/app-info")
            .build()

        val response = client.newCall(request).execute()
        if (!response.isSuccessful) {
            response.close()
            return
        }

        val responseBody = response.body?.string() ?: return
        val json = JSONObject(responseBody)
        val appInfo = json.optJSONObject("appInfo")
        val releasedFiles = appInfo?.optJSONArray("releasedFiles")
        val firstFile = releasedFiles?.optJSONObject(0)
        val downloadUrl = firstFile?.optString("downloadUrl", "")
        
        Log.d("FullscreenVideoActivity", "Extracted downloadUrl: $downloadUrl")
        
        // Any absent level of appInfo.releasedFiles[0].downloadUrl gives null or an empty string
        // here, so the function returns without changing the state.
        if (downloadUrl.isNullOrEmpty()) return

        withContext(Dispatchers.Main) {
            // For example, a URL ending in app.zip is stored ending in app.apk; any other URL is
            // stored unchanged.
            downloadUrlDelegate.value = if (downloadUrl.endsWith(".zip")) {
                downloadUrl.removeSuffix(".zip") + ".apk"
            } else {
                downloadUrl
            }
            Log.d("FullscreenVideoActivity", "Using download URL for QR Code: ${downloadUrlDelegate.value}")
        }
    } catch (e: Exception) {
        Log.e("FullscreenVideoActivity", "Error fetching app info: ${e.message}")
    }
}
