package ir.telvevo

import android.content.Intent
import android.content.pm.PackageManager
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material.icons.filled.Mic
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat

/** The longest voice message, the same limit as the floating record button's (TapRecordHandler). */
private const val MAX_RECORDING_MS = 30 * 60 * 1000L

/**
 * The chat input's send/mic button, placed after the text field. Each press goes
 * through [chatBottomBarPress]: text or an open edit is sent ([onSendText]); with an empty field a hold records,
 * an upward drag locks the recording, a sideways drag in a group with walkie-talkie on sends it as walkie, and the
 * release sends the voice message. A group's voice goes to the group, as its texts and files do. A chat that the
 * walkie widget opened ([ChatActivity.walkieQuickRecord]) starts a locked walkie recording at once; the next tap
 * on the button sends it.
 */
@Composable
internal fun ChatRecordControl(
    act: ChatActivity,
    inputText: MutableState<String>,
    editingMessage: MutableState<ChatMessage?>,
    replyingToMessage: MutableState<ChatMessage?>,
    groupWalkieEnabled: Boolean,
    onSendText: () -> Unit,
) {
    val context = LocalContext.current
    val send = rememberUpdatedState(onSendText)
    val isLocked = remember { mutableStateOf(false) }
    val isRecording = remember { mutableStateOf(false) }
    val isPressed = remember { mutableStateOf(false) }
    val voiceViewOnce = remember { mutableStateOf(false) }
    val walkieMode = remember { mutableStateOf(false) }
    // Nothing on this control turns on view-once for a text: it stays off.
    val textViewOnce = remember { mutableStateOf(false) }
    val micRequestedOnce = remember { mutableStateOf(false) }
    val recordingProgress = remember { mutableStateOf(0f) }
    val walkieHover = remember { mutableStateOf(false) }
    val chatMobile = if (act.isGroup) act.groupId else act.usermobile
    val chatId = if (act.isGroup) act.groupId else act.uniqueId

    LaunchedEffect(Unit) {
        if (act.walkieQuickRecord && ContextCompat.checkSelfPermission(context, android.Manifest.permission.RECORD_AUDIO)
            == PackageManager.PERMISSION_GRANTED
        ) {
            // What a hold dragged onto the walkie target leaves: a locked walkie recording.
            AudioManager.stopCurrentAudio()
            context.sendBroadcast(Intent("ir.telvevo.STOP_WALKIE_PLAYBACK").setPackage(context.packageName))
            VoiceRecorderActivity.startRecording(context)
            walkieMode.value = true
            isLocked.value = true
            isRecording.value = VoiceRecorderActivity.recordingNow.value
        }
    }

    Box(
        Modifier
            .size(48.dp)
            .semantics(mergeDescendants = true) {
                role = Role.Button
                onClick { send.value(); true }
            }
            .pointerInput(groupWalkieEnabled) {
                awaitEachGesture {
                    chatBottomBarPress(
                        context, act.username, chatMobile, chatId, { send.value() }, { send.value() },
                        act.isGroup, groupWalkieEnabled, isLocked, isRecording, isPressed, voiceViewOnce, walkieMode,
                        replyingToMessage, { replyingToMessage.value = null }, inputText, editingMessage, textViewOnce,
                        micRequestedOnce, recordingProgress, walkieHover, MAX_RECORDING_MS,
                    )
                }
            },
        contentAlignment = Alignment.Center,
    ) {
        when {
            inputText.value.isNotEmpty() || editingMessage.value != null ->
                Icon(Icons.AutoMirrored.Filled.Send, tr("chat.send", "ارسال"))
            isRecording.value -> Icon(Icons.Filled.Mic, tr("chats.recording", "در حال ضبط…"), tint = Color.Red)
            else -> Icon(Icons.Filled.Mic, tr("voicerec.record", "ضبط صدا"))
        }
    }
}
