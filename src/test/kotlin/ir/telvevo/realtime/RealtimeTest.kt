/*
 * Exercises the app's realtime paths against the stub server. WebSocketService acts as this user,
 * and PeerSocket acts as the other user, sending raw JSON frames. Each test starts the service and
 * the peer as it needs, then watches the side effects: database rows, system notifications,
 * broadcasts, OnlineUsersCache and the frames the peer receives. Push handling is tested by
 * calling OnpFirebaseMessagingService directly, and BootReceiver by sending its CHECK_SERVICE
 * action. tearDown closes the peer with code 1000, destroys the service and closes the database,
 * in that order.
 */
package ir.telvevo.realtime

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.app.RemoteInput
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import com.google.firebase.messaging.RemoteMessage
import ir.telvevo.BootReceiver
import ir.telvevo.NotificationReplyReceiver
import ir.telvevo.OnlineUsersCache
import ir.telvevo.OnpFirebaseMessagingService
import ir.telvevo.PresenceReceiver
import ir.telvevo.SnapshotReceiver
import ir.telvevo.SocketConnectedReceiver
import ir.telvevo.WebSocketService
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.database.ChatMessageEntity
import ir.telvevo.testutil.ComposeKit
import ir.telvevo.testutil.PeerSocket
import ir.telvevo.testutil.StubServerRule
import ir.telvevo.testutil.startAppSocket
import ir.telvevo.testutil.waitUntil
import java.util.UUID
import java.util.concurrent.LinkedBlockingQueue
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController

/**
 * The realtime socket against the server stand-in: the app is user A (WebSocketService), the other user B is a
 * plain okhttp WebSocket client.
 */
@RunWith(RobolectricTestRunner::class)
class RealtimeTest {

    @get:Rule val stub = StubServerRule()

    private val app: Application get() = RuntimeEnvironment.getApplication()
    private val me = "09121110001"
    private val peer = "09121110002"
    private lateinit var peerToken: String
    /**
     * Nullable, so tearDown skips the service or the peer in tests that never start it.
     */
    private var service: ServiceController<WebSocketService>? = null
    private var peerSocket: PeerSocket? = null

    @Before
    fun signIn() {
        // The app signs in as me. The peer only gets an account named Peer and a token, which
        // connectPeer uses.
        stub.signIn(me)
        peerToken = stub.server.store.issueToken(stub.server.store.account(peer).also { it.profile.addProperty("name", "Peer") })
    }

    @After
    fun tearDown() {
        peerSocket?.close(1000, null)
        service?.destroy()
        AppDatabase.closeDatabase(app)
    }

    /**
     * Keeps the controller of the running service, so tearDown can destroy it.
     */
    private fun startSocket() { service = startAppSocket() }

    private fun connectPeer() { peerSocket = PeerSocket.connect(stub.server, peerToken) }

    /**
     * Every notification posted so far, read from Robolectric's shadow of the notification
     * manager.
     */
    private fun notifications(): List<Notification> =
        shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications

    /**
     * Returns the first notification whose body text equals text exactly, or null if there is
     * none.
     */
    private fun chatNotification(text: String): Notification? = notifications().firstOrNull {
        it.extras.getCharSequence(Notification.EXTRA_TEXT)?.toString() == text
    }

