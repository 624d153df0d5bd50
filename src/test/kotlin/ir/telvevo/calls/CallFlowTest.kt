package ir.telvevo.calls

import android.app.Application
import android.content.Intent
import ir.telvevo.CallActivity
import ir.telvevo.CallService
import ir.telvevo.WebSocketService
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.database.CallLogEntity
import ir.telvevo.core.database.UserProfileEntity
import ir.telvevo.translate.LiveTranslateService
import ir.telvevo.saveToken
import ir.telvevo.testutil.ComposeKit
import ir.telvevo.testutil.StubServerRule
import java.util.UUID
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
 * Calls against the server stand-in: the app is user A (WebSocketService + CallService), the other user B is a
 * plain okhttp WebSocket client that speaks the same webrtc_* signalling.
 */
@RunWith(RobolectricTestRunner::class)
class CallFlowTest {

    @get:Rule val stub = StubServerRule()

    private val app: Application get() = RuntimeEnvironment.getApplication()
    private val me = "09121110001"
    private val peer = "09121110002"
    private lateinit var peerToken: String
    private var socket: ServiceController<WebSocketService>? = null
    private var call: ServiceController<CallService>? = null
    private var translate: ServiceController<LiveTranslateService>? = null
    private var peerSocket: WebSocket? = null
    private val peerInbox = LinkedBlockingQueue<JSONObject>()

    @Before
    fun signIn() {
        val token = stub.server.store.issueToken(stub.server.store.account(me))
        peerToken = stub.server.store.issueToken(stub.server.store.account(peer).also { it.profile.addProperty("name", "Peer") })
        runBlocking {
            AppDatabase.getInstance(app, me).userProfileDao()
                .insertUserProfile(UserProfileEntity(name = "Me", mobile = me, avatarUri = null, token = token))
        }
        saveToken(app, token)
        CallService.callState.value = CallService.CallState.IDLE
        socket = Robolectric.buildService(WebSocketService::class.java).create().startCommand(0, 1)
        waitUntil("the app's socket to sign in") { WebSocketService.isAuthenticated() }
        val url = stub.server.baseUrl().replaceFirst("http", "ws") + "/ws?token=$peerToken"
        peerSocket = OkHttpClient().newWebSocket(Request.Builder().url(url).build(), object : WebSocketListener() {
            override fun onMessage(webSocket: WebSocket, text: String) { peerInbox.add(JSONObject(text)) }
        })
        peerReceives("auth_ok")
    }

    @After
    fun tearDown() {
        // A call still running ends through the app's own end path, so nothing of it is left for the next test.
        call?.let { c ->
            if (CallService.isCallOngoing()) c.withIntent(Intent(app, CallService::class.java).setAction(CallService.ACTION_END)).startCommand(0, 99)
            ComposeKit.idle(200)
            c.destroy()
        }
        translate?.destroy()
        peerSocket?.close(1000, null)
        socket?.destroy()
        AppDatabase.closeDatabase(app)
    }

    private fun waitUntil(what: String, realMs: Long = 8000, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + realMs
        while (System.currentTimeMillis() < end) {
            if (cond()) return
            ComposeKit.idle(50); Thread.sleep(50)
        }
        error("timed out waiting for $what")
    }

    private fun peerReceives(type: String): JSONObject {
        val end = System.currentTimeMillis() + 8000
        while (System.currentTimeMillis() < end) {
            ComposeKit.idle(50)
            val m = peerInbox.poll(50, TimeUnit.MILLISECONDS) ?: continue
            if (m.optString("type") == type) return m
        }
        error("peer got no $type")
    }

    private fun peerSends(type: String, callId: String, vararg kv: Pair<String, Any>) {
        val m = JSONObject().put("type", type).put("to", me).put("call_id", callId)
        kv.forEach { (k, v) -> m.put(k, v) }
        peerSocket!!.send(m.toString())
    }

