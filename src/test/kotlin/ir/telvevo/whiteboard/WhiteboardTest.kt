/*
 * Drives a whiteboard request between the app, user A, and a peer socket, user B. Before each test
 * A is signed in with B as the contact named Peer, A's socket service is started and
 * authenticated, and B connects and waits for auth_ok. request() has B ask A for a board and
 * returns the request screen that A's socket starts from home. One test declines and expects B to
 * be told. The other accepts, then checks a tap on A's board reaches B as a stroke in
 * board-relative coordinates, and that B's stroke is drawn as red pixels on A's screen.
 */
package ir.telvevo.whiteboard

import android.Manifest
import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import ir.telvevo.WebSocketService
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.testutil.ComposeKit
import ir.telvevo.testutil.PeerSocket
import ir.telvevo.testutil.StubServerRule
import ir.telvevo.testutil.followTo
import ir.telvevo.testutil.launchFromIcon
import ir.telvevo.testutil.startAppSocket
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.GraphicsMode

/**
 * A whiteboard between two users on the server stand-in: the app is user A, started from its launcher icon, with
 * its socket (WebSocketService); user B, one of A's contacts, a plain WebSocket client that speaks the same
 * webrtc_whiteboard_* messages and asks A for a board.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WhiteboardTest {

    @get:Rule val stub = StubServerRule()

    private val app: Application get() = RuntimeEnvironment.getApplication()
    private val me = "09121110001"
    private val peer = "09121110002"
    /**
     * Null until signIn sets them, so tearDown's ?. calls skip whatever was never started.
     */
    private var socket: ServiceController<WebSocketService>? = null
    private var peerSocket: PeerSocket? = null

    @Before
    fun signIn() {
        // The contact's first name is what the request screen shows as «Peer» and the board shows
        // as its title.
        stub.signIn(me, contacts = mapOf(peer to "Peer"))
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val peerToken = stub.server.store.issueToken(stub.server.store.account(peer))
        socket = startAppSocket()
        // connect returns only after the server's auth_ok for B.
        peerSocket = PeerSocket.connect(stub.server, peerToken)
    }

    @After
    fun tearDown() {
        // Code 1000 is a normal WebSocket closure.
        peerSocket?.close(1000, null)
        socket?.destroy()
        // signIn opened A's database; it is closed so the next test opens its own.
        AppDatabase.closeDatabase(app)
    }

    /** The home screen, then B's request as A's socket opens it. */
    private fun request(): WhiteboardRequestActivity {
        val home = launchFromIcon()
        // Sent once home is up; followTo then opens the screen that A's socket starts for this
        // message.
        peerSocket!!.send(JSONObject().put("type", "webrtc_whiteboard_open").put("to", me).toString())
        val asked = followTo(home) as WhiteboardRequestActivity
        assertEquals(peer, asked.intent.getStringExtra("peer_mobile"))
        ComposeKit.waitForText(asked, "«Peer»")
        return asked
    }

    @Test
    fun aRequestDeclinedTellsThePeer() {
        val asked = request()
        ComposeKit.click(asked, "خیر")
        // receives drops B's other messages until the declined one, and its from must be A.
        assertEquals(me, peerSocket!!.receives("webrtc_whiteboard_declined").getString("from"))
        assertTrue(asked.isFinishing)
    }

    @Test
    fun aRequestAcceptedOpensTheBoardUnderThePeersNameAndStrokesGoBothWays() {
        val asked = request()
        ComposeKit.click(asked, "بله")
        val screen = followTo(asked) as WhiteboardActivity
        // A answers B's request, so the board opens in the recipient role.
        assertEquals("recipient", screen.intent.getStringExtra("role"))
        assertTrue(WhiteboardConsentState.INSTANCE.isAccepted(peer))
        ComposeKit.waitForText(screen, "Peer")
        val board = ComposeKit.nodes(screen).first { n ->
            n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().any { it == "تخته" }
        }

        // A touches the middle of the board: B gets the stroke, ended, at (0.5, 0.5).
        ComposeKit.tap(screen, board)
        // Messages without is_end are skipped, so this is the stroke's last part; points are
        // fractions of the board, so a centre tap gives about (0.5, 0.5).
        val end = peerSocket!!.receives("webrtc_whiteboard_stroke") { it.optBoolean("is_end") }
        val p = end.getJSONArray("points").getJSONArray(0)
        assertEquals(0.5, p.getDouble(0), 0.05)
        assertEquals(0.5, p.getDouble(1), 0.05)

        // B draws a red line across the top quarter: it shows on A's board.
        peerSocket!!.send(JSONObject().put("type", "webrtc_whiteboard_stroke").put("to", me).put("stroke_id", "b1")
            .put("points", JSONArray().put(JSONArray().put(0.1).put(0.25)).put(JSONArray().put(0.9).put(0.25)))
            .put("is_start", true).put("is_end", true).put("color", Color.RED).put("size", 12.0).put("page", 0).toString())
        // The sampled pixel lies on B's line: for a board 1000 wide and 800 high at (0, 100), x =
        // 500 and y = 100 + 200 = 300.
        val b = board.boundsInWindow
        val x = (b.left + b.width * 0.5f).toInt()
        val y = (b.top + b.height * 0.25f).toInt()
        var red = false
        val until = System.currentTimeMillis() + 5000
        // Polls for up to 5 s of real time: idle runs the main looper, frame draws Compose, and
        // the sleep leaves the socket thread time to deliver.
        while (!red && System.currentTimeMillis() < until) {
            ComposeKit.idle(50); ComposeKit.frame(screen); Thread.sleep(50)
            val decor = screen.window.decorView
            val shot = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
            // Drawing the decor view yields real pixels only because the class runs in NATIVE
            // graphics mode.
            decor.draw(Canvas(shot))
            val px = shot.getPixel(x, y)
            // Loose bounds accept Color.RED blended at the stroke's edges.
            red = Color.red(px) > 200 && Color.green(px) < 60 && Color.blue(px) < 60
        }
        assertTrue("B's stroke is not on A's board", red)
    }
}
