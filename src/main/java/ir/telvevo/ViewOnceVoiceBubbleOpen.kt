/*
 * Fetches a view-once voice attachment over HTTP into a cache folder, decrypts it to a playable
 * file and starts it on the shared MediaPlayer on the main thread. The Compose flags isLoading,
 * playFile and isPlaying report each stage to the caller's UI. Once playback setup is reached,
 * completion, a player error and a setup failure all run the same teardown. That teardown tells
 * the server the message was consumed, marks and clears the message locally, saves history,
 * releases the player and deletes the decrypted file. Download and decryption failures skip that
 * teardown and only show an error.
 */
package ir.telvevo

import android.content.Context
import android.media.MediaPlayer
import android.util.Log

import androidx.compose.runtime.MutableState

import ir.telvevo.core.database.authTokenBlocking

import java.io.File
import java.net.HttpURLConnection
import java.net.URL

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Downloads the encrypted view-once voice into the cache, decrypts it and plays it once
    suspend fun viewOnceVoiceBubbleOpen(context: Context, msg: ChatMessage, att: ChatFileAttachment, isLoading: MutableState<Boolean>, player: MediaPlayer, playFile: MutableState<File?>, scope: kotlinx.coroutines.CoroutineScope, isPlaying: MutableState<Boolean>) {
        try {
            val dir = File(context.cacheDir, "vo_voice"); dir.mkdirs()
            // Files are named by the message timestamp, so opening the same message again
            // overwrites the earlier download.
            val encFile = File(dir, "enc_${msg.timestamp}")
            val conn = URL(att.url).openConnection() as HttpURLConnection
            conn.connectTimeout = 10000; conn.readTimeout = 60000; conn.doInput = true
            val tok = authTokenBlocking(context)
            // The bearer token is sent only when one exists and the URL passes the trusted-host
            // check; otherwise the request goes without authorization.
            if (tok.isNotEmpty() && TrustedHosts.isTrustedUrl(context, att.url)) conn.setRequestProperty("Authorization", "Bearer $tok")
            // A failure to read the status becomes -1, so it takes the non-200 branch instead of
            // the outer catch.
            val code = try { conn.responseCode } catch (_: Exception) { -1 }
            // Any status other than 200 ends here without marking the message consumed.
            if (code != 200) {
                try { conn.disconnect() } catch (_: Exception) {}
                kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.Main) {
                    isLoading.value = false
                    val msgTxt = when (code) {
                        401 -> "صدا قابل مشاهده نیست"
                        403 -> "صدا قابل مشاهده نیست"
                        404 -> "صدا قابل مشاهده نیست"
                        else -> "صدا قابل مشاهده نیست"
                    }
                    ChatStatusBar.showTransient(msgTxt, 0, error = true)
                }
                return
            }
            // The whole ciphertext is streamed to disk in 8 KiB chunks before decryption starts.
            conn.inputStream.use { inp -> encFile.outputStream().use { out -> inp.copyTo(out, 8*1024) } }
            try { conn.disconnect() } catch (_: Exception) {}
            // Key and IV are decoded from the attachment's fields by ViewOnceCrypto.unb64.
            val key = ViewOnceCrypto.unb64(att.viewOnceKey)
            val iv = ViewOnceCrypto.unb64(att.viewOnceIv)
            val outFile = File(dir, "play_${msg.timestamp}.mp3")
            // The encrypted file is read fully into memory for decryption, and it is deleted only
            // after the plain file is written.
            outFile.writeBytes(ViewOnceCrypto.decrypt(encFile.readBytes(), key, iv))
            try { encFile.delete() } catch (_: Exception) {}
            // Player setup and the state changes run on the main thread.
            kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.Main) {
                isLoading.value = false
                playFile.value = outFile
                try {
                    // reset clears any earlier source so the shared player can take the new file.
                    player.reset(); player.setDataSource(outFile.absolutePath)
                    player.setOnCompletionListener {
                        // The consume call runs on IO and runCatching swallows its failure, so the
                        // message is still marked consumed, cleared and saved locally.
                        try { scope.launch(Dispatchers.IO) { runCatching { ClientApi.consumeViewOnce(context, msg.timestamp) }; msg.viewOnceConsumed = true; msg.clearLocalPlayable(context); ChatStore.saveHistory(context); msg.notifyChanged() } } catch (_: Exception) {}
                        // After release this MediaPlayer instance cannot be used again, so a later
                        // playback needs a new player.
                        runCatching { try { player.stop() } catch (_: Exception) {}; player.reset(); player.release() }
                        outFile.delete(); playFile.value = null; isPlaying.value = false
                    }
                    player.setOnErrorListener { _, _, _ ->
                        try { scope.launch(Dispatchers.IO) { runCatching { ClientApi.consumeViewOnce(context, msg.timestamp) }; msg.viewOnceConsumed = true; msg.clearLocalPlayable(context); ChatStore.saveHistory(context); msg.notifyChanged() } } catch (_: Exception) {}
                        runCatching { try { player.stop() } catch (_: Exception) {}; player.reset(); player.release() }
                        outFile.delete(); playFile.value = null; isPlaying.value = false
                        // Returning true tells MediaPlayer the error was handled, so the
                        // completion listener does not also run the teardown.
                        true
                    }
                    // prepare loads the local file synchronously before start, and isPlaying turns
                    // true only if start returns without throwing.
                    player.prepare(); player.start(); isPlaying.value = true
                } catch (e: Exception) {
                    // A setup or prepare failure still consumes the message, just as completion
                    // does.
                    Log.e("ViewOnceVoice", "❌ پخش شکست خورد: ${e.message}", e)
                    try { scope.launch(Dispatchers.IO) { runCatching { ClientApi.consumeViewOnce(context, msg.timestamp) }; msg.viewOnceConsumed = true; msg.clearLocalPlayable(context); ChatStore.saveHistory(context); msg.notifyChanged() } } catch (_: Exception) {}
                    runCatching { try { player.stop() } catch (_: Exception) {}; player.reset(); player.release() }
                    outFile.delete(); playFile.value = null; isPlaying.value = false
                    ChatStatusBar.showTransient(tr("chat.d_voice_play_error", "خطا در پخشِ صدا"), error = true)
                }
            }
        } catch (e: Exception) {
            // Network, file and decryption errors land here and leave the message unconsumed.
            Log.e("ViewOnceVoice", "❌ بازکردنِ صدای یک\u200cبار\u200cنمایش شکست خورد: ${e.message}", e)
            kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.Main) {
                isLoading.value = false
                ChatStatusBar.showTransient(tr("chat.d_voice_open_error", "خطا در بازکردنِ صدا"), error = true)
            }
        }
    }
