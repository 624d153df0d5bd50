package ir.telvevo

import android.content.Context
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.util.Log
import java.io.File
import okhttp3.Request

/**
 * The local copy of a chat's audio track for the music queue: a file already under
 * files/downloads/mp3 plays at once, anything else is downloaded there first (a `.part` file
 * renamed into place, progress keyed by the message timestamp). Cover art and duration come
 * from the file's own tags. Null when the track can't be had.
 */
fun resolveOrDownloadAudio(context: Context, url: String, attachment: ChatFileAttachment?, timestamp: Long): ResolvedAudio? {
    if (url.isEmpty()) return null
    val name = (attachment?.fileName?.takeIf { it.isNotBlank() }
        ?: url.substringBefore('?').substringAfterLast('/'))
        .replace(Regex("[\\\\/:*?\"<>|]"), "_").ifBlank { "$timestamp.mp3" }
    val dir = File(context.filesDir, "downloads/mp3").apply { mkdirs() }
    val file = File(dir, name)
    if (!file.exists() || file.length() == 0L) {
        val tmp = File(dir, "$name.part")
        try {
            ChatMedia.client(context).newCall(Request.Builder().url(url).build()).execute().use { r ->
                val body = r.body
                if (!r.isSuccessful || body == null) throw java.io.IOException("HTTP ${r.code}")
                val total = body.contentLength()
                if (total > 0) ChatDownloadProgress.setSize(timestamp, total)
                body.byteStream().use { input ->
                    tmp.outputStream().use { out ->
                        val buf = ByteArray(64 * 1024)
                        var done = 0L
                        while (true) {
                            // A cancel from the chat (or the next track) stops the transfer.
                            if (ChatDownloadProgress.isCancelled(timestamp)) throw java.io.IOException("cancelled")
                            val n = input.read(buf)
                            if (n < 0) break
                            out.write(buf, 0, n)
                            done += n
                            if (total > 0) ChatDownloadProgress.set(timestamp, (done * 100 / total).toInt())
                        }
                    }
                }
            }
            if (!tmp.renameTo(file)) throw java.io.IOException("rename failed")
            ChatDownloadProgress.clear(timestamp)
        } catch (e: Exception) {
            tmp.delete()
            Log.e("MusicQueue", "download failed $url: ${e.message}")
            return null
        }
    }
    val r = MediaMetadataRetriever()
    return try {
        r.setDataSource(file.absolutePath)
        val art = r.embeddedPicture?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        val duration = r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toIntOrNull() ?: 0
        ResolvedAudio(file, duration, art)
    } catch (_: Exception) {
        // Tags can't be read: the file still plays, without cover or known length.
        ResolvedAudio(file, 0, null)
    } finally {
        try { r.release() } catch (_: Exception) {}
    }
}

/**
 * The title and artist shown for a track, from its file name "Artist - Title.mp3";
 * a name without " - " is all title.
 */
fun splitTrackName(fileName: String): Pair<String, String> {
    val base = fileName.substringBeforeLast('.')
    val i = base.indexOf(" - ")
    return if (i < 0) Pair(base, "") else Pair(base.substring(i + 3).trim(), base.substring(0, i).trim())
}
