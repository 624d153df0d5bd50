package ir.telvevo.core.network

import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** ServerConfig's rules: which server is used, the lock to the first server, and URL fixing. */
@RunWith(RobolectricTestRunner::class)
class ServerConfigTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Before
    fun freshPrefs() {
        // ServerConfig keeps the prefs it first opened for the process; each test has a new app.
        ServerConfig::class.java.getDeclaredField("prefs").apply { isAccessible = true }.set(null, null)
    }

    @Test
    fun serverChoice_manualBeatsLoginDefault_whichFollowsTheMobile() {
        assertEquals(ServerConfig.SERVER_IR, ServerConfig.getBaseUrl(context))

        ServerConfig.applyLoginDefault(context, "+44 7700 900123")
        assertEquals(ServerConfig.SERVER_NET, ServerConfig.getBaseUrl(context))
        ServerConfig.applyLoginDefault(context, "0912 123 4567")
        assertEquals(ServerConfig.SERVER_IR, ServerConfig.getBaseUrl(context))

        assertTrue(ServerConfig.setServer(context, ServerConfig.SERVER_NET))
        assertFalse(ServerConfig.setServer(context, ServerConfig.SERVER_NET))
        // Once a server is chosen by hand, the login default no longer moves it.
        ServerConfig.applyLoginDefault(context, "09121234567")
        assertEquals(ServerConfig.SERVER_NET, ServerConfig.getBaseUrl(context))
        assertEquals(ServerConfig.WSS_NET, ServerConfig.getWssUrl(context))
    }

    @Test
    fun iranianNonAdminIsLockedToTheFirstServer_adminsAndForeignNumbersMayChoose() {
        ServerConfig.setServer(context, ServerConfig.SERVER_NET)

        assertFalse(ServerConfig.applyServerPolicy(context, "+447700900123", "user"))
        assertFalse(ServerConfig.applyServerPolicy(context, "09121234567", "admin"))
        assertEquals(ServerConfig.SERVER_NET, ServerConfig.getBaseUrl(context))

        // Locked while on the second server: reported once, and the choice is rewritten.
        assertTrue(ServerConfig.applyServerPolicy(context, "09121234567", "user"))
        assertTrue(ServerConfig.isLockedToIran(context))
        assertEquals(ServerConfig.SERVER_IR, ServerConfig.getBaseUrl(context))
        assertFalse(ServerConfig.applyServerPolicy(context, "09121234567", "user"))

        // A later manual choice is stored but the lock still wins.
        ServerConfig.setServer(context, ServerConfig.SERVER_NET)
        assertEquals(ServerConfig.SERVER_IR, ServerConfig.getBaseUrl(context))
    }

    @Test
    fun fixUrlPointsKnownHostsAtTheSelectedServerOnly() {
        val onFirst = "https://primary-host.example/file_chat/a.jpg"
        val onSecond = "https://secondary-host.example/file_chat/a.jpg"

        ServerConfig.setServer(context, ServerConfig.SERVER_NET)
        assertEquals(onSecond, ServerConfig.fixUrl(context, onFirst))

        ServerConfig.setServer(context, ServerConfig.SERVER_IR)
        assertEquals(onFirst, ServerConfig.fixUrl(context, onSecond))
        assertEquals("https://cdn.other.example/x", ServerConfig.fixUrl(context, "https://cdn.other.example/x"))

        // Any other server (such as the stand-in) leaves URLs alone; its socket URL follows its scheme.
        ServerConfig.setServer(context, "http://127.0.0.1:8080")
        assertEquals(onSecond, ServerConfig.fixUrl(context, onSecond))
        assertEquals("ws://127.0.0.1:8080", ServerConfig.getWssUrl(context))
    }
}