    private fun callLog(callId: String): CallLogEntity? =
        runBlocking { AppDatabase.getInstance(app).callLogDao().getRecentCallsSync() }.firstOrNull { it.callId == callId }

    private val sdp = "v=0\r\no=- 1 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\nm=audio 9 UDP/TLS/RTP/SAVPF 111\r\n"

    /** The next started-service intent for CallService (the system delivers it to the running service). */
    private fun nextCallServiceIntent(): Intent {
        var started: Intent? = null
        waitUntil("a CallService start") {
            // bindService is recorded too (an intent without action): only a start command counts
            started = shadowOf(app).nextStartedService?.takeIf { it.component?.className == CallService::class.java.name && it.action != null }
            started != null
        }
        return started!!
    }

    @Test
    fun callFromTheCallLogIsAnsweredTalkedAndHungUp() {
        shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO)
        // What CallRowDialAction puts.
        val screen = Robolectric.buildActivity(CallActivity::class.java, Intent(app, CallActivity::class.java)
            .putExtra("phoneNumber", peer).putExtra("dialId", UUID.randomUUID().toString())
            .putExtra("displayName", "Peer").putExtra("isVideo", false)).setup().get()
        val start = nextCallServiceIntent()
        assertEquals(CallService.ACTION_START_CALL, start.action)
        call = Robolectric.buildService(CallService::class.java, start).create().startCommand(0, 1)
        assertTrue(CallService.isCallOngoing())
        ComposeKit.waitForText(screen, "Peer")

        val offer = peerReceives("webrtc_offer")
        assertEquals(me, offer.getString("from"))
        assertTrue(offer.getString("sdp").startsWith("v=0"))
        val callId = offer.getString("call_id")
        peerReceives("webrtc_ice_candidate")
        peerSends("webrtc_ringing", callId)
        ComposeKit.waitForText(screen, "زنگ می‌خورد")
        assertTrue(call!!.get().ringbackActive)
        peerSends("webrtc_answer", callId, "sdp" to sdp)
        peerSends("webrtc_ice_candidate", callId, "candidate" to "candidate:1 1 udp 1 127.0.0.1 5000 typ host",
            "sdpMid" to "0", "sdpMLineIndex" to 0)
        ComposeKit.waitForText(screen, "00:0")
        assertEquals(CallService.CallState.CONNECTED, CallService.callState.value)
        assertFalse(call!!.get().ringbackActive)

