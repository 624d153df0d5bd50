/*
 * Downloads an encrypted view-once audio attachment into a cache subfolder. It decrypts the
 * attachment with its base64 key and IV, then hands the playable file to playViewOnceAudio on the
 * main thread. Both files are named by message timestamp. The encrypted copy is deleted after
 * decryption, while the playable copy is passed on for playback. A non-200 response goes to
 * showViewOnceVoiceDownloadError, and any other exception is logged and reported through
 * reportViewOnceAudioOpenError.
 */
package ir.telvevo

import android.content.Context
import android.media.MediaPlayer
import android.util.Log
import androidx.compose.runtime.MutableState
import ir.telvevo.core.database.authTokenBlocking
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun openViewOnceAudio(
    context: Context,
    message: ChatMessage,
    attachedFile: ChatFileAttachment,
    isLoading: MutableState<Boolean>,
    playFileRef: MutableState<File?>,
    playerRef: MutableState<MediaPlayer?>,
    cleanup: () -> Unit,
    consume: () -> Unit,
    isPlaying: MutableState<Boolean>,
) {
    try {
        val dir = File(context.cacheDir, "vo_view").apply { mkdirs() }
        val encFile = File(dir, "enc_a_${message.timestamp}")
        val connection = (URL(attachedFile.url).openConnection() as HttpURLConnection).apply {
            connectTimeout = 10_000
            readTimeout = 60_000
            doInput = true
            // With an empty token, or a URL off the app's own server, no Authorization header is sent.
            val audioTok = authTokenBlocking(context); if (audioTok.isNotEmpty() && TrustedHosts.isTrustedUrl(context, attachedFile.url)) { setRequestProperty("Authorization", "Bearer $audioTok") }
        }
        // A failure to read the status, such as a connect timeout, becomes -1, so it is reported
        // like a non-200 code instead of reaching the outer catch.
        val code = try { connection.responseCode } catch (_: Exception) { -1 }
        if (code != 200) {
            try { connection.disconnect() } catch (_: Exception) {}
            showViewOnceVoiceDownloadError(code, isLoading)
            return
        }
        // فایلِ رمزدار به‌صورتِ جریانی روی دیسک ذخیره می‌شود.
        connection.inputStream.use { input ->
            FileOutputStream(encFile).use { out -> input.copyTo(out, 8192) }
        }
        try { connection.disconnect() } catch (_: Exception) {}
        // Keeps the original extension for the player; a name with no dot, or one ending in a dot,
        // falls back to mp3.
        val ext = attachedFile.fileName.substringAfterLast('.', "mp3").ifBlank { "mp3" }
        val pf = File(dir, "play_a_${message.timestamp}.$ext")
        run {
            // Decryption works on the whole file in memory, so the full ciphertext and plaintext
            // are held at once.
            val encBytes = encFile.readBytes()
            val decrypted = ViewOnceCrypto.decrypt(
                encBytes,
                ViewOnceCrypto.unb64(attachedFile.viewOnceKey),
                ViewOnceCrypto.unb64(attachedFile.viewOnceIv)
            )
            pf.writeBytes(decrypted)
        }
        try { encFile.delete() } catch (_: Exception) {}
        withContext(Dispatchers.Main) { playViewOnceAudio(playFileRef, pf, playerRef, cleanup, consume, isLoading, isPlaying) }
    } catch (e: Exception) {
        Log.e("ViewOnce", "❌ بازکردنِ صوتِ یک\u200cبار\u200cنمایش شکست خورد: ${e.message}", e)
        withContext(Dispatchers.Main) { reportViewOnceAudioOpenError(isLoading) }
    }
}
