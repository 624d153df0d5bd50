package ir.telvevo.testutil

import android.content.Context
import ir.telvevo.core.network.ServerConfig
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment
import stubserver.StubServer

/**
 * Starts the server stand-in (stubs/server, class stubserver.StubServer) on a free 127.0.0.1 port and points
 * the app at it through its own setting: ServerConfig.setServer(context, "http://127.0.0.1:PORT").
 *
 *     @get:Rule val stub = StubServerRule()
 *     ... stub.server.otp("09121234567")   // the one-time code the server logged for that mobile
 */
class StubServerRule : ExternalResource() {
    lateinit var server: StubServer
        private set

    override fun before() {
        server = StubServers.start()
    }

    override fun after() {
        server.stop()
    }
}

object StubServers {
    fun start(context: Context = RuntimeEnvironment.getApplication()): StubServer {
        val server = StubServer.start(0)
        pointAppAt(context, server.baseUrl())
        return server
    }

    /** Writes the setting. ServerConfig keeps the prefs it first opened for the process; a test has a new app. */
    fun pointAppAt(context: Context, base: String) {
        ServerConfig::class.java.getDeclaredField("prefs").apply { isAccessible = true }.set(null, null)
        ServerConfig.setServer(context, base)
    }
}
