package ir.telvevo.calls

import android.app.Activity
import android.app.Application
import android.content.Intent
import ir.telvevo.CallActivity
import ir.telvevo.CallService
import ir.telvevo.WebSocketService
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.database.CallLogEntity
import ir.telvevo.translate.LiveTranslateService
import ir.telvevo.testutil.ComposeKit
import ir.telvevo.testutil.PeerSocket
import ir.telvevo.testutil.StubServerRule
import ir.telvevo.testutil.launchFromIcon
import ir.telvevo.testutil.startAppSocket
import ir.telvevo.testutil.tapThrough
import java.util.UUID
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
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
    protected var peerSocket: PeerSocket? = null

    @Before
    fun signIn() {
        stub.signIn(me)
        peerToken = stub.server.store.issueToken(stub.server.store.account(peer).also { it.profile.addProperty("name", "Peer") })
        CallService.callState.value = CallService.CallState.IDLE
        socket = startAppSocket()
        peerSocket = PeerSocket.connect(stub.server, peerToken)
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

    protected fun waitUntil(what: String, realMs: Long = 20_000, cond: () -> Boolean) = ir.telvevo.testutil.waitUntil(what, realMs, cond)

    protected fun peerReceives(type: String) = peerSocket!!.receives(type)

    protected fun peerSends(type: String, callId: String, vararg kv: Pair<String, Any>) {
        val m = JSONObject().put("type", type).put("to", me).put("call_id", callId)
        kv.forEach { (k, v) -> m.put(k, v) }
        peerSocket!!.send(m.toString())
    }

    protected fun callLog(callId: String): CallLogEntity? =
        runBlocking { AppDatabase.getInstance(app).callLogDao().getRecentCallsSync() }.firstOrNull { it.callId == callId }

    protected val sdp = "v=0\r\no=- 1 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\nm=audio 9 UDP/TLS/RTP/SAVPF 111\r\n"

    /** A call to the peer as a user places it: launcher icon, home, the calls tab, the call key on an earlier call's row. */
    protected fun callFromCallsTab(): Activity {
        runBlocking {
            AppDatabase.getInstance(app).callLogDao().insertCall(CallLogEntity(callId = "earlier", remoteMobile = peer, remoteName = "Peer",
                isIncoming = true, isVideo = false, callStatus = CallService.STATUS_ANSWERED, startTime = 1_000L, duration = 75_000L))
        }
        val home = launchFromIcon()
        ComposeKit.click(home, "تماس\u200cها")
        return tapThrough(home, "تماس صوتی")
    }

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
