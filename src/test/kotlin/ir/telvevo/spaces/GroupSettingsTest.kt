/*
 * Tests the who-can-post switch on GroupSettingsActivity, with and without a live socket. The
 * first test starts the app's WebSocketService before opening the screen and flips the first
 * toggle. It then waits for the server's whoCanPost to become admins_only and for the off label to
 * show. The second test first waits until no socket is active, then flips the same toggle. It
 * expects a no-connection toast, the server still at all, and the on label still shown.
 */
package ir.telvevo.spaces

import androidx.compose.ui.semantics.SemanticsProperties
import ir.telvevo.GroupSettingsActivity
import ir.telvevo.WebSocketService
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.testutil.ComposeKit
import ir.telvevo.testutil.StubServerRule
import ir.telvevo.testutil.launchFromIcon
import ir.telvevo.testutil.tapThrough
import ir.telvevo.testutil.titleThrough
import ir.telvevo.testutil.startAppSocket
import ir.telvevo.testutil.waitUntil
import ir.telvevo.tr
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowToast
import stubserver.SpacesRoutes

/** GroupSettingsActivity: a group's admin changes who can post; each switch goes out on the socket at once. */
@RunWith(RobolectricTestRunner::class)
class GroupSettingsTest {
    @get:Rule val stub = StubServerRule()

    private val app get() = RuntimeEnvironment.getApplication()
    private val me = "09120000011"
    /**
     * Set only by the test that needs a socket, so close can skip it otherwise.
     */
    private var service: ServiceController<WebSocketService>? = null

    @Before
    fun signIn() {
        stub.signIn(me)
    }

    @After
    fun close() {
        // Null in the test that runs without a socket, and the ?. call then does nothing.
        service?.destroy()
        AppDatabase.closeDatabase(app)
    }

    /** From the launcher: the spaces tab's group row, the chat's title, then the info screen's settings button. */
    private fun open(group: SpacesRoutes.Space): GroupSettingsActivity {
        val home = launchFromIcon()
        ComposeKit.click(home, tr("nav.spaces", "فضاها"))
        val chat = tapThrough(home, group.name)
        val info = titleThrough(chat, group.name)
        return tapThrough(info, tr("group.settings", "تنظیمات")) as GroupSettingsActivity
    }

    /** The switches in screen order: who can post, public, walkie. */
    private fun switches(screen: GroupSettingsActivity) =
        ComposeKit.nodes(screen).filter { SemanticsProperties.ToggleableState in it.config }

    @Test
    fun turningOffMembersPostingReachesTheServer() {
        val group = SpacesRoutes.state(stub.server).create("group", me, "Class-e Yoga")
        // Started before the screen opens, so a connection exists when the switch is tapped.
        service = startAppSocket()

        val screen = open(group)
        // tap sends a real down and up touch at the node's centre rather than invoking its action.
        ComposeKit.tap(screen, switches(screen)[0])
        waitUntil("the server has the setting") { group.whoCanPost == "admins_only" }
        ComposeKit.waitForText(screen, tr("group.members_can_post_off", "خاموش — فقط ادمین\u200cها می\u200cتوانند پیام بفرستند"))
    }

    @Test
    fun withoutAConnectionTheSwitchStaysAndSaysSo() {
        // The wait ensures no socket from an earlier test is left, so the tap really meets no
        // connection.
        waitUntil("no socket is left from before") { WebSocketService.activeSocket == null }
        val group = SpacesRoutes.state(stub.server).create("group", me, "Class-e Yoga")
        val screen = open(group)
        ComposeKit.tap(screen, switches(screen)[0])
        // Read right after the tap with no wait, so the toast has to appear within the tap's 150
        // ms of looper time.
        assertEquals(tr("group.no_connection_retry", "اتصال برقرار نیست — دوباره تلاش کن"), ShadowToast.getTextOfLatestToast())
        // Nothing reached the server, so it keeps all.
        assertEquals("all", group.whoCanPost)
        ComposeKit.waitForText(screen, tr("group.members_can_post_on", "روشن — همه\u200cی اعضا می\u200cتوانند پیام بفرستند"))
    }
}
