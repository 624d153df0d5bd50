/*
 * Plays the decrypted view-once audio file at once, publishing the player, file and playing flag
 * through the caller's Compose state. Completion, a player error or a failure while preparing each
 * run cleanup and then consume, so the message is used up whether or not playback succeeded. A
 * failure to prepare or start also shows a transient error.
 */
package ir.telvevo

import android.media.MediaPlayer
import android.util.Log
import androidx.compose.runtime.MutableState
import java.io.File

/** پخشِ خودکارِ صوتِ یک‌بار‌نمایش. */
internal suspend fun playViewOnceAudio(
    playFileRef: MutableState<File?>,
    pf: File,
    playerRef: MutableState<MediaPlayer?>,
    cleanup: () -> Unit,
    consume: () -> Unit,
    isLoading: MutableState<Boolean>,
    isPlaying: MutableState<Boolean>,
) {
        isLoading.value = false
        playFileRef.value = pf
        try {
            MediaPlayer().apply {
                playerRef.value = this
                setDataSource(pf.absolutePath)
                setOnCompletionListener { cleanup(); consume() }
                setOnErrorListener { _, _, _ -> cleanup(); consume(); true }
                prepare()
                start()
            }.also { playerRef.value = it; isPlaying.value = true }
        } catch (e: Exception) {
            Log.e("ViewOnce", "❌ پخشِ صوتِ یک\u200cبار\u200cنمایش شکست خورد: ${e.message}", e)
            cleanup()
            ChatStatusBar.showTransient(tr("chat.d_audio_play_error", "خطا در پخشِ صوت"), error = true)
            consume()
        }
}
