package ir.telvevo

import android.content.Context
import androidx.compose.runtime.MutableState
import android.util.Log
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request

/**
 * Load + parse .vcf text into state. Reads the local file in full (<=1MB),
 * skips a larger local file, or downloads when the declared length is within
 * 1MB. Failures are logged.
 */
internal suspend fun loadVCards(
    localFile: File?,
    targetFile: File,
    context: Context,
    url: String,
    vcards: MutableState<List<VCardContact>>,
) {
    try {
        // A given localFile wins even if empty; targetFile counts only when it has content.
        val file = localFile ?: targetFile.takeIf { it.exists() && it.length() > 0 }
        val content = when {
            file != null && file.length() <= 1_048_576L -> file.readText(Charsets.UTF_8)
            // An oversized local file ends here without falling back to a download.
            file != null -> return
            else -> {
                val request = Request.Builder().url(url).build()
                ChatMedia.client(context).newCall(request).execute().use { resp ->
                    val body = resp.body
                    // A missing Content-Length reads as -1, so it passes the 1MB check and the
                    // body is read whole.
                    if (!resp.isSuccessful || (body?.contentLength() ?: -1L) > 1_048_576L || body == null) {
                        return
                    }
                    body.string()
                }
            }
        }
        val parsed = parseVCards(content)
        // Empty parse leaves the previous list in place.
        if (parsed.isEmpty()) return
        withContext(Dispatchers.Main) { showParsedVCards(vcards, parsed) }
    } catch (e: Exception) {
        Log.e("VCard", "read failed: " + e.message)
    }
}
