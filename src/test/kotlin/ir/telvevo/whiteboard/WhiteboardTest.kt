package ir.telvevo.whiteboard

import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import ir.telvevo.WebSocketService
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.testutil.ComposeKit
import ir.telvevo.testutil.StubServerRule
import ir.telvevo.testutil.waitUntil
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.GraphicsMode

/**
 * A whiteboard between two users on the server stand-in: the app is user A (WebSocketService + WhiteboardActivity),
 * user B a plain WebSocket client that speaks the same webrtc_whiteboard_* messages.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WhiteboardTest {

    @get:Rule val stub = StubServerRule()

    private val app: Application get() = RuntimeEnvironment.getApplication()
    private val me = "09121110001"
    private val peer = "09121110002"
    private var socket: ServiceController<WebSocketService>? = null
    private var peerSocket: WebSocket? = null
    private val peerInbox = LinkedBlockingQueue<JSONObject>()

    @Before
    fun signIn() {
        stub.signIn(me)
        val peerToken = stub.server.store.issueToken(stub.server.store.account(peer))
        socket = Robolectric.buildService(WebSocketService::class.java).create().startCommand(0, 1)
        val end = System.currentTimeMillis() + 8000
        while (!WebSocketService.isAuthenticated() && System.currentTimeMillis() < end) { ComposeKit.idle(50); Thread.sleep(50) }
        val url = stub.server.baseUrl().replaceFirst("http", "ws") + "/ws?token=$peerToken"
        peerSocket = OkHttpClient().newWebSocket(Request.Builder().url(url).build(), object : WebSocketListener() {
            override fun onMessage(webSocket: WebSocket, text: String) { peerInbox.add(JSONObject(text)) }
        })
        peerReceives("auth_ok")
    }

    @After
    fun tearDown() {
        peerSocket?.close(1000, null)
        socket?.destroy()
        AppDatabase.closeDatabase(app)
    }

    private fun peerReceives(type: String, match: (JSONObject) -> Boolean = { true }): JSONObject {
        val end = System.currentTimeMillis() + 8000
        while (System.currentTimeMillis() < end) {
            ComposeKit.idle(50)
            val m = peerInbox.poll(50, TimeUnit.MILLISECONDS) ?: continue
            if (m.optString("type") == type && match(m)) return m
        }
        error("peer got no $type")
    }

    @Test
    fun strokesGoBothWays() {
        val screen = Robolectric.buildActivity(WhiteboardActivity::class.java, Intent(app, WhiteboardActivity::class.java)
            .putExtra("peer_mobile", peer).putExtra("peer_name", "Peer").putExtra("role", "initiator")).setup().get()
        assertEquals(me, peerReceives("webrtc_whiteboard_open").getString("from"))
        ComposeKit.waitForText(screen, "Peer")
        val board = ComposeKit.nodes(screen).first { n ->
            n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().any { it == "تخته" }
        }

        // A touches the middle of the board: B gets the stroke, ended, at (0.5, 0.5).
        ComposeKit.tap(screen, board)
        val end = peerReceives("webrtc_whiteboard_stroke") { it.optBoolean("is_end") }
        val p = end.getJSONArray("points").getJSONArray(0)
        assertEquals(0.5, p.getDouble(0), 0.05)
        assertEquals(0.5, p.getDouble(1), 0.05)

        // B draws a red line across the top quarter: it shows on A's board.
        peerSocket!!.send(JSONObject().put("type", "webrtc_whiteboard_stroke").put("to", me).put("stroke_id", "b1")
            .put("points", JSONArray().put(JSONArray().put(0.1).put(0.25)).put(JSONArray().put(0.9).put(0.25)))
            .put("is_start", true).put("is_end", true).put("color", Color.RED).put("size", 12.0).put("page", 0).toString())
        val b = board.boundsInWindow
        val x = (b.left + b.width * 0.5f).toInt()
        val y = (b.top + b.height * 0.25f).toInt()
        var red = false
        val until = System.currentTimeMillis() + 5000
        while (!red && System.currentTimeMillis() < until) {
            ComposeKit.idle(50); ComposeKit.frame(screen); Thread.sleep(50)
            val decor = screen.window.decorView
            val shot = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
            decor.draw(Canvas(shot))
            val px = shot.getPixel(x, y)
            red = Color.red(px) > 200 && Color.green(px) < 60 && Color.blue(px) < 60
        }
        assertTrue("B's stroke is not on A's board", red)
    }

    @Test
    fun aRequestDeclinedTellsThePeerAndOneAcceptedOpensTheBoardAsRecipient() {
        peerSocket!!.send(JSONObject().put("type", "webrtc_whiteboard_open").put("to", me).toString())
        var asked: Intent? = null
        waitUntil("the request screen opens") { asked = org.robolectric.Shadows.shadowOf(app).nextStartedActivity; asked != null }
        assertEquals(WhiteboardRequestActivity::class.java.name, asked!!.component?.className)
        assertEquals(peer, asked!!.getStringExtra("peer_mobile"))
        fun ask() = Robolectric.buildActivity(WhiteboardRequestActivity::class.java, Intent(asked).putExtra("peer_name", "Peer")).setup().get()
        val first = ask()
        ComposeKit.waitForText(first, "«Peer»")
        ComposeKit.click(first, "خیر")
        assertEquals(me, peerReceives("webrtc_whiteboard_declined").getString("from"))
        assertTrue(first.isFinishing)

        val second = ask()
        ComposeKit.waitForText(second, "«Peer»")
        ComposeKit.click(second, "بله")
        val board = org.robolectric.Shadows.shadowOf(app).nextStartedActivity
        assertEquals(WhiteboardActivity::class.java.name, board.component?.className)
        assertEquals("recipient", board.getStringExtra("role"))
        assertTrue(WhiteboardConsentState.INSTANCE.isAccepted(peer))
    }
}
