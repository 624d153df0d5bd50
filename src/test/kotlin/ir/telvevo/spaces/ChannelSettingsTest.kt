/*
 * Tests ChannelSettingsActivity as the owner, with the app's WebSocketService started, since the
 * save goes out over the socket. Each test creates a channel owned by me. editHandle then walks
 * from the home row to the chat, the info screen and the settings screen, opens the edit dialog,
 * fills the name and handle fields by position and saves. The tests then poll the stub server's
 * channel object and the latest toast until the edit or the refusal shows up.
 */
package ir.telvevo.spaces

import ir.telvevo.ChannelSettingsActivity
import ir.telvevo.WebSocketService
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.testutil.ComposeKit
import ir.telvevo.testutil.StubServerRule
import ir.telvevo.testutil.spaceChatFromHome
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

/** ChannelSettingsActivity: the owner renames the channel and sets its public handle over the socket. */
@RunWith(RobolectricTestRunner::class)
class ChannelSettingsTest {
    @get:Rule val stub = StubServerRule()

    private val app get() = RuntimeEnvironment.getApplication()
    private val me = "09120000061"
    /**
     * The controller is kept so close() can destroy the service after each test.
     */
    private var service: ServiceController<WebSocketService>? = null

    @Before
    fun signIn() {
        stub.signIn(me)
        // The socket is started before any screen opens, so it is up by the time editHandle saves.
        service = startAppSocket()
    }

    @After
    fun close() {
        service?.destroy()
        AppDatabase.closeDatabase(app)
    }

    /** From the launcher: the channel's home row, the chat's title, the info's settings; then the edit dialog with a new handle saved. */
    private fun editHandle(channel: SpacesRoutes.Space, name: String, handle: String): ChannelSettingsActivity {
        // me is passed as the creator here, matching the owner the tests create the channel with.
        val info = titleThrough(spaceChatFromHome(channel.id, channel.name, me), channel.name)
        val screen = tapThrough(info, tr("channel.settings", "تنظیمات")) as ChannelSettingsActivity
        ComposeKit.click(screen, tr("channel.edit_info_sub", "نام و توضیحات کانال"))
        ComposeKit.waitForText(screen, tr("channel.save", "ذخیره"))
        // Fields are typed by position: index 0 takes the name, index 1 the handle.
        ComposeKit.type(screen, name, 0)
        ComposeKit.type(screen, handle, 1)
        ComposeKit.click(screen, tr("channel.save", "ذخیره"))
        return screen
    }

    @Test
    fun theOwnerRenamesTheChannelAndSetsItsHandle() {
        val channel = SpacesRoutes.state(stub.server).create("channel", me, "Akhbar")
        editHandle(channel, "Akhbar-e Rooz", "akhbar_rooz")
        // Handle, name and toast are polled one by one, so each may arrive in its own time.
        waitUntil("the server has the handle") { channel.slug == "akhbar_rooz" }
        waitUntil("the server has the name") { channel.name == "Akhbar-e Rooz" }
        waitUntil("the save is confirmed") { ShadowToast.getTextOfLatestToast() == tr("channel.saved", "ذخیره شد") }
    }

    @Test
    fun aHandleThatAnotherSpaceHoldsIsRefused() {
        // A group owned by another number claims the handle first, so the channel's save hits a
        // taken handle.
        SpacesRoutes.state(stub.server).create("group", "09120000062", "Other").slug = "akhbar_rooz"
        val channel = SpacesRoutes.state(stub.server).create("channel", me, "Akhbar")
        editHandle(channel, "Akhbar", "akhbar_rooz")
        // The refusal shows the raw code "username_taken", not a tr label.
        waitUntil("the refusal is shown") { ShadowToast.getTextOfLatestToast() == "username_taken" }
        // The refused handle is not stored: the channel's slug must still be empty.
        assertEquals("", channel.slug)
    }
}
