/*
 * Covers both sides of a class against the stub server. A teacher builds one in
 * CreateClassActivity, and a student leaves one from ClassInfoActivity. signIn gives me a contact
 * named Sara and gives the teacher account the profile name Ostad, so both names can be found on
 * screen. The creating test then reads the new class off the server's space map. The leaving test
 * seeds the class and membership there and checks the map afterwards.
 */
package ir.telvevo.spaces

import android.content.Intent
import ir.telvevo.ClassInfoActivity
import ir.telvevo.CreateClassActivity
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.testutil.ComposeKit
import ir.telvevo.testutil.StubServerRule
import ir.telvevo.testutil.spaceChatFromHome
import ir.telvevo.testutil.titleThrough
import ir.telvevo.testutil.waitUntil
import ir.telvevo.tr
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import stubserver.SpacesRoutes

/** CreateClassActivity and ClassInfoActivity: a teacher makes a class with a student; a student leaves one. */
@RunWith(RobolectricTestRunner::class)
class ClassInfoTest {
    @get:Rule val stub = StubServerRule()

    private val app get() = RuntimeEnvironment.getApplication()
    private val me = "09120000071"
    private val teacher = "09120000072"
    private val sara = "09120000073"

    @Before
    fun signIn() {
        // Mapping sara's number to "Sara" lets the member step list her under that name for the
        // click below.
        stub.signIn(me, contacts = mapOf(sara to "Sara"))
        // The teacher's profile name is set on the stub store so the info screen can show "Ostad".
        stub.server.store.account(teacher).profile.addProperty("name", "Ostad")
    }

    @After
    fun close() = AppDatabase.closeDatabase(app)

    @Test
    fun aTeacherCreatesAClassWithAStudent() {
        // What the classes tab's button starts.
        val screen = Robolectric.buildActivity(CreateClassActivity::class.java, Intent(app, CreateClassActivity::class.java)).setup().get()
        // Fields by position: index 0 is the class name, index 1 its handle.
        ComposeKit.type(screen, "Riazi 1", 0)
        ComposeKit.type(screen, "riazi_yek", 1)
        ComposeKit.click(screen, tr("class.next", "بعدی"))
        ComposeKit.waitForText(screen, "Sara")
        ComposeKit.click(screen, "Sara")
        ComposeKit.click(screen, tr("class.create", "ایجاد کلاس"))

        val spaces = SpacesRoutes.state(stub.server).spaces
        // The poll needs one space that has both the typed name and Sara in its members, so the
        // creation and the member add must both have reached the server.
        waitUntil("the class is on the server with Sara") { spaces.values.any { it.name == "Riazi 1" && it.members.containsKey(sara) } }
        // Safe to take the first match here, because the wait above already proved one exists.
        val cls = spaces.values.first { it.name == "Riazi 1" }
        assertEquals("class", cls.type)
        assertEquals("riazi_yek", cls.slug)
        waitUntil("the screen closes") { screen.isFinishing }
        assertEquals(tr("class.created", "کلاس درس ایجاد شد"), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aStudentLeavesTheClass() {
        val cls = SpacesRoutes.state(stub.server).create("class", teacher, "Zaban")
        cls.members[me] = "member"
        // From the launcher: the class's row on the home list opens its chat, and the chat's title its info.
        val screen = titleThrough(spaceChatFromHome(cls.id, cls.name, teacher), cls.name) as ClassInfoActivity
        // Waiting for the teacher's name ensures the info screen has loaded before the leave row
        // is clicked.
        ComposeKit.waitForText(screen, "Ostad")
        ComposeKit.click(screen, tr("class.leave_title", "خروج از کلاس"))
        // As with the channel, the confirm label is also a substring of the row's label, so
        // tapExact is used.
        ComposeKit.tapExact(screen, tr("class.leave_button", "خروج"))
        waitUntil("the screen closes") { screen.isFinishing }
        assertFalse(cls.members.containsKey(me))
        assertEquals(tr("class.left", "از کلاس خارج شدید"), ShadowToast.getTextOfLatestToast())
    }
}
