package ir.telvevo.testutil

import ir.telvevo.WebSocketService
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.android.controller.ServiceController
import stubserver.StubServer

/** The app's socket as the app starts it (WebSocketService), once it has signed in on the server. */
fun startAppSocket(): ServiceController<WebSocketService> =
    Robolectric.buildService(WebSocketService::class.java).create().startCommand(0, 1)
        .also { waitUntil("the app's socket signs in") { WebSocketService.isAuthenticated() } }

/** Another user on the server stand-in, driven as a plain okhttp WebSocket client; [connect] waits for its auth_ok. */
class PeerSocket private constructor(private val inbox: LinkedBlockingQueue<JSONObject>, ws: WebSocket) : WebSocket by ws {

    /** The next message of [type] (that [match] takes) the peer gets; the ones before it are dropped. */
    fun receives(type: String, match: (JSONObject) -> Boolean = { true }): JSONObject {
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            ComposeKit.idle(50)
            val m = inbox.poll(50, TimeUnit.MILLISECONDS) ?: continue
            if (m.optString("type") == type && match(m)) return m
        }
        error("peer got no $type")
    }

    companion object {
        fun connect(server: StubServer, token: String): PeerSocket {
            val inbox = LinkedBlockingQueue<JSONObject>()
            val url = server.baseUrl().replaceFirst("http", "ws") + "/ws?token=$token"
            val ws = OkHttpClient().newWebSocket(Request.Builder().url(url).build(), object : WebSocketListener() {
                override fun onMessage(webSocket: WebSocket, text: String) { inbox.add(JSONObject(text)) }
            })
            return PeerSocket(inbox, ws).also { it.receives("auth_ok") }
        }
    }
}
