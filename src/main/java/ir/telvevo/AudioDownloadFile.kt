package ir.telvevo

import android.content.Context
import android.graphics.Bitmap
import android.os.Environment
import androidx.compose.runtime.MutableState
import ir.telvevo.core.database.AudioTrackDao
import ir.telvevo.core.database.AudioTrackEntity
import ir.telvevo.core.database.authTokenBlocking
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLDecoder
import java.nio.ByteBuffer
import java.nio.channels.Channels
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Fetches an audio file by one of two paths, then reads its cover and duration and plays it
 * (extractAlbumArtAndDuration). On any failure it only clears isDownloading, so the caller sees an
 * end to the download without a file.
 */
suspend fun downloadFile(url: String, context: Context, timestamp: Long, audioTrack: MutableState<AudioTrackEntity?>, attachment: ChatFileAttachment?, isDownloading: MutableState<Boolean>, audioCache: AudioCache, albumArt: MutableState<Bitmap?>, audioDao: AudioTrackDao, queueKind: String, messageKey: String, audioFile: MutableState<File?>, isDownloaded: MutableState<Boolean>, audioDuration: MutableState<Int>, isPlaying: MutableState<Boolean>, isDragging: MutableState<Boolean>, progress: MutableState<Float>, currentPosition: MutableState<Int>, downloadProgress: MutableState<Float>) {
    try {
        android.util.Log.d("MusicDL", "▶️ downloadFile() start — url=$url")

        val entity = audioTrack.value
        android.util.Log.d("MusicDL", "    audioTrack.fileName=${entity?.fileName}")
        val downloadDir = File(context.filesDir, "downloads/mp3").apply { mkdirs() }
        // An existing track keeps its stored file name; otherwise the name is derived from the
        // URL.
        val filenameSource = entity?.fileName ?: safeAudioFileName(url, null)
        val targetFile = File(downloadDir, filenameSource)
        val coverFile = File(downloadDir, "$filenameSource.art")
        android.util.Log.d("MusicDL", "    target file=${targetFile.absolutePath}")

        // Chunked path: used when the attachment carries chunk metadata or the
        // server has a chunk manifest for this URL. Otherwise fall through to the
        // legacy single-shot HTTP path below.
        val model = attachment?.takeIf {
            // A passed attachment is used only if sha256, chunkPath and manifestPath are all
            // non-blank; otherwise the server is probed for a manifest, which costs a network
            // round trip.
            it.sha256.isNotBlank() && it.chunkPath.isNotBlank() && it.manifestPath.isNotBlank()
        } ?: probeChunkMetadataForAudio(url, context, filenameSource)
        if (model != null) {
            android.util.Log.d("MusicDL", "    → chunked verified path (sha256=${model.sha256.take(16)}...)")
            // Returns right after starting the transfer. File, duration and DB state are set later
            // in the callback, not before this function returns.
            startChatDownload(
                ChatTransferScope.scope,
                context,
                model,
                filenameSource,
                Environment.DIRECTORY_MUSIC,
                timestamp,
                targetFile,
            ) { success ->
                if (!success) {
                    android.util.Log.e("MusicDL", "❌ chunked download failed")
                    // The callback's thread is not known here, so Compose state writes are moved
                    // to Main.
                    ChatTransferScope.scope.launch(Dispatchers.Main) {
                        isDownloading.value = false
                    }
                } else {
                    android.util.Log.d("MusicDL", "    ✅ chunked download OK")
                    // Cover and duration from the file, then the downloaded state, the database row and
                    // playback with the track's now-playing title (markDownloadedAndPlay).
                    ChatTransferScope.scope.launch(Dispatchers.IO) {
                        extractAlbumArtAndDuration(
                            targetFile, url, coverFile, audioCache, albumArt, audioTrack, audioDao, queueKind,
                            messageKey, timestamp, audioFile, isDownloaded, isDownloading, audioDuration, isPlaying,
                            isDragging, progress, currentPosition
                        )
                    }
                }
            }
            return
        }

        // Legacy single-shot HTTP path (no chunked metadata available).
        android.util.Log.d("MusicDL", "    → legacy HTTP path (no chunked metadata)")

        val conn = (URL(url).openConnection() as HttpURLConnection).apply {
            connectTimeout = 10_000
            readTimeout = 30_000
            // Request the body without content encoding.
            setRequestProperty("Accept-Encoding", "identity")
            // Ask for the full resource.
            setRequestProperty("Range", "bytes=0-")
            doInput = true
            // The header is sent only when a non-empty token exists and the URL is on the app's own server.
            authTokenBlocking(context).takeIf { it.isNotEmpty() && TrustedHosts.isTrustedUrl(context, url) }?.let {
                setRequestProperty("Authorization", "Bearer $it")
            }
        }
        val httpCode = conn.responseCode
        android.util.Log.d("MusicDL", "📨 HTTP responseCode=$httpCode  message=${conn.responseMessage}")
        // The error body is read only for the log, cut to 300 chars. The thrown IOException
        // reaches the outer catch, which clears isDownloading.
        if (httpCode >= 400) {
            val errBody = try {
                conn.errorStream?.bufferedReader()?.readText()
            } catch (e: Exception) {
                null
            }
            android.util.Log.e("MusicDL", "❌ HTTP $httpCode body=${errBody?.take(300)}")
            throw IOException("HTTP $httpCode ${conn.responseMessage}")
        }
        // This is -1 when the server sends no length. Progress then stays at 0.5.
        val total = conn.contentLength.toLong()
        android.util.Log.d("MusicDL", "    contentLength=$total")
        val inChannel = Channels.newChannel(conn.inputStream)
        val outChannel = FileOutputStream(targetFile).channel
        val buffer = ByteBuffer.allocate(8 * 1024)
        var bytesRead = 0L

        // Clearing isDownloading elsewhere stops the copy after the current read of at most 8 KiB.
        try {
            while (isDownloading.value) {
                val r = inChannel.read(buffer)

                // End of stream gives -1; a zero-byte read is also treated as the end.
                if (r <= 0) break
                // Flip switches the buffer from filling to draining, and clear resets it for the next
                // read.
                buffer.flip()
                outChannel.write(buffer)
                buffer.clear()
                bytesRead += r
                // With total = 4_000_000 and bytesRead = 1_000_000, progress is 0.25.
                downloadProgress.value = if (total > 0) (bytesRead / total.toFloat()) else 0.5f
            }
        } finally {
            inChannel.close()
            outChannel.close()
            conn.disconnect()
        }
        if (!isDownloading.value) {
            targetFile.delete()
            return
        }

        // بارگذاری کاور و مدت‌زمان، سپس پخش
        extractAlbumArtAndDuration(
            targetFile, url, coverFile, audioCache, albumArt, audioTrack, audioDao, queueKind, messageKey,
            timestamp, audioFile, isDownloaded, isDownloading, audioDuration, isPlaying, isDragging, progress,
            currentPosition
        )
    } catch (e: Exception) {
        android.util.Log.e("MusicDL", "❌ downloadFile threw ${e.javaClass.simpleName}: ${e.message}", e)
        withContext(Dispatchers.Main) {
            isDownloading.value = false
        }
    }
}

