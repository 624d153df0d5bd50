/*
 * Polls every 100 ms while recording is on, setting a 0 to 1 progress value from the wall-clock
 * time since recording started. Once that time reaches the maximum, it clears the recording,
 * pressed and locked states, clears any reply, and passes the view-once, walkie-talkie and reply
 * values to VoiceRecorderActivity.stopRecording before ending. If isRecording is set to false
 * elsewhere, the loop simply exits without stopping anything.
 */
package ir.telvevo

import android.content.Context

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import kotlinx.coroutines.delay

internal suspend fun chatRecordingTimer(
    recordingStartTime: Long,
    maxRecordingDuration: Long,
    context: Context,
    myId: String,
    myTel: String,
    toTel: String,
    isRecording: MutableState<Boolean>,
    recordingProgress: MutableState<Float>,
    isPressed: MutableState<Boolean>,
    isLocked: MutableState<Boolean>,
    voiceViewOnce: MutableState<Boolean>,
    walkieTalkieMode: MutableState<Boolean>,
    currentReplyingTo: State<ChatMessage?>,
    onClearReplyingTo: () -> Unit
) {
    while (isRecording.value) {
        val elapsed = System.currentTimeMillis() - recordingStartTime
        // For example, 1500 ms of a 60000 ms maximum gives 0.025; clamping keeps the value within
        // 0..1.
        recordingProgress.value =
            (elapsed.toFloat() / maxRecordingDuration).coerceIn(0f, 1f)

        if (elapsed >= maxRecordingDuration) {
            if (isRecording.value) {
                isRecording.value = false
                isPressed.value = false
                isLocked.value = false
                val isViewOnce = voiceViewOnce.value
                val isWalkieTalkie = walkieTalkieMode.value
                // The reply is read before onClearReplyingTo, so stopRecording still receives it.
                val replyMsg = currentReplyingTo.value
                if (replyMsg != null) {
                    onClearReplyingTo()
                }
                VoiceRecorderActivity.stopRecording(
                    context = context,
                    fromId = myId,
                    fromTel = myTel,
                    toTel = toTel,
                    myId = myId,
                    myTel = myTel,
                    isViewOnce = isViewOnce,
                    isWalkieTalkie = isWalkieTalkie,
                    replyTo = replyMsg
                )
            }
            break
        }
        delay(100)
    }
}