    @Test
    fun messagesTravelBothWaysIntoDatabaseNotificationAndSocket() {
        startSocket()
        connectPeer()

        // B -> A: stored in A's database and shown as a notification.
        val mid = UUID.randomUUID().toString()
        // A chat_message frame addressed to me with its own messageId, so the stored row can be
        // looked up by that id.
        peerSocket!!.send(JSONObject().put("type", "chat_message").put("receiver", me).put("message", "سلام از ب")
            .put("messageId", mid).put("timestamp", System.currentTimeMillis()).put("senderName", "Bahar").toString())
        val dao = AppDatabase.getInstance(app).chatMessageDao()
        // Polls the DAO until the service has stored the frame.
        waitUntil("the message in A's database") { runBlocking { dao.getMessageByMessageId(mid) } != null }
        val stored = runBlocking { dao.getMessageByMessageId(mid) }!!
        assertEquals("سلام از ب", stored.message)
        // The frame has no sender field, yet the row's sender is the peer's mobile.
        assertEquals(peer, stored.senderMobile)
        assertTrue(!stored.isFromMe)
        waitUntil("the notification") { chatNotification("سلام از ب") != null }
        // The notification title is the frame's senderName.
        assertEquals("Bahar", chatNotification("سلام از ب")!!.extras.getCharSequence(Notification.EXTRA_TITLE).toString())

        // A -> B: a SAVED outgoing row is sent by the service and reaches B.
        runBlocking {
            // conversationMobile names the peer. The frame the peer receives must carry me as its
            // sender.
            dao.insertMessage(ChatMessageEntity(adId = "", adTitle = "", adDescription = "", adCoverPath = "",
                senderName = "Me", senderMobile = me, conversationMobile = peer, message = "درود از الف", isFromMe = true))
        }
        val got = peerSocket!!.receives("chat_message")
        assertEquals("درود از الف", got.getString("message"))
        assertEquals(me, got.getString("sender"))
    }

    @Test
    fun presenceSnapshotAndTypingReachTheHomeScreenReceivers() {
        // The receivers ConversationsActivity registers in onStart, on the same actions.
        app.registerReceiver(PresenceReceiver(), IntentFilter("ir.telvevo.PRESENCE_UPDATE"), Context.RECEIVER_NOT_EXPORTED)
        app.registerReceiver(SnapshotReceiver(), IntentFilter("ir.telvevo.ONLINE_SNAPSHOT"), Context.RECEIVER_NOT_EXPORTED)
        app.registerReceiver(SocketConnectedReceiver(), IntentFilter("ir.telvevo.SOCKET_CONNECTED"), Context.RECEIVER_NOT_EXPORTED)
        // A plain receiver queues the typing broadcasts, so the test can read their extras.
        val typing = LinkedBlockingQueue<Intent>()
        app.registerReceiver(object : android.content.BroadcastReceiver() {
            override fun onReceive(c: Context?, i: Intent) { typing.add(i) }
        }, IntentFilter("ir.telvevo.TYPING_STATUS"), Context.RECEIVER_NOT_EXPORTED)
        // Cleared so that a value left by another test cannot satisfy the waits below.
        OnlineUsersCache.onlineUsers.clear()

        // The peer connects first, so it is already online when the app's socket connects and asks
        // for the snapshot.
        connectPeer()
        startSocket()
        // SOCKET_CONNECTED -> get_online_users -> ONLINE_SNAPSHOT names B.
        waitUntil("B in the online snapshot") { OnlineUsersCache.onlineUsers[peer] == true }

        peerSocket!!.send(JSONObject().put("type", "typing").put("senderMobile", peer).put("receiverMobile", me)
            .put("isTyping", true).toString())
        waitUntil("typing broadcast") { typing.isNotEmpty() }
        // poll takes the first typing intent; the wait above makes sure one is there.
        val t = typing.poll()!!
        assertEquals(peer, t.getStringExtra("senderMobile"))
        assertTrue(t.getBooleanExtra("isTyping", false))

        // B leaves: a presence update marks B offline.
        peerSocket!!.close(1000, null)
        // The wait needs the entry set to false, not removed: a removed entry would read as null.
        waitUntil("B offline") { OnlineUsersCache.onlineUsers[peer] == false }
    }

    @Test
    fun inlineReplyFromTheNotificationIsStoredAndSent() {
        startSocket()
        connectPeer()
        peerSocket!!.send(JSONObject().put("type", "chat_message").put("receiver", me).put("message", "کجایی؟")
            .put("messageId", UUID.randomUUID().toString()).put("timestamp", System.currentTimeMillis()).toString())
        waitUntil("the notification") { chatNotification("کجایی؟") != null }
        // The reply action is the one that carries remote inputs; single fails if there is none or
        // more than one.
        val action = chatNotification("کجایی؟")!!.actions.single { it.remoteInputs?.isNotEmpty() == true }

        // What the system hands the reply PendingIntent when the user types in the notification.
        val reply = Intent(shadowOf(action.actionIntent).savedIntent)
        RemoteInput.addResultsToIntent(action.remoteInputs, reply,
            Bundle().apply { putCharSequence(NotificationReplyReceiver.KEY_TEXT, "خانه‌ام") })
        app.sendBroadcast(reply)

        val got = peerSocket!!.receives("chat_message")
        assertEquals("خانه‌ام", got.getString("message"))
        // The reply goes to the peer who sent the message, with its text unchanged.
        assertEquals(peer, got.getString("receiver"))
    }

