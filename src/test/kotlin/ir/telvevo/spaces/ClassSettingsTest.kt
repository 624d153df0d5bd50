/*
 * Checks that turning off student posting in ClassSettingsActivity reaches the server over the
 * socket. The test creates a class owned by me, then starts the socket, then opens settings from
 * the home row by way of the chat and the info screen. It taps the screen's first toggleable node,
 * and polls the class's whoCanPost until it reads "teacher_only". Last, it waits for the screen to
 * show the off description.
 */
package ir.telvevo.spaces

import androidx.compose.ui.semantics.SemanticsProperties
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
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ServiceController
import stubserver.SpacesRoutes

/** ClassSettingsActivity: the teacher lets only the teacher post; the switch goes out on the socket. */
@RunWith(RobolectricTestRunner::class)
class ClassSettingsTest {
    @get:Rule val stub = StubServerRule()

    private val app get() = RuntimeEnvironment.getApplication()
    private val me = "09120000031"
    /**
     * Stays null until the test starts the socket. close() only destroys it when it was set.
     */
    private var service: ServiceController<WebSocketService>? = null

    @Before
    fun signIn() {
        stub.signIn(me)
    }

    @After
    fun close() {
        service?.destroy()
        AppDatabase.closeDatabase(app)
    }

    @Test
    fun turningOffStudentMessagesReachesTheServer() {
        val cls = SpacesRoutes.state(stub.server).create("class", me, "Riazi 1")
        // Here the socket starts after the class exists on the server, and before any screen
        // opens.
        service = startAppSocket()

        // From the launcher: the class's home row, the chat's title, then the info screen's settings button.
        val info = titleThrough(spaceChatFromHome(cls.id, cls.name, me), cls.name)
        val screen = tapThrough(info, tr("class.settings_button", "تنظیمات"))
        // The first node carrying a toggle state is taken as the posting switch.
        val posting = ComposeKit.nodes(screen).first { SemanticsProperties.ToggleableState in it.config }
        ComposeKit.tap(screen, posting)
        // "teacher_only" is the server-side value the switch must produce.
        waitUntil("the server has the setting") { cls.whoCanPost == "teacher_only" }
        ComposeKit.waitForText(screen, tr("class.post_off_desc", "خاموش — فقط معلم می‌تواند پیام بفرستد"))
    }
}
