/*
 * Shows a view-once photo, video or voice attachment inside a chat bubble and opens it on tap. All
 * state is remembered per message.timestamp: a loading flag, the image file to show, the voice
 * file and its MediaPlayer, and a playing flag. A tap sets loading and launches openViewOnceAudio,
 * openViewOnceVideo or openViewOnceImage in ChatTransferScope.scope, passing these state holders.
 * While imageFile holds a file, a dialog shows it, and closing the dialog hands the file to
 * clearViewOnceImage. The shared cleanup stops the player and deletes the played file, and consume
 * launches ViewOnceConsumeCoroutine on the application context.
 */
package ir.telvevo

import android.graphics.BitmapFactory
import android.media.MediaPlayer
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import java.io.File
import kotlinx.coroutines.launch

/**
 * A view-once photo, video or voice in a chat bubble. The receiver opens it with one tap: the
 * sealed file is fetched and decrypted (openViewOnceImage / openViewOnceVideo / openViewOnceAudio),
 * and once it has been shown or played the message is marked opened, after which the bubble
 * only says so. The sender sees the kind of media and whether it was opened.
 */
@Composable
internal fun ViewOnceMediaBubble(message: ChatMessage, attachment: ChatFileAttachment) {
    val context = LocalContext.current
    // Keying each remember on message.timestamp gives a fresh set of state when the bubble is
    // reused for another message.
    val isLoading = remember(message.timestamp) { mutableStateOf(false) }
    val imageFile = remember(message.timestamp) { mutableStateOf<File?>(null) }
    val playFileRef = remember(message.timestamp) { mutableStateOf<File?>(null) }
    val playerRef = remember(message.timestamp) { mutableStateOf<MediaPlayer?>(null) }
    val isPlaying = remember(message.timestamp) { mutableStateOf(false) }
    val cleanup: () -> Unit = remember(message.timestamp) {
        {
            // Stop and release have separate try blocks, so release still runs when stop throws,
            // for example on a player that never started.
            playerRef.value?.let { mp -> try { mp.stop() } catch (_: Exception) {}; try { mp.release() } catch (_: Exception) {} }
            playerRef.value = null
            playFileRef.value?.let { try { it.delete() } catch (_: Exception) {} }
            playFileRef.value = null
            isPlaying.value = false
        }
    }
    val consume: () -> Unit = remember(message.timestamp) {
        { ChatTransferScope.scope.launch { ViewOnceConsumeCoroutine(message, context.applicationContext).consume() } }
    }
    // Leaving the chat while the voice plays still spends it.
    DisposableEffect(message.timestamp) { ViewOnceAudioDisposable(playFileRef, consume, cleanup, isPlaying) }

    // A message flagged as a voice note counts as voice whatever its mime type says.
    val isVoice = attachment.isVoiceMessage || attachment.mimeType.startsWith("audio/")
    val isVideo = attachment.mimeType.startsWith("video/")
    // Voice is tested before video, so a voice note with a video/ mime type is labelled and opened
    // as voice.
    val kind = when {
        isVoice -> tr("chat.vo_voice", "صدای یک‌بار‌نما")
        isVideo -> tr("chat.vo_video", "ویدیوی یک‌بار‌نما")
        else -> tr("chat.vo_photo", "عکس یک‌بار‌نما")
    }
    Column(Modifier.padding(4.dp)) {
        when {
            // The sender's branch comes first, so the sender never gets a tap target, even after
            // the message is opened. For the receiver, loading outranks playing, and playing
            // outranks opened.
            message.isFromMe -> Text("👁 $kind" + if (message.viewOnceOpened) " · " + tr("chat.vo_seen", "دیده شد") else "", color = Color.Black)
            isLoading.value -> CircularProgressIndicator(Modifier.size(24.dp))
            isPlaying.value -> Text("▶ $kind", color = Color.Black)
            message.viewOnceOpened -> Text("👁 " + tr("chat.vo_opened", "باز شد"), color = Color.Gray)
            else -> Text("👁 " + tr("chat.vo_open", "باز کردن") + " — $kind", color = Color(0xFF1565C0),
                modifier = Modifier.clickable {
                    // Setting loading before the launch swaps the tap target for the spinner at
                    // once, so a second tap during the fetch is not possible.
                    isLoading.value = true
                    ChatTransferScope.scope.launch {
                        when {
                            isVoice -> openViewOnceAudio(context, message, attachment, isLoading, playFileRef, playerRef, cleanup, consume, isPlaying)
                            isVideo -> openViewOnceVideo(context, message, attachment, isLoading)
                            else -> openViewOnceImage(context, message, attachment, isLoading, imageFile)
                        }
                    }
                })
        }
    }
    imageFile.value?.let { shown ->
        val close = {
            val held = mutableStateOf<File?>(shown)
            imageFile.value = null
            ChatTransferScope.scope.launch { clearViewOnceImage(context.applicationContext, message.messageId, held) }
            Unit
        }
        // The bitmap is decoded once per shown file. If the file does not decode it is null, and
        // the dialog shows only the close button.
        val bitmap = remember(shown) { BitmapFactory.decodeFile(shown.absolutePath)?.asImageBitmap() }
        Dialog(onDismissRequest = close) {
            Column(Modifier.background(Color.Black).padding(8.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                if (bitmap != null) Image(bitmap, contentDescription = kind)
                TextButton(onClick = close) { Text(tr("common.close", "بستن"), color = Color.White) }
            }
        }
    }
}
