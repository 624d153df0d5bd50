/*
 * Draws a call from CallService's state and sends the user's actions back to it. onCreate reads
 * the extras, may start an outgoing call, binds the service and registers the typing and
 * translation receivers. The Compose screen then combines CallService.callState with this
 * activity's state fields to pick what each phase shows. Answer, decline and end go to the bound
 * service, or as intent actions when unbound. Quick chat reads and writes this peer's rows in the
 * local chat table. onDestroy undoes the wake lock, the receivers and the binding.
 */
package ir.telvevo

import android.Manifest
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Bundle
import android.os.IBinder
import android.os.PowerManager
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.lifecycleScope
import ir.telvevo.core.data.resolveChatId
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.database.ChatMessageEntity
import ir.telvevo.core.designsystem.theme.TelveVoTheme
import ir.telvevo.translate.LiveTranslateService
import ir.telvevo.translate.TranslateLanguageChip
import ir.telvevo.translate.TranslateSocketBridge
import ir.telvevo.translate.TranslateSubtitleOverlay
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import kotlin.jvm.internal.Ref

/**
 * The call screen. Started with phoneNumber, dialId, displayName, isVideo by ContactDetailsActivity, the call log
 * rows and the dialer (an outgoing call: it starts CallService), or by CallService for an incoming call (extra
 * "incoming"). It binds CallService and shows its state: answer/decline while ringing, then mute, speaker and
 * Bluetooth routes, hold, video on/off, a quick chat with the peer during the call, and end.
 */
class CallActivity : ComponentActivity() {

    /**
     * Compose state, so the screen recomposes when the binding arrives or drops. While it is null,
     * mute, hold, route and video taps reach no service; answer, decline and end fall back to
     * command().
     */
    var callService: CallService? by mutableStateOf(null)
    var remoteNumber: String = ""
    private var displayName: String = ""
    var isVideoCall = false
    private var incoming = false

    /**
     * Read by CallScreen to label the speaker button and to choose the next route on tap.
     */
    val audioRouteState = mutableStateOf(AudioRoute.EARPIECE)
    val screenSharingState = mutableStateOf(false)
    /**
     * remoteTyping is paired with a tick. Each bump of remoteTypingTick relaunches the
     * LaunchedEffect that calls resetRemoteTypingAfterDelay, so a fresh typing event restarts that
     * delay instead of adding a second one.
     */
    var remoteTyping by mutableStateOf(false)
    var remoteTypingTick by mutableIntStateOf(0)
    var showQuickMsg by mutableStateOf(false)
    var peekMsgs by mutableStateOf<List<String>>(emptyList())
    /**
     * Works like remoteTypingTick: each bump restarts the delay before peekMsgs is cleared.
     */
    var peekTick by mutableIntStateOf(0)
    /**
     * Each row is (key, (flag, text)). The Long is the LazyColumn item key, so it must be unique
     * across rows. A true flag draws the text in light blue.
     */
    var quickRows by mutableStateOf<List<Pair<Long, Pair<Boolean, String>>>>(emptyList())
    private var quickVisible by mutableStateOf(false)
    /**
     * Toggled locally on each tap and then handed to the service. The button labels follow these
     * values, not anything read back from CallService.
     */
    private var muted by mutableStateOf(false)
    private var onHold by mutableStateOf(false)
    private var videoOn by mutableStateOf(false)
    private var isAdmin by mutableStateOf(false)

    // live translation (LiveTranslateService; its events come back through TranslateEventReceiver)
    private val isTranslating = mutableStateOf(false)
    /**
     * Handed to translateReceiver, which is registered for TranslateSocketBridge.ACTION_INCOMING.
     * The screen reads isTranslating for the chip and button label, and incomingSubtitle for the
     * overlay.
     */
    private val outboundLane = mutableStateOf("")
    private val inboundLane = mutableStateOf("")
    private val incomingSubtitle = mutableStateOf("")
    private val translationOnlyAudio = mutableStateOf(false)
    private val translateTick = mutableStateOf(0)
    private val translateReceiver = TranslateEventReceiver(isTranslating, outboundLane, inboundLane, incomingSubtitle,
        translationOnlyAudio, translateTick)

