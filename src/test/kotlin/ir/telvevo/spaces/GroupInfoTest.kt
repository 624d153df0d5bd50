/*
 * Checks GroupInfoActivity's member actions against groups seeded in the stub server's spaces
 * state. Each test signs in and gives Sara a profile name. It reaches the info screen from the
 * launcher through open, then taps through the UI. Finally it polls the server-side member map and
 * checks the screen or the latest toast.
 */
package ir.telvevo.spaces

import ir.telvevo.GroupInfoActivity
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.testutil.ComposeKit
import ir.telvevo.testutil.StubServerRule
import ir.telvevo.testutil.launchFromIcon
import ir.telvevo.testutil.tapThrough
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
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import stubserver.SpacesRoutes

/** GroupInfoActivity: the group's members from the server; the creator names an admin, a member leaves. */
@RunWith(RobolectricTestRunner::class)
class GroupInfoTest {
    @get:Rule val stub = StubServerRule()

    private val app get() = RuntimeEnvironment.getApplication()
    private val me = "09120000041"
    private val sara = "09120000042"

    @Before
    fun signIn() {
        stub.signIn(me)
        // Sets the name that Sara's member row is expected to show, the text the tests wait for
        // and click.
        stub.server.store.account(sara).profile.addProperty("name", "Sara")
    }

    @After
    fun close() = AppDatabase.closeDatabase(app)

    /** From the launcher: the spaces tab's row of the group opens its chat, and the chat's title its info. */
    private fun open(group: SpacesRoutes.Space): GroupInfoActivity {
        val home = launchFromIcon()
        ComposeKit.click(home, tr("nav.spaces", "فضاها"))
        val chat = tapThrough(home, group.name)
        // The cast fails the test early if the title leads to any other screen.
        return titleThrough(chat, group.name) as GroupInfoActivity
    }

    @Test
    fun theCreatorMakesAMemberAnAdmin() {
        // me creates the group and so is its owner, able to promote; Sara starts as a plain
        // member.
        val group = SpacesRoutes.state(stub.server).create("group", me, "Koohnavardi")
        group.members[sara] = "member"
        val screen = open(group)
        ComposeKit.waitForText(screen, "Sara")
        ComposeKit.click(screen, "Sara")
        // Clicking Sara's row brings up a confirm, and waiting for it first keeps the next click
        // from missing.
        ComposeKit.waitForText(screen, tr("common.confirm", "تأیید"))
        ComposeKit.click(screen, tr("common.confirm", "تأیید"))
        waitUntil("Sara is an admin on the server") { group.members[sara] == "admin" }
        // After the server change, the screen must refresh and show the admin role label.
        ComposeKit.waitForText(screen, tr("group.role_admin", "ادمین"))
    }

    @Test
    fun aMemberLeavesTheGroup() {
        // Sara owns this group and me is only a member, the side that leaves.
        val group = SpacesRoutes.state(stub.server).create("group", sara, "Ketabkhani")
        group.members[me] = "member"
        val screen = open(group)
        ComposeKit.waitForText(screen, "Ketabkhani")
        ComposeKit.click(screen, tr("group.leave_group", "خروج از انجمن"))
        // tapExact matches the short leave label exactly, so the leave-group button whose text
        // holds it is not pressed again.
        ComposeKit.tapExact(screen, tr("space.leave", "خروج"))
        waitUntil("the screen closes") { screen.isFinishing }
        assertFalse(group.members.containsKey(me))
        assertEquals(tr("group.left_group", "از انجمن خارج شدید"), ShadowToast.getTextOfLatestToast())
    }
}
