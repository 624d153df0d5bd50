package ir.telvevo.calls

import android.app.Application
import android.content.Intent
import ir.telvevo.CallActivity
import ir.telvevo.CallService
import ir.telvevo.WebSocketService
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.database.CallLogEntity
import ir.telvevo.translate.LiveTranslateService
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
 * plain okhttp WebSocket client that speaks the same webrtc_* signalling. One call a class: each class runs in its
 * own test JVM, so no call state (CallService's companion) carries from one call to the next.
 */
@RunWith(RobolectricTestRunner::class)
abstract class CallTestBase {

    @get:Rule val stub = StubServerRule()

    protected val app: Application get() = RuntimeEnvironment.getApplication()
    protected val me = "09121110001"
    protected val peer = "09121110002"
    protected lateinit var peerToken: String
    protected var socket: ServiceController<WebSocketService>? = null
    protected var call: ServiceController<CallService>? = null
    protected var translate: ServiceController<LiveTranslateService>? = null
    protected var peerSocket: WebSocket? = null
    protected val peerInbox = LinkedBlockingQueue<JSONObject>()

    @Before
    fun signIn() {
        stub.signIn(me)
        peerToken = stub.server.store.issueToken(stub.server.store.account(peer).also { it.profile.addProperty("name", "Peer") })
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

    protected fun waitUntil(what: String, realMs: Long = 8000, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + realMs
        while (System.currentTimeMillis() < end) {
            if (cond()) return
            ComposeKit.idle(50); Thread.sleep(50)
        }
        error("timed out waiting for $what")
    }

    protected fun peerReceives(type: String): JSONObject {
        val end = System.currentTimeMillis() + 8000
        while (System.currentTimeMillis() < end) {
            ComposeKit.idle(50)
            val m = peerInbox.poll(50, TimeUnit.MILLISECONDS) ?: continue
            if (m.optString("type") == type) return m
        }
        error("peer got no $type")
    }

    protected fun peerSends(type: String, callId: String, vararg kv: Pair<String, Any>) {
        val m = JSONObject().put("type", type).put("to", me).put("call_id", callId)
        kv.forEach { (k, v) -> m.put(k, v) }
        peerSocket!!.send(m.toString())
    }

    protected fun callLog(callId: String): CallLogEntity? =
        runBlocking { AppDatabase.getInstance(app).callLogDao().getRecentCallsSync() }.firstOrNull { it.callId == callId }

    protected val sdp = "v=0\r\no=- 1 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\nm=audio 9 UDP/TLS/RTP/SAVPF 111\r\n"

    /** The next started-service intent for CallService (the system delivers it to the running service). */
    protected fun nextCallServiceIntent(): Intent {
        var started: Intent? = null
        waitUntil("a CallService start") {
            // bindService is recorded too (an intent without action): only a start command counts
            started = shadowOf(app).nextStartedService?.takeIf { it.component?.className == CallService::class.java.name && it.action != null }
            started != null
        }
        return started!!
    }
}
