/*
 * Downloads a voice message into app storage, either through a verified chunked transfer or by
 * streaming it over plain HTTP. It then records the file in the database and updates Compose
 * state. invoke parses the message content, asks probeChunkedManifest for complete chunk metadata,
 * and then either hands off to startChatDownload with onChunkedDownloadResult as its callback or
 * streams the bytes itself. Both paths end alike: they measure the duration with MediaPlayer,
 * insert a VoiceMessageEntity, cache it, point the chat message at the local file and set the
 * flags on the main thread. isDownloadingDelegate must be true when invoke starts, and clearing it
 * mid-stream cancels the legacy download.
 */
package ir.telvevo

import android.content.Context
import android.media.MediaPlayer
import android.os.Environment
import androidx.compose.runtime.MutableState
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.database.VoiceMessageDao
import ir.telvevo.core.database.VoiceMessageEntity
import ir.telvevo.core.database.VoiceMetaCache
import ir.telvevo.core.database.authTokenBlocking
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.nio.ByteBuffer
import java.nio.channels.Channels
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Results go out only through the MutableState objects the UI observes; no value is returned.
 */
internal class DownloadVoiceMessageCoroutine(
    private val context: Context,
    private val message: ChatMessage,
    private val voiceMessageDao: VoiceMessageDao,
    private val isDownloadingDelegate: MutableState<Boolean>,
    private val isDownloadedDelegate: MutableState<Boolean>,
    private val audioFileDelegate: MutableState<String?>,
    private val audioDurationDelegate: MutableState<Int>,
    private val downloadProgressDelegate: MutableState<Float>
) {
    /**
     * Any exception in setup, probing or the legacy path lands in the outer catch, which only
     * clears isDownloading. The chunked branch sets no flags itself; they come from the callback.
     */
    suspend operator fun invoke() {
        try {
            val audioDir = File(context.filesDir, "voice_messages")
            if (!audioDir.exists()) audioDir.mkdirs()
            // The name comes from the timestamp alone, so two messages with the same timestamp
            // write to the same file.
            val fileName = "${message.timestamp}.mp3"
            val audioFile = File(audioDir, fileName)

            val attachment = parseChatFileAttachment(message.content)
            // When parsing yields no attachment, the raw content is used as the download URL.
            val realUrl = attachment?.url ?: message.content
            val isChunkedFile = attachment != null
            android.util.Log.d("AudioPlayer", "▶️ downloadVoiceMessage start — realUrl=$realUrl  hasAttachment=$isChunkedFile  sha256=${attachment?.sha256?.take(16) ?: "?"}")

            // Despite its name, this holds the attachment to use for a chunked download, or null
            // to fall back to the HTTP stream.
            val hasChunkedMetadata = probeChunkedManifest(attachment, realUrl, fileName)
            if (hasChunkedMetadata != null) {
                android.util.Log.d("AudioPlayer", "▶️ chunked verified path (sha256=${hasChunkedMetadata.sha256.take(16)}...)")
                startChatDownload(
                    ChatTransferScope.scope,
                    context,
                    hasChunkedMetadata,
                    fileName,
                    Environment.DIRECTORY_MUSIC,
                    message.timestamp,
                    audioFile,
                    { success ->
                        this@DownloadVoiceMessageCoroutine.onChunkedDownloadResult(
                            isDownloadingDelegate, audioFile, message, fileName,
                            voiceMessageDao, context, isDownloadedDelegate,
                            audioFileDelegate, audioDurationDelegate, success
                        )
                    }
                )
            } else {
                android.util.Log.d("AudioPlayer", "→ legacy HTTP path (no chunked metadata)")
                val conn = URL(realUrl).openConnection() as HttpURLConnection
                conn.connectTimeout = 10000
                conn.readTimeout = 30000
                conn.doInput = true
                val token = authTokenBlocking(context)
                // The bearer token is attached only when it is non-empty and the URL's host passes
                // TrustedHosts.
                if (token.isNotEmpty() && TrustedHosts.isTrustedUrl(context, realUrl)) conn.setRequestProperty("Authorization", "Bearer $token")
                // contentLength is -1 when the server sends no length, which makes the progress
                // formula below fall back to 0.5.
                val totalBytes = conn.contentLength.toLong()
                val buffer = ByteBuffer.allocate(8192)
                val input = Channels.newChannel(conn.inputStream)
                val output = FileOutputStream(audioFile).channel
                var downloadedBytes = 0L
                // Copy until the stream ends or the user cancels the download
                try {
                    // The flag is checked before each read, so a cancel takes effect only once the
                    // current read returns, which can take up to the 30 second read timeout.
                    while (isDownloadingDelegate.value) {
                        val read = input.read(buffer)
                        // read returns -1 at end of stream; 0 also stops the loop.
                        if (read <= 0) break
                        // flip limits the buffer to the bytes just read so write sends exactly
                        // those. clear resets it for the next read; skipping either would write
                        // nothing or overwrite data.
                        buffer.flip()
                        output.write(buffer)
                        buffer.clear()
                        downloadedBytes += read.toLong()
                        // For example, 4096 of 16384 bytes gives 0.25. This is set from the
                        // calling thread, not Main.
                        downloadProgressDelegate.value =
                            if (totalBytes > 0L) downloadedBytes.toFloat() / totalBytes else 0.5f
                    }
                } finally {
                    input.close()
                    output.close()
                }
                // A cleared flag means the user cancelled, so the partial file is removed and no
                // other state is touched.
                if (!isDownloadingDelegate.value) {
                    audioFile.delete()
                    return
                }

                // Duration is in milliseconds; if the file can't be prepared it is stored as 0 and
                // the download still counts as done.
                val duration = try {
                    val player = MediaPlayer()
                    try {
                        player.setDataSource(audioFile.absolutePath)
                        player.prepare()
                        player.duration
                    } finally {
                        player.release()
                    }
                } catch (e: Exception) {
                    android.util.Log.e("AudioPlayer", "خطا در محاسبه مدت زمان صدا", e)
                    0
                }

                // url is set to message.content rather than realUrl, so lookups by the original
                // content string match this row.
                val entity = VoiceMessageEntity(
                    0L,
                    message.content,
                    fileName,
                    audioFile.absolutePath,
                    null,
                    duration,
                    true,
                    0,
                    "Voice Message",
                    message.timestamp,
                    UUID.randomUUID().toString(),
                    message.senderName,
                    message.senderMobile,
                    message.senderName,
                    message.senderMobile
                )
                // Database failures are logged and ignored; the UI is still told the file is
                // downloaded.
                try {
                    voiceMessageDao.insertVoice(entity)
                    VoiceMetaCache.put(entity.url, entity)
                    // Stores the local file path against the chat message with this timestamp.
                    AppDatabase.getInstance(context).chatMessageDao()
                        .updateLocalVideoPath(message.timestamp, audioFile.absolutePath)
                } catch (e: Exception) {
                    android.util.Log.e("AudioPlayer", "Error saving to database", e)
                }

                // isDownloaded is set before isDownloading is cleared, all on the main thread.
                withContext(Dispatchers.Main) {
                    isDownloadedDelegate.value = true
                    isDownloadingDelegate.value = false
                    audioFileDelegate.value = audioFile.absolutePath
                    audioDurationDelegate.value = duration
                }
            }
        } catch (e: Exception) {
            android.util.Log.e("AudioPlayer", "Download error: " + e.message, e)
            withContext(Dispatchers.Main) {
                isDownloadingDelegate.value = false
            }
        }
    }

    // Uses the attachment's chunk metadata if complete, otherwise looks for a manifest next to the file
    private fun probeChunkedManifest(attachment: ChatFileAttachment?, realUrl: String, fileName: String): ChatFileAttachment? {
        // The attachment is used as-is only when sha256, chunkPath and manifestPath are all
        // non-blank.
        if (attachment != null && !attachment.sha256.isNullOrBlank() &&
            !attachment.chunkPath.isNullOrBlank() && !attachment.manifestPath.isNullOrBlank()) {
            return attachment
        }
        // Otherwise a manifest can only be located for URLs under this path prefix.
        val chatPathPrefix = "/Dubai/file_chat/"
        val chatIndex = realUrl.indexOf(chatPathPrefix)
        if (chatIndex < 0) return null

        // Example: ".../Dubai/file_chat/a%20b.mp3?x=1" gives rel "a%20b.mp3", decodedRel "a
        // b.mp3", chunkRel "a b.mp3.chunks.json" and manifestUrl
        // ".../Dubai/file_chat/a%20b.mp3.chunks.json".
        val rel = realUrl.substring(chatIndex + chatPathPrefix.length)
            .substringBefore('?').substringBefore('#')
        val decodedRel = try {
            java.net.URLDecoder.decode(rel, "UTF-8")
        } catch (e: Exception) {
            // A path that can't be decoded sends the caller down the legacy HTTP path.
            return null
        }
        val chunkRel = "$decodedRel.chunks.json"
        val basePart = realUrl.substringBefore('?').substringBefore('#')
        val manifestUrl = "$basePart.chunks.json"
        android.util.Log.d("AudioPlayer", "🔎 probe manifest at $manifestUrl")
        return try {
            val conn = URL(manifestUrl).openConnection() as HttpURLConnection
            conn.connectTimeout = 5000
            conn.readTimeout = 10000
            conn.requestMethod = "GET"
            val token = authTokenBlocking(context)
            if (token.isNotEmpty() && TrustedHosts.isTrustedUrl(context, manifestUrl)) conn.setRequestProperty("Authorization", "Bearer $token")
            // Only status 200 counts as a manifest; any other code returns null.
            if (conn.responseCode == 200) {
                val json = conn.inputStream.bufferedReader().readText()
                conn.disconnect()
                val obj = org.json.JSONObject(json)
                // getString, getInt and getLong throw when a key is missing, and the outer catch
                // turns that into null. totalSize alone is optional and defaults to 0.
                val fullSha = obj.getString("fullSha256")
                val totalChunks = obj.getInt("totalChunks")
                val chunkSizeBytes = obj.getLong("chunkSize")
                val realSize = obj.optLong("totalSize", 0L)
                android.util.Log.d("AudioPlayer", "✅ probed manifest sha256=${fullSha.take(16)}... chunks=$totalChunks")
                // The probed values replace anything in the parsed attachment. The manifest path
                // is built from the manifest's own fileName field, not the local file name.
                ChatFileAttachment(
                    realUrl,
                    fileName,
                    "audio/mpeg",
                    "",
                    false,
                    realSize,
                    fullSha,
                    chunkSizeBytes,
                    totalChunks,
                    decodedRel,
                    chunkRel,
                    "${obj.getString("fileName")}.chunks.json"
                )
            } else {
                android.util.Log.d("AudioPlayer", "probe: manifest HTTP ${conn.responseCode} — no chunked manifest")
                conn.disconnect()
                null
            }
        } catch (e: Exception) {
            // Network and JSON errors both end here and select the legacy path.
            android.util.Log.e("AudioPlayer", "probe error: ${e.message}")
            null
        }
    }

    /**
     * The callback passed to startChatDownload calls this. Its parameters are the same objects as
     * the class fields.
     */
    private fun onChunkedDownloadResult(
        isDownloading: MutableState<Boolean>,
        audioFile: File,
        message: ChatMessage,
        fileName: String,
        voiceMessageDao: VoiceMessageDao,
        context: Context,
        isDownloaded: MutableState<Boolean>,
        audioFileState: MutableState<String?>,
        audioDuration: MutableState<Int>,
        success: Boolean
    ) {
        // On failure only the downloading flag is cleared; any partial file at audioFile is left
        // in place.
        if (!success) {
            android.util.Log.e("AudioPlayer", "❌ chunked download failed")
            ChatTransferScope.scope.launch(Dispatchers.Main) {
                isDownloading.value = false
            }
        } else {
            android.util.Log.d("AudioPlayer", "✅ chunked download OK")
            // Success repeats the legacy post-processing on IO inside ChatTransferScope, so it
            // runs apart from the coroutine that called invoke.
            ChatTransferScope.scope.launch(Dispatchers.IO) {
                val duration = try {
                    val player = MediaPlayer()
                    try {
                        player.setDataSource(audioFile.absolutePath)
                        player.prepare()
                        player.duration
                    } finally {
                        player.release()
                    }
                } catch (e: Exception) {
                    // Unlike the legacy path, a failed duration probe here is not logged.
                    0
                }
                val entity = VoiceMessageEntity(
                    0L,
                    message.content,
                    fileName,
                    audioFile.absolutePath,
                    null,
                    duration,
                    true,
                    0,
                    "Voice Message",
                    message.timestamp,
                    UUID.randomUUID().toString(),
                    message.senderName,
                    message.senderMobile,
                    message.senderName,
                    message.senderMobile
                )
                try {
                    voiceMessageDao.insertVoice(entity)
                    VoiceMetaCache.put(entity.url, entity)
                    AppDatabase.getInstance(context).chatMessageDao()
                        .updateLocalVideoPath(message.timestamp, audioFile.absolutePath)
                } catch (e: Exception) {
                    android.util.Log.e("AudioPlayer", "Error saving to database", e)
                }
                withContext(Dispatchers.Main) {
                    isDownloaded.value = true
                    isDownloading.value = false
                    audioFileState.value = audioFile.absolutePath
                    audioDuration.value = duration
                }
            }
        }
    }
}
