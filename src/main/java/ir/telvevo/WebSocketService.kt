/*
 * Keeps one authenticated WebSocket open inside a foreground service and routes everything that
 * crosses it. Each connect attempt reads the token, takes a new connectionId and opens a socket
 * whose Listener ignores callbacks from any older id. The socket counts as usable only after the
 * server answers the auth frame with auth_ok; sendRaw checks this before any send. Incoming text
 * goes onto an unlimited channel that one coroutine drains in order, and handleJsonMessage sends
 * each frame, by its type, to the database, to broadcasts, to notifications or to other app
 * objects. On a disconnect the shared flags are cleared, and either a reconnect is scheduled or,
 * if the token was refused, the token is refreshed.
 */
package ir.telvevo

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ServiceInfo
import android.media.MediaPlayer
import android.os.Build
import android.os.IBinder
import android.util.Log
import androidx.core.app.NotificationCompat
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.database.ChatMessageEntity
import ir.telvevo.core.database.authToken
import ir.telvevo.core.network.ServerConfig
import java.io.File
import java.io.IOException
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.json.JSONArray
import org.json.JSONObject

/**
 * The app's realtime socket: a foreground service (notification id 1001) that keeps one
 * WebSocket to ServerConfig.getWssUrl() + "/ws", authenticates with the stored token,
 * reconnects after failures, sends the SAVED messages and the app's WS broadcasts, and turns
 * incoming frames into database rows, notifications and the app's broadcasts.
 */
class WebSocketService : Service() {

    /**
     * Changes together with isConnecting and connected. It becomes CONNECTING when an attempt
     * starts and CONNECTED only on auth_ok. It goes back to DISCONNECTED on a close, a failure, a
     * missing token or a failed start.
     */
    enum class ConnectionState { DISCONNECTED, CONNECTING, CONNECTED }

    val TAG = "WebSocketService"

    /**
     * Assigned in onCreate. Any use before onCreate throws UninitializedPropertyAccessException.
     */
    lateinit var db: AppDatabase
    /**
     * Read from the profile table at each connect attempt and replaced by a non-blank mobile in
     * auth_ok. Compared with a frame's sender to tell this user's messages from others'. It is
     * volatile because IO coroutines write it and OkHttp callbacks read it.
     */
    @Volatile var userMobile: String = ""
    /**
     * Loaded or generated once in onCreate. It goes out in the auth frame and with each chat
     * message.
     */
    @Volatile var deviceId: String = ""

    /**
     * The socket of the latest attempt. It is set as soon as newWebSocket returns and again in
     * onOpen. sendRaw uses it only while authenticated is true.
     */
    @Volatile var webSocket: WebSocket? = null
    @Volatile var isSocketActive = false
    @Volatile var connectionState = ConnectionState.DISCONNECTED
    /**
     * Blocks parallel attempts. It is true from startWebSocketWithKey until auth_ok, a failure, a
     * close or a missing token, and start calls return at once while it holds.
     */
    @Volatile var isConnecting = false
    /**
     * Set by onDestroy, stopService and auth_failed. It blocks new attempts and reconnect
     * scheduling until onStartCommand clears it.
     */
    @Volatile var shouldStop = false

    /** Walkie messages already taken for auto-play (by timestamp), so one is played once. */
    val walkiePlayedTs: MutableSet<Long> = ConcurrentHashMap.newKeySet()
    /**
     * Holds at most one player. playWalkieFile stops and releases the previous one before creating
     * a new one.
     */
    private var walkiePlayer: MediaPlayer? = null

    /**
     * With a SupervisorJob, one failing child (a reconnect, a collector) does not cancel the
     * others. onDestroy cancels the scope, which ends every loop and collector started here.
     */
    private val serviceScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Feeds the connection-notification collector. It is true only from auth_ok until the next
     * disconnect.
     */
    private val connected = MutableStateFlow(false)
    /**
     * A generation counter. Each attempt takes ++connectionId and each closeWebSocket bumps it
     * again. For example, attempt 3 is closed and the counter becomes 4; a late onMessage carrying
     * id 3 then fails current() and is dropped.
     */
    @Volatile private var connectionId = 0L
    /** Incoming frames, handled one at a time in arrival order. */
    private val inbox = Channel<Pair<String, Long>>(Channel.UNLIMITED)
    /**
     * Keeps a single pending reconnect, because scheduleReconnect cancels the previous job before
     * launching another.
     */
    private var reconnectJob: Job? = null
    private var networkMonitor: NetworkMonitor? = null

    /**
     * A read timeout of 0 turns the read timeout off, so an idle socket is not dropped. The
     * 25-second ping keeps the link alive and lets OkHttp notice a dead one, which then arrives as
     * onFailure.
     */
    private val client: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(0, TimeUnit.MILLISECONDS)
        .pingInterval(25, TimeUnit.SECONDS)
        .build()

