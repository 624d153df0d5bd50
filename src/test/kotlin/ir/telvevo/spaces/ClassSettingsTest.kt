package ir.telvevo.spaces

import android.content.Intent
import androidx.compose.ui.semantics.SemanticsProperties
import ir.telvevo.ClassSettingsActivity
import ir.telvevo.WebSocketService
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.testutil.ComposeKit
import ir.telvevo.testutil.StubServerRule
import ir.telvevo.testutil.startAppSocket
import ir.telvevo.testutil.waitUntil
import ir.telvevo.tr
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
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
        service = startAppSocket()

        // The extras a class's info screen puts for its teacher.
        val screen = Robolectric.buildActivity(
            ClassSettingsActivity::class.java,
            Intent(app, ClassSettingsActivity::class.java).putExtra("classId", cls.id).putExtra("className", cls.name)
                .putExtra("whoCanPost", "all").putExtra("classType", "private"),
        ).setup().get()
        val posting = ComposeKit.nodes(screen).first { SemanticsProperties.ToggleableState in it.config }
        ComposeKit.tap(screen, posting)
        waitUntil("the server has the setting") { cls.whoCanPost == "teacher_only" }
        ComposeKit.waitForText(screen, tr("class.post_off_desc", "خاموش — فقط معلم می‌تواند پیام بفرستد"))
    }
}