    @Test
    fun securePermissionRequestFromPeerIsShownWhileInBackground() {
        // Marks the app as backgrounded before the service starts.
        WebSocketService.appInForeground = false
        startSocket()
        connectPeer()
        peerSocket!!.send(JSONObject().put("type", "secure_perm_request").put("to", me).put("req_id", "r-1")
            .put("kind", "copy").put("message_id", "m-1").toString())
        waitUntil("the permission notification") {
            // The request is found by the peer's account name, set in signIn, appearing in the
            // notification's body text.
            notifications().any { it.extras.getCharSequence(Notification.EXTRA_TEXT)?.contains("Peer") == true }
        }
    }

    @Test
    fun chatPushShowsNotificationAndWakesTheSocket() {
        // The messaging service is created through Robolectric and its callbacks are called
        // directly, without Firebase.
        val fcm = Robolectric.buildService(OnpFirebaseMessagingService::class.java).create().get()
        val shadowApp = shadowOf(app)
        // Cleared so the service start checked below can only come from the push.
        shadowApp.clearStartedServices()
        fcm.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("type", "chat_message"); putString("message", "پیام پوش")
            putString("sender", peer); putString("sender_name", "Bahar"); putString("message_id", "m-push-1")
        }))
        // Checked with no wait, so the notification must be posted during onMessageReceived.
        assertNotNull(chatNotification("پیام پوش"))
        assertEquals(WebSocketService::class.java.name, shadowApp.nextStartedService.component!!.className)

        // The same message again (e.g. also over the socket) is not shown twice.
        val before = notifications().size
        // Sends the same message_id, this time without sender_name; the notification count must
        // stay the same.
        fcm.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("type", "chat_message"); putString("message", "پیام پوش"); putString("sender", peer)
            putString("message_id", "m-push-1")
        }))
        assertEquals(before, notifications().size)

        // A call push only wakes the socket.
        shadowApp.clearStartedServices()
        // A call push adds no notification, yet a service start is recorded.
        fcm.onMessageReceived(RemoteMessage(Bundle().apply { putString("type", "incoming_call"); putString("call_id", "c1") }))
        assertEquals(before, notifications().size)
        assertNotNull(shadowApp.nextStartedService)
    }

    @Test
    fun newPushTokenIsRegisteredThroughTheOutbox() {
        val fcm = Robolectric.buildService(OnpFirebaseMessagingService::class.java).create().get()
        fcm.onNewToken("fcm-token-1")
        // Reads the stub's user record until it holds the new token.
        waitUntil("the token on the server") { stub.server.store.user(me)!!.fcmToken == "fcm-token-1" }
    }

    @Test
    fun periodicCheckStartsTheServiceOnlyWhenSignedIn() {
        val shadowApp = shadowOf(app)
        shadowApp.clearStartedServices()
        // An explicit intent to BootReceiver with the CHECK_SERVICE action; while signed in, it
        // starts WebSocketService.
        app.sendBroadcast(Intent(app, BootReceiver::class.java).setAction("CHECK_SERVICE"))
        waitUntil("the service start") { shadowApp.peekNextStartedService() != null }
        assertEquals(WebSocketService::class.java.name, shadowApp.nextStartedService.component!!.className)

        // Signed out: no start. (BootManager's runtime registration gets the broadcast too: settle and clear first.)
        ComposeKit.settle(500)
        shadowApp.clearStartedServices()
        // Clearing the LoginPref preferences is what makes the user signed out for this check.
        app.getSharedPreferences("LoginPref", Context.MODE_PRIVATE).edit().clear().commit()
        app.sendBroadcast(Intent(app, BootReceiver::class.java).setAction("CHECK_SERVICE"))
        // Settles for a while before checking; peek leaves the queue of started services
        // unchanged.
        ComposeKit.settle(1000)
        assertNull(shadowApp.peekNextStartedService())
    }
}