    /**
     * Held only while proximity screen-off is active; null means no lock is held.
     */
    private var proximityLock: PowerManager.WakeLock? = null
    /**
     * While set, startCallChatWatcher does nothing, so the watcher is launched at most once. The
     * job ends with lifecycleScope.
     */
    private var chatWatcher: Job? = null
    private val typingReceiver = RemoteTypingReceiver(this)

    /**
     * A binder of another type leaves callService null and starts no route collection.
     */
    private val connection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            callService = (service as? CallService.CallServiceBinder)?.getService()
            // The collection runs in lifecycleScope, so it stops when the activity is destroyed.
            callService?.let { svc ->
                lifecycleScope.launch { svc.collectAudioRoute(this@CallActivity) }
            }
        }

        // Called when the service's process goes away, not on unbindService.
        override fun onServiceDisconnected(name: ComponentName?) {
            callService = null
        }
    }

    /**
     * Registered as a field initialiser, before the activity starts, as the result API requires.
     * Denial finishes the screen without placing a call.
     */
    private val micPermission = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) startOutgoingCall() else finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Api33Helper.disableCallRecentsScreenshot(this)

        remoteNumber = intent.getStringExtra("phoneNumber").orEmpty()
        // Falls back to the number, so the separate number line is shown only when a distinct name
        // was given.
        displayName = intent.getStringExtra("displayName").orEmpty().ifBlank { remoteNumber }
        isVideoCall = intent.getBooleanExtra("isVideo", false)
        incoming = intent.getBooleanExtra("incoming", false)
        // Video starts on for video calls and off otherwise.
        videoOn = isVideoCall
        // Returning here skips binding and receiver registration. onDestroy wraps each unregister
        // and the unbind in runCatching, so it still runs cleanly in this case.
        if (remoteNumber.isEmpty()) {
            finish()
            return
        }

        // Only an outgoing call with no call already in progress starts CallService. Reopening the
        // screen during a call only rebinds.
        if (!incoming && !CallService.isCallOngoing()) {
            if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) startOutgoingCall()
            else micPermission.launch(Manifest.permission.RECORD_AUDIO)
        }
        // BIND_AUTO_CREATE creates CallService if it is not already running.
        bindService(Intent(this, CallService::class.java), connection, Context.BIND_AUTO_CREATE)
        // RECEIVER_NOT_EXPORTED keeps other apps from delivering these actions.
        registerReceiver(typingReceiver, IntentFilter(WebSocketService.ACTION_TYPING_STATUS), RECEIVER_NOT_EXPORTED)
        registerReceiver(translateReceiver, IntentFilter(TranslateSocketBridge.ACTION_INCOMING), RECEIVER_NOT_EXPORTED)
        lifecycleScope.launch { isAdmin = isAdminUser() }
        // Collects this conversation's messages through QuickRowsCollector for the activity's
        // whole lifetime.
        lifecycleScope.launch {
            AppDatabase.getInstance(this@CallActivity).chatMessageDao()
                .getMessagesForConversation(remoteNumber).collect(QuickRowsCollector(this@CallActivity))
        }
        watchCallChatIfVideo()

        setContent { TelveVoTheme { CallScreen() } }
    }

    /**
     * The wake lock is released first. Each unregister and the unbind are wrapped in runCatching
     * because onCreate may have returned before doing them.
     */
    override fun onDestroy() {
        releaseProximitySensor()
        runCatching { unregisterReceiver(typingReceiver) }
        runCatching { unregisterReceiver(translateReceiver) }
        runCatching { unbindService(connection) }
        super.onDestroy()
    }

    /**
     * The dialId extra is forwarded as received and may be null.
     */
    private fun startOutgoingCall() {
        startForegroundService(Intent(this, CallService::class.java)
            .setAction(CallService.ACTION_START_CALL)
            .putExtra("phoneNumber", remoteNumber)
            .putExtra("displayName", displayName)
            .putExtra("isVideo", isVideoCall)
            .putExtra("dialId", intent.getStringExtra("dialId")))
    }

    /**
     * Delivers an action through a plain startService; used when no binding is available.
     */
    private fun command(action: String) {
        startService(Intent(this, CallService::class.java).setAction(action))
    }

    // ───────────────────────── proximity (audio calls on the earpiece) ─────────────────────────

    fun setupProximitySensor() {
        // Returns early if a lock is already held, if there is no proximity sensor, or if the
        // screen-off level is unsupported. In those cases nothing darkens the screen near the ear.
        if (proximityLock != null) return
        val sensors = getSystemService(Context.SENSOR_SERVICE) as? SensorManager
        if (sensors?.getDefaultSensor(Sensor.TYPE_PROXIMITY) == null) return
        val pm = getSystemService(Context.POWER_SERVICE) as PowerManager
        if (!pm.isWakeLockLevelSupported(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK)) return
        // 60 * 60 * 1000 = 3,600,000 ms, so the lock lets go after one hour even if
        // releaseProximitySensor is never called.
        proximityLock = pm.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "telvevo:call").also { it.acquire(60 * 60 * 1000L) }
    }

    fun releaseProximitySensor() {
        // isHeld is checked because the timed lock may already have expired, and releasing an
        // unheld lock throws.
        proximityLock?.let { if (it.isHeld) it.release() }
        proximityLock = null
    }

    // ───────────────────────── quick chat ─────────────────────────

    fun previewOf(message: String): String = ChatPins.previewOf(this, remoteNumber, message, false)

    fun refreshQuickVisible() {
        // True only when the panel is open and at least one row exists.
        quickVisible = showQuickMsg && quickRows.isNotEmpty()
    }

    /** Watches the peer's new messages during the call and peeks them over the screen. */
    fun startCallChatWatcher() {
        if (chatWatcher != null) return
        // The cut-off starts at the moment the watcher starts. It is passed by reference, so the
        // collector shares the same value.
        val since = Ref.LongRef().also { it.element = System.currentTimeMillis() }
        chatWatcher = lifecycleScope.launch {
            AppDatabase.getInstance(this@CallActivity).chatMessageDao()
                .getMessagesForConversation(remoteNumber).collect(CallChatWatcherCollector(this@CallActivity, remoteNumber, since))
        }
    }

    /** Tells the peer its messages up to [upTo] were read here (the chat's messages_read). */
    fun announceCallChatRead(peer: String, upTo: Long) {
        // Restricted to this package by setPackage. The payload is {type: messages_read, data:
        // {conversation, upToTimestamp}}.
        sendBroadcast(Intent(WebSocketService.ACTION_SEND_WEBSOCKET_MESSAGE).setPackage(packageName).putExtra("message",
            JSONObject().put("type", "messages_read")
                .put("data", JSONObject().put("conversation", peer).put("upToTimestamp", upTo)).toString()))
    }

    private fun sendQuickMessage(text: String) {
        // Whitespace is trimmed, and a blank message is dropped without writing anything.
        val body = text.trim()
        if (body.isEmpty()) return
        lifecycleScope.launch {
            // Runs on IO. It only inserts a local row, marked from me and already read, with
            // chatId from resolveChatId on both numbers. If no profile number is stored, the row
            // is still written with blank sender fields.
            withContext(Dispatchers.IO) {
                val db = AppDatabase.getInstance(this@CallActivity)
                val me = db.userProfileDao().getMobileNumber().orEmpty()
                db.chatMessageDao().insertMessage(ChatMessageEntity(adId = "", adTitle = "", adDescription = "", adCoverPath = "",
                    senderName = me, senderMobile = me, conversationMobile = remoteNumber, chatId = resolveChatId(me, remoteNumber),
                    message = body, isFromMe = true, isRead = true))
            }
        }
    }

    // ───────────────────────── screen ─────────────────────────

    @Composable
    private fun CallScreen() {
        val state by CallService.callState.collectAsState()
        val route by audioRouteState
        val svc = callService
        // Keyed on svc, so the hold producer restarts whenever the binding changes.
        val onHoldRemote by produceState(false, svc) { HoldStateProducer(this@CallActivity).produce(this) }
        // Stays 0 until the first CONNECTED state, and 0 keeps the clock loop below idle.
        var connectedAt by remember { mutableLongStateOf(0L) }
        var now by remember { mutableLongStateOf(System.currentTimeMillis()) }
        var draft by remember { mutableStateOf("") }

        LaunchedEffect(state) {
            // Set only once, so a later return to CONNECTED does not restart the call timer.
            if (state == CallService.CallState.CONNECTED && connectedAt == 0L) connectedAt = System.currentTimeMillis()
            if (state == CallService.CallState.ENDED) {
                // Waits 1200 ms so the ended status is visible before the screen closes.
                delay(1200)
                finish()
            }
        }
        LaunchedEffect(connectedAt) {
            // Relaunches when connectedAt leaves 0, then refreshes now once a second for the rest
            // of the screen's life.
            while (connectedAt > 0) { now = System.currentTimeMillis(); delay(1000) }
        }
        LaunchedEffect(remoteTypingTick) { resetRemoteTypingAfterDelay() }
        LaunchedEffect(peekTick) { clearPeekMsgsAfterDelay() }
        LaunchedEffect(showQuickMsg) {
            // Loads the saved draft only when opening the panel with an empty field, so typed text
            // is not overwritten.
            if (showQuickMsg && draft.isEmpty()) draft = loadQuickDraftText(remoteNumber).orEmpty()
            refreshQuickVisible()
        }

        // Answer and decline appear only for incoming calls. An outgoing RINGING shows the normal
        // controls.
        val ringingIn = incoming && state == CallService.CallState.RINGING
        val status = when (state) {
            CallService.CallState.IDLE, CallService.CallState.OUTGOING -> tr("call.status_calling", "در حال تماس…")
            CallService.CallState.RINGING -> if (incoming) tr("call.status_incoming", "تماس ورودی") else tr("call.status_ringing", "زنگ می‌خورد…")
            CallService.CallState.CONNECTING -> tr("call.status_connecting", "در حال اتصال…")
            // Either side's hold replaces the timer. Otherwise 75,000 ms elapsed is shown as
            // "01:15".
            CallService.CallState.CONNECTED -> if (onHold || onHoldRemote) tr("call.status_hold", "در انتظار") else formatDuration(now - connectedAt)
            CallService.CallState.ENDED -> tr("call.status_ended", "تماس پایان یافت")
        }

        Column(
            Modifier.fillMaxSize().background(Color(0xFF102030)).padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(Modifier.height(32.dp))
            Text(displayName, color = Color.White, fontSize = 26.sp)
            if (displayName != remoteNumber) Text(remoteNumber, color = Color.LightGray, fontSize = 14.sp)
            Text(status, color = Color.White, fontSize = 16.sp)
            if (remoteTyping) Text(tr("call.peer_typing", "در حال نوشتن…"), color = Color.LightGray, fontSize = 12.sp)
            peekMsgs.forEach { Text(it, color = Color.White, fontSize = 13.sp) }
            Spacer(Modifier.weight(1f))
            TranslateSubtitleOverlay(incomingSubtitle.value)
            if (state == CallService.CallState.CONNECTED) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    TranslateLanguageChip(isTranslating.value)
                    // Stops if the UI believes translation is on or the service reports running,
                    // so a running service with no events yet can still be stopped. Starting uses
                    // CallService.currentCallId.
                    OutlinedButton(onClick = {
                        if (isTranslating.value || LiveTranslateService.running) LiveTranslateService.stop(this@CallActivity)
                        else LiveTranslateService.start(this@CallActivity, CallService.currentCallId)
                    }) {
                        Text(if (isTranslating.value) tr("call.translate_off", "توقف ترجمه") else tr("call.translate_on", "ترجمهٔ زنده"), color = Color.White)
                    }
                }
            }

            if (showQuickMsg) {
                LazyColumn(Modifier.fillMaxWidth().height(160.dp)) {
                    // Duplicate keys here make LazyColumn throw, so quickRows must keep the Long
                    // unique.
                    items(quickRows, key = { it.first }) { (_, row) ->
                        Text(row.second, color = if (row.first) Color(0xFF9AD0FF) else Color.White, fontSize = 13.sp)
                    }
                }
                Row(verticalAlignment = Alignment.CenterVertically) {
                    OutlinedTextField(draft, { draft = it }, Modifier.weight(1f), singleLine = true)
                    // The draft clears at once, even when sendQuickMessage drops it as blank.
                    Button(onClick = { sendQuickMessage(draft); draft = "" }) { Text(tr("call.send", "ارسال")) }
                }
            }

            if (ringingIn) {
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
                    // The Elvis fallback sends the matching action when the service is unbound.
                    Button(onClick = { callService?.declineCall() ?: command(CallService.ACTION_DECLINE) },
                        colors = ButtonDefaults.buttonColors(containerColor = Color(0xFFD32F2F))) { Text(tr("call.decline", "رد تماس")) }
                    Button(onClick = { callService?.answerCall() ?: command(CallService.ACTION_ANSWER) },
                        colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF2E7D32))) { Text(tr("call.answer", "پاسخ")) }
                }
            } else if (state != CallService.CallState.ENDED) {
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
                    OutlinedButton(onClick = { muted = !muted; svc?.applyMute(muted) }) {
                        Text(if (muted) tr("call.unmute", "وصل صدا") else tr("call.mute", "بی‌صدا"), color = Color.White)
                    }
                    // From BLUETOOTH or EARPIECE the tap goes to SPEAKER; only SPEAKER goes back
                    // to EARPIECE.
                    OutlinedButton(onClick = {
                        svc?.setAudioRoute(if (route == AudioRoute.SPEAKER) AudioRoute.EARPIECE else AudioRoute.SPEAKER)
                    }) { Text(if (route == AudioRoute.SPEAKER) tr("call.earpiece", "گوشی") else tr("call.speaker", "بلندگو"), color = Color.White) }
                    // The check runs on each recomposition, so the button appears or disappears as
                    // devices connect.
                    if (BtMicRoute.isBluetoothMicAvailable(this@CallActivity)) {
                        OutlinedButton(onClick = { svc?.setAudioRoute(AudioRoute.BLUETOOTH) }) { Text(tr("call.bluetooth", "بلوتوث"), color = Color.White) }
                    }
                }
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
                    OutlinedButton(onClick = { onHold = !onHold; svc?.applyHold(onHold) }) {
                        Text(if (onHold) tr("call.resume", "ادامه") else tr("call.hold", "نگه‌داشتن"), color = Color.White)
                    }
                    if (isVideoCall) {
                        OutlinedButton(onClick = { videoOn = !videoOn; svc?.setVideoEnabled(videoOn) }) {
                            Text(if (videoOn) tr("call.video_off", "خاموشی تصویر") else tr("call.video_on", "روشنی تصویر"), color = Color.White)
                        }
                    }
                    // Opening the panel also starts the chat watcher; closing it leaves the
                    // watcher running.
                    OutlinedButton(onClick = { showQuickMsg = !showQuickMsg; if (showQuickMsg) startCallChatWatcher() }) {
                        Text(tr("call.chat", "پیام"), color = Color.White)
                    }
                }
                Spacer(Modifier.height(16.dp))
                // Shown in every non-ringing state except ENDED.
                Button(onClick = { callService?.endCall() ?: command(CallService.ACTION_END) },
                    colors = ButtonDefaults.buttonColors(containerColor = Color(0xFFD32F2F))) { Text(tr("call.end", "پایان تماس")) }
            }
            Spacer(Modifier.height(24.dp))
        }
    }

    private fun formatDuration(ms: Long): String {
        // Clamped because now can lag connectedAt by up to a second. Minutes do not wrap:
        // 3,725,000 ms becomes 3725 s and "62:05".
        val s = (ms / 1000).coerceAtLeast(0)
        return "%02d:%02d".format(s / 60, s % 60)
    }
}
