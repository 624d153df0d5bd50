package ir.telvevo

import android.content.Context
import androidx.compose.runtime.MutableState
import ir.telvevo.core.database.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import java.io.File
import java.io.FileOutputStream

/**
 * Stream a generic (non-media) external link to disk. Download progress is keyed by the
 * chat timestamp; the data goes to a `.part` temp file that is renamed into place once complete.
 */
internal suspend fun downloadGenericFile(
    targetFile: File, url: String, timestamp: Long, context: Context,
    safeName: String, mimeType: String, downloaded: MutableState<Boolean>
) {
    val tmp = File(targetFile.parentFile, targetFile.name + ".part")
    var ok = false
    try {
        val resp = OkHttpClient().newCall(okhttp3.Request.Builder().url(url).build()).execute()
        resp.use { r ->
            val body = r.body
            // A non-2xx response or missing body lands in the catch below, which deletes the temp
            // file.
            if (!r.isSuccessful || body == null) throw java.io.IOException("HTTP ${r.code}")
            val total = body.contentLength()
            // A zero timestamp disables progress; contentLength is -1 when unknown, so total > 0
            // also guards the division below.
            if (timestamp != 0L && total > 0) ChatDownloadProgress.setSize(timestamp, total, context)
            body.byteStream().use { input ->
                FileOutputStream(tmp).use { out ->
                    val buf = ByteArray(64 * 1024); var read: Int; var done = 0L
                    while (input.read(buf).also { read = it } >= 0) {
                        out.write(buf, 0, read); done += read
                        if (timestamp != 0L && total > 0)
                            // Multiply before dividing in Long: 32768 of 131072 bytes gives 25.
                            ChatDownloadProgress.set(timestamp, (done * 100 / total).toInt(), context)
                    }
                }
            }
        }
        // An empty result counts as failure and is never published.
        ok = tmp.renameTo(targetFile) && targetFile.length() > 0
    } catch (e: Exception) {
        android.util.Log.e("ChatDL", "external link download failed: ${e.message}", e)
        tmp.delete() // discard the .part temp on failure
    } finally {
        // Progress is cleared whether the download succeeded or failed.
        if (timestamp != 0L) ChatDownloadProgress.clear(timestamp, context)
    }
    if (ok) {
        // Publish to the shared Download folder + record it so the file icon opens it.
        saveLocalChatFileToPublic(context, targetFile, safeName, mimeType)
        if (timestamp != 0L)
            AppDatabase.getInstance(context).chatMessageDao().updateLocalVideoPath(timestamp, targetFile.absolutePath)
    }
    // Compose state is written on Main; a failed download leaves it unchanged.
    withContext(Dispatchers.Main) {
        if (ok) downloaded.value = true
    }
}