    /** SEND_WEBSOCKET_MESSAGE and SEND_WS_MESSAGE: the extra "message" goes out as it is. */
    private val sendReceiver = object : BroadcastReceiver() {
        // Frames typed webrtc_ go through the retrying sender. Any other frame gets one try and is
        // dropped with a warning. Text that is not JSON gets an empty type and takes the
        // single-try path.
        override fun onReceive(context: Context?, intent: Intent?) {
            val message = intent?.getStringExtra("message") ?: return
            val type = try { JSONObject(message).optString("type") } catch (e: Exception) { "" }
            if (type.startsWith("webrtc_")) sendWebrtcSignalWithRetry(message, 0)
            else if (!sendRaw(message)) Log.w(TAG, "⚠️ پیام broadcast ارسال نشد (سوکت وصل نیست) type=$type")
        }
    }

    /**
     * Also fires when a walkie_stop frame is re-broadcast as this action. It stops the clip that
     * is playing now.
     */
    private val stopWalkieReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            stopWalkiePlayback()
        }
    }

    /**
     * A started service only, so binding returns no binder.
     */
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        // Published first so the companion helpers can reach this service. onDestroy clears it
        // only if it still points here.
        instance = this
        db = AppDatabase.getInstance(applicationContext)
        deviceId = loadDeviceId()
        createChannels()
        // Called right away because a service started with startForegroundService must promote
        // itself quickly. It shows the not-connected look until auth succeeds.
        startForeground(NOTIFICATION_ID, buildConnectionNotification(false),
            ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)

        val sendFilter = IntentFilter().apply {
            addAction(ACTION_SEND_WEBSOCKET_MESSAGE)
            addAction(ACTION_SEND_WS_MESSAGE)
        }
        // Not exported, so these send actions come only from this app's own broadcasts.
        registerReceiver(sendReceiver, sendFilter, RECEIVER_NOT_EXPORTED)
        registerReceiver(stopWalkieReceiver, IntentFilter(ACTION_STOP_WALKIE_PLAYBACK), RECEIVER_NOT_EXPORTED)

        // Each change of connected re-posts the foreground notification in its connected or
        // connecting form.
        serviceScope.launch { connected.collect(ConnectionNotificationCollector(this@WebSocketService)) }
        // Each list of SAVED rows that the DAO flow emits goes to the monitor collector.
        serviceScope.launch {
            db.chatMessageDao().getMessagesByStatus(ChatMessageEntity.MESSAGE_STATUS_SAVED)
                .collect(MessageMonitorCollector(this@WebSocketService))
        }

        // A single consumer, so frames are handled strictly one after another and a slow database
        // write delays later frames instead of reordering them. An exception in one frame is
        // logged, and the loop moves on to the next frame.
        serviceScope.launch {
            for ((text, connId) in inbox) {
                try { handleJsonMessage(text, connId) } catch (e: Exception) { Log.e(TAG, "❌ [Conn-$connId] خطا در پردازش فریم: ${e.message}") }
            }
        }

        // When the network comes back, a connection is tried if none is up.
        networkMonitor = NetworkMonitor(applicationContext).also {
            it.startMonitoring(onNetworkAvailable = { startIfDisconnected() })
        }
        Log.d(TAG, "🟢 سرویس ساخته شد")
    }

    /**
     * Each start command clears a shouldStop left by an earlier stop or auth_failed, then connects
     * if needed. START_STICKY asks the system to recreate the service after it is killed.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        shouldStop = false
        startIfDisconnected()
        return START_STICKY
    }

    override fun onDestroy() {
        // Set first, so the callbacks caused by the close below do not schedule a reconnect.
        shouldStop = true
        // Wrapped because unregistering a receiver that is not registered throws.
        runCatching { unregisterReceiver(sendReceiver) }
        runCatching { unregisterReceiver(stopWalkieReceiver) }
        networkMonitor?.stopMonitoring()
        stopWalkiePlayback()
        closeWebSocket()
        // Ends the inbox loop, both collectors and any pending reconnect.
        serviceScope.cancel()
        if (instance === this) instance = null
        super.onDestroy()
    }

    // ───────────────────────── connection ─────────────────────────

    /** Reads the stored token and opens the socket; without a token nothing is opened. */
    fun startWebSocketWithKey() {
        // The flag is set before the launch, so start calls made while this attempt is pending
        // return here.
        if (isConnecting || shouldStop) return
        isConnecting = true
        connectionState = ConnectionState.CONNECTING
        serviceScope.launch {
            try {
                val token = authToken(applicationContext)
                userMobile = db.userProfileDao().getMobileNumber() ?: ""
                // With no token, the state returns to DISCONNECTED and no reconnect is scheduled.
                // A later start call, from a network change, the foreground or a start command,
                // tries again.
                if (token.isEmpty()) {
                    Log.d(TAG, "🔑 توکن ذخیره نشده — اتصال برقرار نمی‌شود")
                    isConnecting = false
                    connectionState = ConnectionState.DISCONNECTED
                    return@launch
                }
                // Records the time of this attempt in WebSocketPrefs.
                getSharedPreferences("WebSocketPrefs", MODE_PRIVATE).edit()
                    .putLong("lastConnectionAttempt", System.currentTimeMillis()).apply()
                val url = ServerConfig.getWssUrl(applicationContext) + "/ws"
                // Starts a new generation. Its Listener acts only while connectionId still equals
                // this id.
                val id = ++connectionId
                Log.d(TAG, "🔌 [Conn-$id] اتصال به $url")
                // newWebSocket returns at once. Open, messages, closing and failure arrive later
                // on OkHttp's threads, through the Listener.
                webSocket = client.newWebSocket(Request.Builder().url(url).build(), Listener(id, token))
            } catch (e: Exception) {
                // A bad URL or a failing token or profile read leaves the service disconnected,
                // and no retry is scheduled from here.
                Log.e(TAG, "❌ شروع اتصال ناموفق: ${e.message}")
                isConnecting = false
                connectionState = ConnectionState.DISCONNECTED
            }
        }
    }

    /**
     * Tears the socket down on purpose. Bumping connectionId makes that socket's Listener ignore
     * its own onClosing and onFailure, so no reconnect follows. The flags and the connected flow
     * are reset before close is called, and errors from close are swallowed.
     */
    fun closeWebSocket() {
        val ws = webSocket
        webSocket = null
        connectionId++
        if (activeSocket === ws) activeSocket = null
        isSocketActive = false
        authenticated = false
        isConnecting = false
        connectionState = ConnectionState.DISCONNECTED
        connected.value = false
        runCatching { ws?.close(1000, "closing") }
    }

    /**
     * Bound to one attempt's id and token. Each callback except the close reply in onClosing first
     * checks that its attempt is still the current generation.
     */
    private inner class Listener(private val id: Long, private val token: String) : WebSocketListener() {
        /**
         * Becomes false once a newer attempt starts or closeWebSocket runs.
         */
        private fun current() = id == connectionId

        /**
         * Auth is the first frame sent. The connection only counts as up when auth_ok comes back,
         * not at this point.
         */
        override fun onOpen(webSocket: WebSocket, response: Response) {
            if (!current()) return
            this@WebSocketService.webSocket = webSocket
            isSocketActive = true
            Log.d(TAG, "✅ [Conn-$id] سوکت باز شد — ارسال auth")
            webSocket.send(JSONObject().apply {
                put("type", "auth")
                put("token", token)
                put("deviceId", deviceId)
                put("platform", "android")
            }.toString())
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            if (!current()) return
            // The frame is queued with its generation id for the inbox loop, so OkHttp's reader
            // thread never waits on the database. An unlimited channel has no capacity limit for
            // trySend to hit.
            inbox.trySend(text to id)
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            // Answered before the generation check, so even an old socket completes its closing
            // handshake.
            webSocket.close(1000, null)
            if (!current()) return
            serviceScope.launch { setOfflineOnClosing() }
            onDisconnected()
            // Close code 4001 means the server refused the token. The token is refreshed instead
            // of reconnecting with it. Any other code schedules a reconnect.
            if (code == CLOSE_AUTH_FAILED) {
                serviceScope.launch { refreshUserToken() }
            } else {
                scheduleReconnect(false)
            }
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            if (!current()) return
            Log.e(TAG, "❌ [Conn-$id] خطای سوکت: ${t.message}")
            onDisconnected()
            // An IOException that arrived with no HTTP response is passed on as a network error. A
            // failed upgrade that did get a response, or any other throwable, is not.
            scheduleReconnect(t is IOException && response == null)
        }
    }

    /**
     * The same reset as closeWebSocket, except that connectionId is not bumped and close is not
     * called. The caller decides about a reconnect. activeSocket is cleared only if it is this
     * socket.
     */
    private fun onDisconnected() {
        if (activeSocket === webSocket) activeSocket = null
        isSocketActive = false
        authenticated = false
        isConnecting = false
        connectionState = ConnectionState.DISCONNECTED
        connected.value = false
    }

    private fun scheduleReconnect(isNetworkError: Boolean) {
        if (shouldStop) return
        reconnectJob?.cancel()
        reconnectJob = serviceScope.launch { handleSocketFailure(isNetworkError) }
    }

    /**
     * The order matters. authenticated and activeSocket are set before the flush, because sendRaw
     * refuses every send until authenticated is true. Then come presence, the connected broadcast,
     * the SAVED messages, the sync request and the message-request list.
     */
    private suspend fun onAuthenticated(json: JSONObject) {
        authenticated = true
        isConnecting = false
        connectionState = ConnectionState.CONNECTED
        activeSocket = webSocket
        connected.value = true
        // A non-blank mobile from the server replaces the one read from the profile.
        json.optString("mobile").takeIf { it.isNotBlank() }?.let { userMobile = it }
        Log.d(TAG, "🔐 احراز هویت انجام شد mobile=$userMobile")
        setOnlineOnFrameAgain()
        sendBroadcast(Intent(ACTION_SOCKET_CONNECTED).setPackage(packageName))
        flushSavedMessages()
        requestSync()
        MessageRequests.requestList()
    }

    /** Asks the server for what this device missed, per chat, from the sync cursors. */
    private suspend fun requestSync() {
        // One cursor of chat_id, ts and seq per chat in the local snapshot. An empty snapshot
        // sends an empty array.
        val cursors = JSONArray()
        loadCursorSnapshot().forEach {
            cursors.put(JSONObject().apply {
                put("chat_id", it.chatId)
                put("ts", it.maxSyncedTs)
                put("seq", it.maxSyncedSeq)
            })
        }
        // If the socket has dropped by now, the request is lost. The next auth_ok sends a new one.
        sendRaw(JSONObject().apply {
            put("type", "sync_request")
            put("cursors", cursors)
        }.toString())
    }

    // ───────────────────────── sending ─────────────────────────

    fun sendRaw(text: String): Boolean {
        // Returns false unless auth_ok has been seen and OkHttp accepted the text into its send
        // queue. True does not mean the server has received it.
        val ws = if (authenticated) webSocket else null
        return ws != null && ws.send(text)
    }

    /** Sends one SAVED message of this user; the claim keeps the monitor and the flush from sending it twice. */
    suspend fun sendMessage(message: ChatMessageEntity) {
        // Others' messages, and any call made while unauthenticated, return at once and leave the
        // row SAVED.
        if (!message.isFromMe || !authenticated) return
        val dao = db.chatMessageDao()
        // claimForSending moves the row from SAVED to SENDING. A result of 0 means another caller
        // claimed it first or the row is no longer SAVED.
        if (dao.claimForSending(message.id, ChatMessageEntity.MESSAGE_STATUS_SAVED,
                ChatMessageEntity.MESSAGE_STATUS_SENDING) == 0) return
        // A blank conversationMobile falls back to convKey.
        val receiver = message.conversationMobile.ifBlank { message.convKey }
        val payload = JSONObject().apply {
            put("type", "chat_message")
            put("messageId", message.messageId)
            put("sender", userMobile)
            put("receiver", receiver)
            // A view-once message goes out with its text prefixed by VO1:, so "hi" is sent as
            // "VO1:hi".
            put("message", if (message.viewOnce) "VO1:" + message.message else message.message)
            put("timestamp", message.timestamp)
            put("senderName", message.senderName)
            put("adId", message.adId)
            put("chat_id", message.chatId)
            put("deviceId", deviceId)
            message.imgGroupId?.let { put("img_group_id", it) }
            message.replyToMessageId?.let { put("replyToMessageId", it) }
            message.replyToSenderName?.let { put("replyToSenderName", it) }
            message.replyToText?.let { put("replyToText", it) }
            message.liveLocationCount?.let { put("liveLocationCount", it) }
            // A scheduled message: the server keeps it and answers schedule_stored_ack.
            if (message.scheduledAt > 0L) put("scheduledAt", message.scheduledAt)
        }
        if (sendRaw(payload.toString())) {
            dao.markClientSent(message.id, System.currentTimeMillis())
            Log.d(TAG, "📤 پیام ارسال شد ts=${message.timestamp} to=$receiver")
        } else {
            // Not sent: back to SAVED, so the next connection sends it.
            dao.claimForSending(message.id, ChatMessageEntity.MESSAGE_STATUS_SENDING,
                ChatMessageEntity.MESSAGE_STATUS_SAVED)
        }
    }

    /** Sends the actions queued while offline (pending_actions), oldest first; unsent ones stay. */
    suspend fun flushPendingActions() {
        // Stops at the first failed send, so the remaining actions keep their order for the next
        // flush. Each action is deleted right after its own send succeeds.
        val dao = db.pendingActionDao()
        // A null list from the DAO is treated as empty.
        for (action in dao.getAll().orEmpty()) {
            if (!sendRaw(action.actionJson)) break
            dao.delete(action.id)
        }
    }

    /**
     * Sends now if it can. Otherwise it waits 1000 × (attempt + 1) ms before the retry runs: 1000
     * ms for attempt 0, 3000 ms for attempt 2. From attempt 3 (WEBRTC_MAX_ATTEMPTS) on, it logs
     * and gives up.
     */
    fun sendWebrtcSignalWithRetry(message: String, attempt: Int) {
        if (sendRaw(message)) return
        if (attempt >= WEBRTC_MAX_ATTEMPTS) {
            Log.w(TAG, "⚠️ سیگنال webrtc بعد از $attempt تلاش ارسال نشد")
            return
        }
        serviceScope.launch { retrySendWebrtcSignal(1_000L * (attempt + 1), message, attempt) }
    }

    // ───────────────────────── receiving ─────────────────────────

    private suspend fun handleJsonMessage(text: String, connId: Long) {
        // Text that is not JSON is logged with its first 80 characters and skipped.
        val json = try { JSONObject(text) } catch (e: Exception) {
            Log.w(TAG, "⚠️ [Conn-$connId] فریم غیر JSON: ${text.take(80)}"); return
        }
        // Types not listed here fall through to the prefix rules at the end. Anything still
        // unmatched is only logged.
        when (val type = json.optString("type")) {
            "auth_ok" -> { setOnlineOnFrame(); onAuthenticated(json) }
            "auth_failed" -> {
                // The token is refreshed, then shouldStop is set and the socket closed. No
                // reconnect happens until onStartCommand clears the flag.
                Log.w(TAG, "🔑 توکن رد شد — اتصال بسته می‌شود")
                refreshUserToken()
                shouldStop = true
                closeWebSocket()
            }
            "chat_message" -> handleChatMessage(json, text, connId, false)
            "sync_response", "history_response" -> handleSync(json, connId, type)
            "message_ack" -> ackStatusUpdate(json.optLong("timestamp", 0L))
            "message_delivered" -> db.chatMessageDao().markDeliveredWithTimeGuarded(
                json.optLong("timestamp"), System.currentTimeMillis())
            "schedule_stored_ack" -> markScheduleAck(json.optString("status"),
                json.optString("messageId").ifBlank { null })
            "message_deleted" -> softDeleteMessages(json.optJSONArray("messageIds") ?: JSONArray())
            // The peer read my messages of this chat up to that time: they turn READ (blue ticks).
            "messages_read" -> json.optJSONObject("data")?.let { data ->
                db.chatMessageDao().markMessagesRead(data.optString("chat_id").ifBlank {
                    // Without a chat_id, the chat is resolved from this user's mobile and the
                    // conversation field.
                    ir.telvevo.core.data.resolveChatId(userMobile, data.optString("conversation")) }, data.optLong("upToTimestamp"))
            }
            "message_edited" -> applyEdits(JSONArray().put(json))
            "reaction" -> reactionUpdate(json.optString("sender") == userMobile,
                json.optLong("msgTimestamp"), json.optString("emoji"),
                json.optString("allReactions").ifBlank { null })
            "presence" -> sendBroadcast(Intent(ACTION_PRESENCE_UPDATE).setPackage(packageName)
                .putExtra("mobile", json.optString("mobile"))
                .putExtra("state", json.optString("state"))
                .putExtra("last_activity", json.optString("last_activity")))
            "online_users" -> sendBroadcast(Intent(ACTION_ONLINE_SNAPSHOT).setPackage(packageName)
                .putExtra("snapshot", (json.optJSONArray("users") ?: JSONArray()).toString()))
            "channel_views" -> onChannelViews(applicationContext, json)
            "message_requests" -> if (json.optString("action") == "list") {
                // The list frame replaces the whole set of requesting mobiles, and the permission,
                // with this frame's values.
                val mobiles = json.optJSONArray("mobiles") ?: JSONArray()
                MessageRequests.replaceAll(applicationContext, List(mobiles.length()) { mobiles.optString(it) },
                    json.optString("permission"))
            }
            "typing" -> sendBroadcast(Intent(ACTION_TYPING_STATUS).setPackage(packageName)
                .putExtra("senderMobile", json.optString("senderMobile"))
                .putExtra("action", json.optString("action", "typing"))
                .putExtra("isTyping", json.optBoolean("isTyping", false)))
            "file_upload_announce" -> {
                val sender = json.optString("senderMobile")
                // The indicator lives for FILE_ANNOUNCE_TTL_MS, and each file_upload_progress
                // frame renews it with the same TTL.
                FileTransferIndicators.upsert(json.optString("messageId"), FILE_ANNOUNCE_TTL_MS,
                    FileTransferIndicators.Meta(sender, sender, json.optString("senderName"),
                        json.optString("fileName"), json.optString("mimeType"), json.optBoolean("isVideoNote")))
                sendBroadcast(Intent(ACTION_FILE_UPLOAD_ANNOUNCE).setPackage(packageName)
                    .putExtra("senderMobile", sender)
                    .putExtra("fileName", json.optString("fileName")))
            }
            "file_upload_progress" -> FileTransferIndicators.bump(json.optString("messageId"), FILE_ANNOUNCE_TTL_MS)
            "file_upload_cancel" -> {
                // The sender comes from the removed indicator, or from the frame when no indicator
                // was stored.
                val sender = FileTransferIndicators.remove(json.optString("messageId")) ?: json.optString("senderMobile")
                sendBroadcast(Intent(ACTION_FILE_UPLOAD_DONE).setPackage(packageName).putExtra("senderMobile", sender))
            }
            "group_update" -> sendBroadcast(Intent(ACTION_GROUP_LIST_REFRESH).setPackage(packageName))
            "santral_update" -> sendBroadcast(Intent(ACTION_SANTRAL_LIST_REFRESH).setPackage(packageName))
            "avatar_update" -> sendBroadcast(Intent(ACTION_AVATAR_UPDATE).setPackage(packageName)
                .putExtra("mobile", json.optString("mobile"))
                .putExtra("avatar", json.optString("avatar")))
            "channel_set_username_result" -> sendBroadcast(Intent(ACTION_CHANNEL_USERNAME_RESULT).setPackage(packageName)
                .putExtra("payload", text)
                .putExtra("ok", json.optBoolean("ok"))
                .putExtra("channel_id", json.optString("channel_id"))
                .putExtra("username", json.optString("username"))
                .putExtra("error", json.optString("error")))
            "walkie_stop" -> sendBroadcast(Intent(ACTION_STOP_WALKIE_PLAYBACK).setPackage(packageName))
            "secure_perm_request" -> SecurePerm.onRequest(applicationContext, json)
            "secure_perm_response" -> SecurePerm.onResponse(applicationContext, json)
            "message_pin", "pins_list", "pin_error" -> ChatPins.onEvent(applicationContext, type, json)
            "notification" -> notifyActivity(text)
            "pong" -> Unit
            "webrtc_whiteboard_open" -> serviceScope.launch {
                // The activity is started from the service, so it needs FLAG_ACTIVITY_NEW_TASK.
                val from = json.optString("from")
                startActivity(Intent(this@WebSocketService, ir.telvevo.whiteboard.WhiteboardRequestActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("peer_mobile", from)
                    .putExtra("peer_name", lookupDialedContactName(this@WebSocketService, from)))
            }
            else -> when {
                // Checked before the general webrtc_ prefix, because whiteboard frames would
                // otherwise go to CallService.
                type.startsWith("webrtc_whiteboard_") -> sendBroadcast(
                    Intent(ACTION_WHITEBOARD_INCOMING).setPackage(packageName).putExtra("payload", text))
                type.startsWith("webrtc_") || type == "call_diag" -> CallService.onSignal(applicationContext, json)
                type.startsWith("translate_") -> sendBroadcast(
                    Intent(ACTION_TRANSLATE_INCOMING).setPackage(packageName).putExtra("payload", text))
                else -> Log.d(TAG, "ℹ️ [Conn-$connId] نوع ناشناخته: $type")
            }
        }
    }

    /** A chat message, live or from history/sync: stored, and for a live one a notification and a delivery ack. */
    private suspend fun handleChatMessage(json: JSONObject, text: String, connId: Long, isHistorical: Boolean) {
        val sender = json.optString("sender")
        val receiver = json.optString("receiver")
        // A missing timestamp falls back to now. The timestamp also keys the delivery ack and the
        // walkie dedup below.
        val timestamp = json.optLong("timestamp", System.currentTimeMillis())
        val message = json.optString("message")
        // A receiver that starts with @, or the isGroup flag, marks a group message.
        val isGroupIncoming = receiver.startsWith("@") || json.optBoolean("isGroup", false)
        // Picks the conversation a row belongs to. A receiver starting with @, #, $, % or & is
        // itself the conversation. For this user's own message it is the receiver; otherwise it is
        // the sender. For example, A to @g gives @g, me to B gives B, and B to me gives B.
        val conversationMobile = when {
            receiver.isNotEmpty() && receiver[0] in "@#\$%&" -> receiver
            sender == userMobile && receiver.isNotEmpty() -> receiver
            else -> sender
        }
        // A secure notice tells the chat's state changed: it is read from the server before the notice is stored.
        if (!isHistorical && SecureChat.isNotice(message)) SecureChat.refresh(applicationContext, conversationMobile)
        // Passes every parsed field to WebSocketServiceHandleChatMessage, whose run handles the
        // message itself.
        WebSocketServiceHandleChatMessage(
            sender, this, receiver, json.optString("deviceId"), timestamp, connId,
            json.optString("messageId"), json, message, json.optInt("liveLocationCount", 0),
            json.optString("callDirection"), conversationMobile, isGroupIncoming, isHistorical, text
        ).run()
        // Only live messages from others get a delivered frame. History and sync replays, and this
        // user's own echoes, do not.
        if (!isHistorical && sender != userMobile) {
            sendRaw(JSONObject().apply {
                put("type", "delivered")
                put("messageId", json.optString("messageId"))
                put("timestamp", timestamp)
                put("sender", sender)
            }.toString())
            // walkiePlayedTs.add returns false for a timestamp already seen, so a clip is handed
            // to playback at most once even if its frame repeats.
            if (message.contains("\"walkieTalkie\":true") && walkiePlayedTs.add(timestamp)) {
                handleIncomingWalkie(message, timestamp)
            }
        }
    }

    private suspend fun handleSync(json: JSONObject, connId: Long, type: String) {
        // Each object entry takes the live-message path with isHistorical true, so it gets no ack,
        // no walkie playback and no secure refresh. Non-object entries are skipped.
        val messages = json.optJSONArray("messages") ?: JSONArray()
        for (i in 0 until messages.length()) {
            val m = messages.optJSONObject(i) ?: continue
            handleChatMessage(m, m.toString(), connId, true)
        }
        // Applied after the messages, so a message and its deletion in the same page end up
        // deleted.
        json.optJSONArray("deleted")?.let { softDeleteMessages(it) }
        json.optJSONArray("edited")?.let { applyEdits(it) }
        json.optJSONArray("self_deleted")?.let { selfDeleteSync(it) }
        // A history page is stored: the open chat stops waiting and learns whether there is more.
        if (type == "history_response") sendBroadcast(Intent(ChatActivity.ACTION_CHAT_HISTORY_LOADED).setPackage(packageName)
            .putExtra("chat_id", json.optString("chat_id")).putExtra("count", messages.length())
            .putExtra("has_more", json.optBoolean("has_more", false)))
        Log.d(TAG, "🔄 [Conn-$connId] $type: ${messages.length()} پیام")
    }

    /** A live-location tick: the row of that share is updated, or stored when it is new. */
    suspend fun handleLiveLocationMessage(json: JSONObject, message: String, liveLocationCount: Int, isSelfMessage: Boolean) {
        // The share token is the text before the first "::". Text without "::" is used whole.
        val token = message.substringBefore("::")
        // Ticks of this user's own share that arrive after the share was stopped are dropped.
        if (isSelfMessage && token in liveLocationStopRequested) return
        val dao = db.chatMessageDao()
        val timestamp = json.optLong("timestamp", System.currentTimeMillis())
        // Keeps one row per share. An existing row gets the new text, count and time, and the
        // first tick inserts a DELIVERED row.
        if (dao.findMessageByLiveLocationId(token) != null) {
            dao.updateLiveLocationTick(token, message, liveLocationCount, timestamp)
        } else {
            val sender = json.optString("sender")
            dao.insertMessage(ChatMessageEntity(
                messageId = json.optString("messageId", UUID.randomUUID().toString()),
                adId = json.optString("adId", ""), adTitle = "", adDescription = "", adCoverPath = "",
                senderName = json.optString("senderName", sender),
                senderMobile = sender,
                conversationMobile = if (sender == userMobile) json.optString("receiver") else sender,
                chatId = json.optString("chat_id", ""),
                message = message,
                isFromMe = sender == userMobile,
                timestamp = timestamp,
                messageStatus = ChatMessageEntity.MESSAGE_STATUS_DELIVERED,
                liveLocationCount = liveLocationCount,
                liveLocationId = token,
            ))
        }
    }

    /** Plays a downloaded walkie clip at once; a newer clip replaces the one playing. */
    fun playWalkieFile(file: File, timestamp: Long) {
        // prepare is synchronous, so it runs on the caller's thread before playback starts.
        try {
            stopWalkiePlayback()
            walkiePlayer = MediaPlayer()
            walkiePlayer?.apply {
                setDataSource(file.absolutePath)
                // The player is released when it finishes, but the field is cleared only if it
                // still holds this player, so a newer clip keeps its reference.
                setOnCompletionListener { it.release(); if (walkiePlayer === it) walkiePlayer = null }
                prepare()
                start()
            }
            Log.d(TAG, "📻 پخش واکی ts=$timestamp")
        } catch (e: Exception) {
            Log.e(TAG, "📻 پخش واکی ناموفق: ${e.message}")
            // Releases a player that failed during setup.
            stopWalkiePlayback()
        }
    }

    private fun stopWalkiePlayback() {
        // stop can throw in some player states, so it is wrapped, and release runs either way.
        walkiePlayer?.let { runCatching { it.stop() }; it.release() }
        walkiePlayer = null
    }

    /** A server notice ("notification" frame) shown like an incoming message. */
    suspend fun sendNotificationToActivity(text: String) {
        // The notification is shown from the main thread.
        kotlinx.coroutines.withContext(Dispatchers.Main) { showIncomingTextNotification(this@WebSocketService, text) }
    }

    // ───────────────────────── notifications ─────────────────────────

    private fun createChannels() {
        // The connection channel has minimum importance so the permanent notice stays quiet, and
        // the message channel has high importance. Creating a channel that already exists does not
        // change its importance.
        val nm = (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        nm.createNotificationChannel(NotificationChannel(CONNECTION_CHANNEL, "اتصال", NotificationManager.IMPORTANCE_MIN))
        nm.createNotificationChannel(NotificationChannel(NotificationHelper.CHANNEL_ID, "پیام‌ها", NotificationManager.IMPORTANCE_HIGH))
    }

    /**
     * Only the icon and title change with the state. Ongoing keeps the notice from being swiped
     * away.
     */
    private fun buildConnectionNotification(isConnected: Boolean): Notification =
        NotificationCompat.Builder(this, CONNECTION_CHANNEL)
            .setSmallIcon(if (isConnected) R.drawable.ic_status_transparent else R.drawable.ic_status_disconnected)
            .setContentTitle(if (isConnected) "متصل" else "در حال اتصال…")
            .setOngoing(true)
            .setPriority(NotificationCompat.PRIORITY_MIN)
            .build()

    /**
     * Posting with NOTIFICATION_ID replaces the foreground notice instead of adding a second one.
     */
    fun updateConnectionNotification(isConnected: Boolean) {
        (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
            .notify(NOTIFICATION_ID, buildConnectionNotification(isConnected))
    }

    /**
     * Generated once and stored in WebSocketPrefs. Later calls return the stored id.
     */
    private fun loadDeviceId(): String {
        val prefs = getSharedPreferences("WebSocketPrefs", MODE_PRIVATE)
        return prefs.getString("device_id", null) ?: UUID.randomUUID().toString().also {
            prefs.edit().putString("device_id", it).apply()
        }
    }

    companion object {
        const val NOTIFICATION_ID = 1001
        private const val CONNECTION_CHANNEL = "ws_connection"
        private const val CLOSE_AUTH_FAILED = 4001
        private const val WEBRTC_MAX_ATTEMPTS = 3
        /**
         * 5 × 60000 ms = 300000 ms, five minutes.
         */
        private const val FILE_ANNOUNCE_TTL_MS = 5 * 60_000L

        const val ACTION_SEND_WEBSOCKET_MESSAGE = "ir.telvevo.SEND_WEBSOCKET_MESSAGE"
        const val ACTION_SEND_WS_MESSAGE = "ir.telvevo.SEND_WS_MESSAGE"
        const val ACTION_PRESENCE_UPDATE = "ir.telvevo.PRESENCE_UPDATE"
        const val ACTION_SOCKET_CONNECTED = "ir.telvevo.SOCKET_CONNECTED"
        const val ACTION_ONLINE_SNAPSHOT = "ir.telvevo.ONLINE_SNAPSHOT"
        const val ACTION_TYPING_STATUS = "ir.telvevo.TYPING_STATUS"
        const val ACTION_FILE_UPLOAD_ANNOUNCE = "ir.telvevo.FILE_UPLOAD_ANNOUNCE"
        const val ACTION_FILE_UPLOAD_DONE = "ir.telvevo.FILE_UPLOAD_DONE"
        const val ACTION_GROUP_LIST_REFRESH = "ir.telvevo.GROUP_LIST_REFRESH"
        const val ACTION_SANTRAL_LIST_REFRESH = "ir.telvevo.SANTRAL_LIST_REFRESH"
        const val ACTION_AVATAR_UPDATE = "ir.telvevo.AVATAR_UPDATE"
        const val ACTION_CHANNEL_USERNAME_RESULT = "ir.telvevo.CHANNEL_USERNAME_RESULT"
        const val ACTION_WHITEBOARD_INCOMING = "ir.telvevo.WHITEBOARD_INCOMING"
        const val ACTION_TRANSLATE_INCOMING = "ir.telvevo.TRANSLATE_INCOMING"
        const val ACTION_STOP_WALKIE_PLAYBACK = "ir.telvevo.STOP_WALKIE_PLAYBACK"

        @Volatile private var instance: WebSocketService? = null
        /**
         * Kept in the companion so isAuthenticated works without an instance. It is a single flag
         * for the process, set on auth_ok and cleared on every disconnect path.
         */
        @Volatile private var authenticated = false

        /** The authenticated socket, or null while disconnected. */
        @Volatile
        @get:JvmName("activeSocketField")
        var activeSocket: WebSocket? = null
            private set

        /**
         * The property's getter is renamed to activeSocketField, so it does not clash on the JVM
         * with this getActiveSocket function.
         */
        fun getActiveSocket(): WebSocket? = activeSocket

        /** Set by TelveVoApplication from the activity lifecycle. */
        @Volatile var appInForeground = false

        /** Live-location shares (tokens) this user stopped; their late ticks are not stored again. */
        val liveLocationStopRequested: MutableSet<String> = ConcurrentHashMap.newKeySet()

        fun setAppForeground(foreground: Boolean) {
            appInForeground = foreground
            // Coming to the foreground also tries to connect, if the service is running.
            if (foreground) instance?.startIfDisconnected()
        }

        fun isRunning(): Boolean = instance != null

        fun isAuthenticated(): Boolean = authenticated

        fun startService(context: Context) {
            // A service started this way must call startForeground soon, which onCreate does.
            context.startForegroundService(Intent(context, WebSocketService::class.java))
        }

        fun stopService(context: Context) {
            // shouldStop is set and the socket closed first, so its closing callbacks do not
            // reconnect before the service stops.
            instance?.let { it.shouldStop = true; it.closeWebSocket() }
            context.stopService(Intent(context, WebSocketService::class.java))
        }

        /**
         * Each companion helper sends through the running instance. With no instance, or no auth,
         * it returns false and nothing is queued.
         */
        private fun send(obj: JSONObject): Boolean = instance?.sendRaw(obj.toString()) ?: false

        fun sendFileUploadAnnounce(messageId: String, clientMsgId: Long, receiver: String, fileName: String,
                                   fileSize: Long, mimeType: String, isVideoNote: Boolean): Boolean =
            send(JSONObject().apply {
                put("type", "file_upload_announce")
                put("messageId", messageId)
                put("clientMsgId", clientMsgId)
                put("receiver", receiver)
                put("fileName", fileName)
                put("fileSize", fileSize)
                put("mimeType", mimeType)
                put("isVideoNote", isVideoNote)
            })

        /**
         * percent is sent exactly as given; nothing here limits its range.
         */
        fun sendFileUploadProgress(messageId: String, clientMsgId: Long, receiver: String, percent: Int, fileName: String): Boolean =
            send(JSONObject().apply {
                put("type", "file_upload_progress")
                put("messageId", messageId)
                put("clientMsgId", clientMsgId)
                put("receiver", receiver)
                put("percent", percent)
                put("fileName", fileName)
            })

        fun sendFileUploadCancel(messageId: String, clientMsgId: Long, receiver: String): Boolean =
            send(JSONObject().apply {
                put("type", "file_upload_cancel")
                put("messageId", messageId)
                put("clientMsgId", clientMsgId)
                put("receiver", receiver)
            })

        /**
         * Asks for a page of messages before the given seq and time. The reply arrives as
         * history_response, goes through handleSync and ends in the history-loaded broadcast.
         */
        fun sendHistoryRequest(chatId: String, beforeSeq: Long, beforeTs: Long, limit: Int): Boolean =
            send(JSONObject().apply {
                put("type", "history_request")
                put("chat_id", chatId)
                put("before_seq", beforeSeq)
                put("before_ts", beforeTs)
                put("limit", limit)
            })

        fun sendGetFileHistory(mobile: String, limit: Int, beforeTs: Long): Boolean =
            send(JSONObject().apply {
                put("type", "get_file_history")
                put("mobile", mobile)
                put("limit", limit)
                put("before_ts", beforeTs)
            })

        /**
         * Sends a client_diag frame of kind outbox. sendAlertDiag builds the same frame with kind
         * alert.
         */
        fun sendOutboxDiag(event: String, detail: String): Boolean =
            send(JSONObject().apply {
                put("type", "client_diag")
                put("kind", "outbox")
                put("ev", event)
                put("detail", detail)
            })

        fun sendAlertDiag(event: String, detail: String): Boolean =
            send(JSONObject().apply {
                put("type", "client_diag")
                put("kind", "alert")
                put("ev", event)
                put("detail", detail)
            })
    }
}