// --------------------------------------------------
// Chunk metadata probing
// --------------------------------------------------
// Looks for a "<url>.chunks.json" manifest next to a /Dubai/file_chat/ file and,
// when the server has one, builds an attachment for the chunked download.

private fun probeChunkMetadataForAudio(
    streamUrl: String,
    context: Context,
    fallbackFileName: String,
): ChatFileAttachment? {
    val marker = "/Dubai/file_chat/"
    val idx = streamUrl.indexOf(marker)
    val decoded: String
    val manifestUrl: String
    if (idx >= 0) {
        // The manifest sits next to the file: <url without query/fragment>.chunks.json
        val tail = streamUrl.substring(idx + marker.length).substringBefore('?').substringBefore('#')
        decoded = try {
            URLDecoder.decode(tail, "UTF-8")
        } catch (e: Exception) {
            // A path that cannot be decoded gives null, so the caller uses the legacy HTTP path.
            android.util.Log.w("MusicDL", "    probe: decode failed for path=$tail"); return null
        }
        // The manifest URL keeps the encoded path: ".../Dubai/file_chat/a%20b.mp3.chunks.json".
        manifestUrl = streamUrl.substringBefore('?').substringBefore('#') + ".chunks.json"
        android.util.Log.d("MusicDL", "    🔎 probing manifest at $manifestUrl")
    } else {
        // No known path in the URL, so there is no manifest to probe.
        android.util.Log.d("MusicDL", "    probe: URL doesn't contain $marker — skip")
        return null
    }
    try {
        val conn = (URL(manifestUrl).openConnection() as HttpURLConnection).apply {
            connectTimeout = 5_000; readTimeout = 10_000
            requestMethod = "GET"
            authTokenBlocking(context).takeIf { it.isNotEmpty() && TrustedHosts.isTrustedUrl(context, manifestUrl) }?.let {
                setRequestProperty("Authorization", "Bearer $it")
            }
        }
        val code = conn.responseCode
        // Only 200 counts as a manifest; any other code gives null and the legacy path.
        if (code == 200) {
            val json = conn.inputStream.bufferedReader().readText()
            conn.disconnect()
            val manifest = JSONObject(json)
            // getString, getInt and getLong throw when a key is missing. The catch below turns
            // that into null.
            val sha = manifest.getString("fullSha256")
            val totalChunks = manifest.getInt("totalChunks")
            val chunkSize = manifest.getLong("chunkSize")
            // totalSize is optional and defaults to 0.
            val totalSize = manifest.optLong("totalSize", 0L)
            val manifestName = manifest.getString("fileName") + ".chunks.json"
            android.util.Log.d("MusicDL", "    ✅ probed manifest: sha256=${sha.take(16)}... chunks=$totalChunks size=$totalSize")
            // The streaming URL stays the download source, with the decoded relative path and its
            // ".chunks.json" path built from it.
            return ChatFileAttachment(
                streamUrl,
                fallbackFileName,
                "audio/mp3",
                "",
                false,
                totalSize,
                sha,
                chunkSize,
                totalChunks,
                decoded,
                "$decoded.chunks.json",
                manifestName,
            )
        } else {
            android.util.Log.d("MusicDL", "    probe: manifest HTTP $code — no chunked manifest on server")
            conn.disconnect()
        }
        return null
    } catch (e: Exception) {
        android.util.Log.e("MusicDL", "    ❌ manifest probe failed: ${e.message}")
        // Timeouts, network errors and bad JSON all end here and fall back to the legacy path.
        return null
    }
}