        ComposeKit.click(screen, "پایان تماس")
        val end = nextCallServiceIntent()
        assertEquals(CallService.ACTION_END, end.action)
        call!!.withIntent(end).startCommand(0, 2)
        assertEquals(callId, peerReceives("webrtc_end").getString("call_id"))
        assertEquals(CallService.CallState.ENDED, CallService.callState.value)
        assertFalse(CallService.isCallOngoing())
        waitUntil("the call log end") { callLog(callId)?.callStatus == CallService.STATUS_ANSWERED }
        val row = callLog(callId)!!
        assertEquals(peer, row.remoteMobile)
        assertFalse(row.isIncoming)
        ComposeKit.waitForText(screen, "تماس پایان یافت")
    }

    @Test
    fun incomingCallDeclinedOnTheCallScreen() {
        val callId = UUID.randomUUID().toString()
        peerSends("webrtc_offer", callId, "sdp" to sdp, "isVideo" to false, "callerName" to "Peer")
        call = Robolectric.buildService(CallService::class.java, nextCallServiceIntent()).create().startCommand(0, 1)
        assertEquals(CallService.CallState.RINGING, CallService.callState.value)
        assertEquals(peer, call!!.get().remoteNumber)
        assertEquals(callId, peerReceives("webrtc_ringing").getString("call_id"))

        val shown = shadowOf(app).nextStartedActivity
        assertEquals(CallActivity::class.java.name, shown.component?.className)
        assertTrue(shown.getBooleanExtra("incoming", false))
        val screen = Robolectric.buildActivity(CallActivity::class.java, shown).setup().get()
        ComposeKit.waitForText(screen, "تماس ورودی")
        ComposeKit.click(screen, "رد تماس")
        val decline = nextCallServiceIntent()
        assertEquals(CallService.ACTION_DECLINE, decline.action)
        call!!.withIntent(decline).startCommand(0, 2)
        assertEquals(callId, peerReceives("webrtc_reject").getString("call_id"))
        assertEquals(CallService.CallState.ENDED, CallService.callState.value)
        waitUntil("the call log end") { callLog(callId)?.callStatus == CallService.STATUS_REJECTED }
        assertTrue(callLog(callId)!!.isIncoming)
        assertEquals(0L, callLog(callId)!!.duration)
    }

    @Test
    fun liveTranslationStartsShowsThePeersSubtitlesAndStops() {
        shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO)
        val screen = Robolectric.buildActivity(CallActivity::class.java, Intent(app, CallActivity::class.java)
            .putExtra("phoneNumber", peer).putExtra("displayName", "Peer").putExtra("isVideo", false)).setup().get()
        call = Robolectric.buildService(CallService::class.java, nextCallServiceIntent()).create().startCommand(0, 1)
        val callId = peerReceives("webrtc_offer").getString("call_id")
        peerSends("webrtc_answer", callId, "sdp" to sdp)
        peerSends("webrtc_ice_candidate", callId, "candidate" to "candidate:1 1 udp 1 127.0.0.1 5000 typ host",
            "sdpMid" to "0", "sdpMLineIndex" to 0)
        ComposeKit.waitForText(screen, "00:0")

        ComposeKit.click(screen, "ترجمهٔ زنده")
        var started: Intent? = null
        waitUntil("the translation service start") {
            started = shadowOf(app).nextStartedService?.takeIf { it.component?.className == LiveTranslateService::class.java.name }
            started != null
        }
        translate = Robolectric.buildService(LiveTranslateService::class.java, started).create().startCommand(0, 1)
        assertTrue(LiveTranslateService.running)
        ComposeKit.waitForText(screen, "توقف ترجمه")  // the server's translate_started came back
        // This side's microphone reaches the server: one second of audio becomes a subtitle for the peer.
        val mine = peerReceives("translate_subtitle")
        assertEquals(me, mine.getString("from"))

        // The peer speaks with translation on: its subtitles show on this screen.
        peerSocket!!.send(JSONObject().put("type", "translate_start").put("call_id", callId)
            .put("my_language", "en").put("peer_language", "fa").toString())
        val tone = java.nio.ByteBuffer.allocate(4800).order(java.nio.ByteOrder.LITTLE_ENDIAN)
        for (i in 0 until 2400) tone.putShort((8000 * Math.sin(i * 2 * Math.PI * 440 / 24000)).toInt().toShort())
        val chunk = java.util.Base64.getEncoder().encodeToString(tone.array())
        for (seq in 1..10) peerSocket!!.send(JSONObject().put("type", "translate_audio_chunk").put("call_id", callId)
            .put("seq", seq).put("audio", chunk).toString())
        ComposeKit.waitForText(screen, "[en→fa] 1.0 s speech")

        ComposeKit.click(screen, "توقف ترجمه")
        var stop: Intent? = null
        waitUntil("the translation stop") {
            stop = shadowOf(app).nextStartedService?.takeIf { it.component?.className == LiveTranslateService::class.java.name }
            stop != null
        }
        translate!!.withIntent(stop).startCommand(0, 2)
        assertFalse(LiveTranslateService.running)
        while (peerReceives("translate_lane_state").getString("state") != "idle") Unit
        ComposeKit.waitForText(screen, "ترجمهٔ زنده")
        assertFalse(ComposeKit.hasText(screen, "[en→fa]"))
    }
}
