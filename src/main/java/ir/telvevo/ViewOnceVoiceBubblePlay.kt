/*
 * Starts playback of an already decrypted view-once voice file on the given MediaPlayer, with the
 * same listeners and teardown as the playback stage of viewOnceVoiceBubbleOpen. It writes the
 * Compose flags directly and does no thread switch of its own. Playback completion, a player error
 * and a setup failure each consume the message on the server, mark and clear it locally, save
 * history, release the player and delete the file.
 */
package ir.telvevo

import android.content.Context
import android.media.MediaPlayer
import android.util.Log

import androidx.compose.runtime.MutableState

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

suspend fun viewOnceVoiceBubblePlay(outFile: File, player: MediaPlayer, isLoading: MutableState<Boolean>, playFile: MutableState<File?>, scope: kotlinx.coroutines.CoroutineScope, msg: ChatMessage, context: Context, isPlaying: MutableState<Boolean>) {
        isLoading.value = false
        playFile.value = outFile
        try {
            // reset drops any earlier source before the new file path is set.
            player.reset(); player.setDataSource(outFile.absolutePath)
            player.setOnCompletionListener {
                try { scope.launch(Dispatchers.IO) { runCatching { ClientApi.consumeViewOnce(context, msg.timestamp) }; msg.viewOnceConsumed = true; msg.clearLocalPlayable(context); ChatStore.saveHistory(context); msg.notifyChanged() } } catch (_: Exception) {}
                // Stopping is wrapped separately because stop throws in some player states, and
                // reset and release should still run.
                runCatching { try { player.stop() } catch (_: Exception) {}; player.reset(); player.release() }
                outFile.delete(); playFile.value = null; isPlaying.value = false
            }
            player.setOnErrorListener { _, _, _ ->
                try { scope.launch(Dispatchers.IO) { runCatching { ClientApi.consumeViewOnce(context, msg.timestamp) }; msg.viewOnceConsumed = true; msg.clearLocalPlayable(context); ChatStore.saveHistory(context); msg.notifyChanged() } } catch (_: Exception) {}
                runCatching { try { player.stop() } catch (_: Exception) {}; player.reset(); player.release() }
                outFile.delete(); playFile.value = null; isPlaying.value = false
                // Returning true marks the error as handled, so the completion teardown does not
                // run a second time.
                true
            }
            // isPlaying is set only once start returns without throwing.
            player.prepare(); player.start(); isPlaying.value = true
        } catch (e: Exception) {
            Log.e("ViewOnceVoice", "❌ پخش شکست خورد: ${e.message}", e)
            // Setup failures consume the message too, so a file that cannot be played is not
            // offered again.
            try { scope.launch(Dispatchers.IO) { runCatching { ClientApi.consumeViewOnce(context, msg.timestamp) }; msg.viewOnceConsumed = true; msg.clearLocalPlayable(context); ChatStore.saveHistory(context); msg.notifyChanged() } } catch (_: Exception) {}
            runCatching { try { player.stop() } catch (_: Exception) {}; player.reset(); player.release() }
            outFile.delete(); playFile.value = null; isPlaying.value = false
            ChatStatusBar.showTransient(tr("chat.d_voice_play_error", "خطا در پخشِ صدا"), error = true)
        }
    }
