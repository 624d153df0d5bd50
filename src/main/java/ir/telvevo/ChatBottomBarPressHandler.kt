/*
 * Interprets one press on the chat bottom bar's send/microphone button inside a Compose
 * pointer-input scope, and picks one of four paths: stop a locked recording, send text, ask for
 * microphone permission, or record a voice message. Recording starts only when the press lasts
 * past 500 ms. A coroutine then updates progress and stops at maxRecordingDuration, while the
 * gesture loop watches for drags that lock the recording or switch it to walkie mode. The shared
 * MutableState flags isRecording, isLocked and isPressed tie the gesture loop, the progress job
 * and stopVoiceRecording together. stopVoiceRecording reads the view-once, walkie and reply state
 * before handing the recording to VoiceRecorderActivity.
 */
package ir.telvevo

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Handles a single gesture from first down to release, then returns, so the caller must invoke it
 * again for each press.
 */
internal suspend fun AwaitPointerEventScope.chatBottomBarPress(
    context: Context,
    username: String,
    usermobile: String,
    uniqueId: String,
    triggerViewOnceTextSend: () -> Unit,
    triggerTextSend: () -> Unit,
    isGroup: Boolean,
    groupWalkieEnabled: Boolean,
    isLocked: MutableState<Boolean>,
    isRecording: MutableState<Boolean>,
    isPressed: MutableState<Boolean>,
    voiceViewOnce: MutableState<Boolean>,
    walkieMode: MutableState<Boolean>,
    currentReplyingTo: State<ChatMessage?>,
    onReplyDone: () -> Unit,
    messageText: MutableState<String>,
    currentEditingMessage: State<ChatMessage?>,
    textViewOnce: MutableState<Boolean>,
    micRequestedOnce: MutableState<Boolean>,
    recordingProgress: MutableState<Float>,
    walkieHover: MutableState<Boolean>,
    maxRecordingDuration: Long
) {
    val down = awaitFirstDown()
    // A locked recording runs with no finger held, so the next release stops and sends it; a
    // cancelled gesture (up == null) leaves it locked and recording.
    if (isLocked.value) {
        val up = waitForUpOrCancellation()
        if (up != null) {
            isLocked.value = false
            isRecording.value = false
            isPressed.value = false
            stopVoiceRecording(
                context, username, usermobile, uniqueId,
                voiceViewOnce, walkieMode, currentReplyingTo, onReplyDone
            )
        }
        return
    }

    // Any non-empty text, even whitespace, or an edit in progress turns the button into send. The
    // view-once variant is used only for non-blank new text with no reply, and its flag is cleared
    // after one use.
    if (messageText.value.isNotEmpty() || currentEditingMessage.value != null) {
        val up = waitForUpOrCancellation()
        if (up != null) {
            if (messageText.value.isNotBlank() && currentEditingMessage.value == null &&
                currentReplyingTo.value == null && textViewOnce.value
            ) {
                triggerViewOnceTextSend()
                textViewOnce.value = false
            } else {
                triggerTextSend()
            }
        }
        return
    }

    val hasAudioPermission = androidx.core.app.ActivityCompat
        .checkSelfPermission(context, android.Manifest.permission.RECORD_AUDIO) ==
        android.content.pm.PackageManager.PERMISSION_GRANTED
    // micRequestedOnce stays false until the first request. After that request, a false
    // shouldShowRequestPermissionRationale is treated as a permanent denial, so the user is sent
    // to settings. In every case this press ends without recording, even if permission is then
    // granted.
    if (!hasAudioPermission) {
        val activity = context as? Activity
        if (activity != null && micRequestedOnce.value &&
            !androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(
                activity, android.Manifest.permission.RECORD_AUDIO
            )
        ) {
            ToastUtils.showToast(
                context,
                "chat.d_mic_permission_settings",
                "برای ضبطِ صدا، دسترسیِ میکروفون را از تنظیمات فعال کنید",
                1
            )
            openAppSettings(context)
        } else {
            micRequestedOnce.value = true
            activity?.requestPermissions(
                arrayOf(android.Manifest.permission.RECORD_AUDIO), 101
            )
        }
        return
    }

    isPressed.value = true
    // A release within the timeout counts as a tap and does not start recording
    var shouldStartRecording = true
    // If the finger lifts or the event has no changes within 500 ms, the loop breaks and the flag
    // is cleared; on timeout the block is abandoned and the flag stays true.
    withTimeoutOrNull(500) {
        while (true) {
            val event = awaitPointerEvent()
            val change = event.changes.firstOrNull() ?: break
            if (!change.pressed) break
        }
        shouldStartRecording = false
    }

    if (!shouldStartRecording) {
        isPressed.value = false
        return
    }

    // Flags are reset, and other playback is stopped, including walkie playback through a
    // broadcast limited to this app's package, before the recorder starts.
    isRecording.value = true
    recordingProgress.value = 0f
    voiceViewOnce.value = false
    walkieMode.value = false
    walkieHover.value = false
    AudioManager.stopCurrentAudio()
    val stopWalkiePlaybackIntent = Intent("ir.telvevo.STOP_WALKIE_PLAYBACK")
    stopWalkiePlaybackIntent.setPackage(context.packageName)
    context.sendBroadcast(stopWalkiePlaybackIntent)
    VoiceRecorderActivity.startRecording(context)

    val recordingStartedAt = System.currentTimeMillis()
    // The scope is not tied to the gesture and runs until isRecording is false or isLocked is
    // true. For example, with a max of 60000 ms and 15000 ms elapsed, progress is 0.25; at 60000
    // ms the recording is stopped and sent from here.
    val progressJob = CoroutineScope(
        Dispatchers.Main + Job()
    ).launch {
        while (isRecording.value && !isLocked.value) {
            val elapsed = System.currentTimeMillis() - recordingStartedAt
            recordingProgress.value = (elapsed.toFloat() / maxRecordingDuration).coerceIn(0f, 1f)
            if (elapsed >= maxRecordingDuration) {
                isRecording.value = false
                isPressed.value = false
                isLocked.value = false
                stopVoiceRecording(
                    context, username, usermobile, uniqueId,
                    voiceViewOnce, walkieMode, currentReplyingTo, onReplyDone
                )
                break
            }
            kotlinx.coroutines.delay(50)
        }
    }

    // Pixel values come from the scope's density. The walkie zone needs more than 32 dp (58 − 26)
    // to the right and less than 26 dp vertical drift. A lock needs more than 30 dp upward, since
    // y grows downward.
    val lockThreshold = 30.dp.toPx()
    val walkieTargetOffset = 58.dp.toPx()
    val walkieTargetRadius = 26.dp.toPx()
    var moved = false
    try {
        // Dragging sideways onto the walkie target switches to walkie mode, dragging up locks the recording
        while (true) {
            val moveEvent = awaitPointerEvent()
            val change = moveEvent.changes.firstOrNull() ?: break
            if (!change.pressed) break
            // Ends the loop when the progress job has already stopped the recording at its time
            // limit.
            if (!isRecording.value) break
            val deltaX = change.position.x - down.position.x
            val deltaY = change.position.y - down.position.y
            val shouldUseWalkie = isGroup && groupWalkieEnabled &&
                deltaX > (walkieTargetOffset - walkieTargetRadius) &&
                kotlin.math.abs(deltaY) < walkieTargetRadius
            walkieHover.value = shouldUseWalkie
            if (shouldUseWalkie) {
                moved = true
                walkieMode.value = true
                isLocked.value = true
                isPressed.value = false
                break
            }
            if (deltaY < -lockThreshold) {
                moved = true
                isLocked.value = true
                isPressed.value = false
                break
            }
        }
    } finally {
        // This also runs if the pointer coroutine is cancelled. After a lock or walkie drag, the
        // recording and progress job keep running; otherwise the release stops the job and sends
        // the recording, unless it was already stopped.
        walkieHover.value = false
        if (!moved) {
            progressJob.cancel()
            if (isRecording.value) {
                isRecording.value = false
                isPressed.value = false
                stopVoiceRecording(
                    context, username, usermobile, uniqueId,
                    voiceViewOnce, walkieMode, currentReplyingTo, onReplyDone
                )
            }
        }
    }
}

private fun stopVoiceRecording(
    context: Context,
    username: String,
    usermobile: String,
    uniqueId: String,
    voiceViewOnce: MutableState<Boolean>,
    walkieMode: MutableState<Boolean>,
    currentReplyingTo: State<ChatMessage?>,
    onReplyDone: () -> Unit
) {
    // The flags and the reply target are read before onReplyDone runs, so the reply is still
    // attached even if that callback clears it.
    val viewOnce = voiceViewOnce.value
    val walkie = walkieMode.value
    val replyTo = currentReplyingTo.value
    if (replyTo != null) {
        onReplyDone()
    }
    VoiceRecorderActivity.stopRecording(
        context, username, usermobile, uniqueId, username, usermobile, viewOnce, walkie, replyTo
    )
}

/** Opens this app's page in the system settings, where a permanently denied permission is turned on. */
private fun openAppSettings(context: Context) {
    context.startActivity(
        Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, android.net.Uri.fromParts("package", context.packageName, null))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    )
}
