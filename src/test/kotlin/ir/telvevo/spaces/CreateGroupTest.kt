package ir.telvevo.spaces

import android.content.Intent
import ir.telvevo.CreateGroupActivity
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.testutil.ComposeKit
import ir.telvevo.testutil.StubServerRule
import ir.telvevo.testutil.followTo
import ir.telvevo.testutil.openSpacesPage
import ir.telvevo.testutil.waitUntil
import ir.telvevo.tr
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import stubserver.SpacesRoutes

/** CreateGroupActivity: a new group with picked contacts, a new channel from the spaces tab, and members added to an existing group. */
@RunWith(RobolectricTestRunner::class)
class CreateGroupTest {
    @get:Rule val stub = StubServerRule()

    private val app get() = RuntimeEnvironment.getApplication()
    private val me = "09120000021"
    private val sara = "09120000022"
    private val omid = "09120000023"

    @Before
    fun signIn() {
        stub.signIn(me, contacts = mapOf(sara to "Sara", omid to "Omid"))
    }

    @After
    fun close() = AppDatabase.closeDatabase(app)

    private fun open(intent: Intent) = Robolectric.buildActivity(CreateGroupActivity::class.java, intent).setup().get()

    @Test
    fun createsAGroupWithAPickedContact() {
        val screen = open(Intent(app, CreateGroupActivity::class.java))
        ComposeKit.type(screen, "Koohnavardi")
        ComposeKit.click(screen, tr("santral.create_selected_count", "%s نفر انتخاب شده").replace("%s", "0"))
        ComposeKit.waitForText(screen, "Sara")
        ComposeKit.click(screen, "Sara")
        ComposeKit.click(screen, tr("group.create.done", "تأیید"))
        ComposeKit.click(screen, tr("space.create_group", "ایجاد انجمن"))

        val spaces = SpacesRoutes.state(stub.server).spaces
        waitUntil("the group is on the server") { spaces.values.any { it.name == "Koohnavardi" && it.members.containsKey(sara) } }
        val group = spaces.values.first { it.name == "Koohnavardi" }
        assertEquals("owner", group.members[me])
        assertEquals(setOf(me, sara), group.members.keys)
        waitUntil("the screen closes") { screen.isFinishing }
        assertEquals(tr("group.create.created", "%s ایجاد شد").replace("%s", tr("group.kind_group", "انجمن")), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun createsAChannelFromTheSpacesTabsChannelsPage() {
        val home = openSpacesPage(tr("space.tab_channels", "کانال‌ها"))
        ComposeKit.waitForText(home, tr("space.create_channel", "ایجاد کانال"), 20_000)
        ComposeKit.click(home, tr("space.create_channel", "ایجاد کانال"))
        val screen = followTo(home)
        ComposeKit.waitForText(screen, tr("channel.name_field", "نام کانال"), 20_000)
        ComposeKit.type(screen, "Akhbar-e Mahalle")
        ComposeKit.click(screen, tr("santral.create_selected_count", "%s نفر انتخاب شده").replace("%s", "0"))
        ComposeKit.waitForText(screen, "Sara")
        ComposeKit.click(screen, "Sara")
        ComposeKit.click(screen, tr("group.create.done", "تأیید"))
        ComposeKit.tapExact(screen, tr("space.create_channel", "ایجاد کانال"))

        val spaces = SpacesRoutes.state(stub.server).spaces
        waitUntil("the channel is on the server") { spaces.values.any { it.name == "Akhbar-e Mahalle" && it.members.containsKey(sara) } }
        val channel = spaces.values.first { it.name == "Akhbar-e Mahalle" }
        assertEquals("channel", channel.type)
        assertEquals("owner", channel.members[me])
        waitUntil("the screen closes") { screen.isFinishing }
    }

    @Test
    fun addsAMemberToAnExistingGroupAndShowsTheCurrentOnesTicked() {
        val group = SpacesRoutes.state(stub.server).create("group", me, "Ketabkhani")
        group.members[sara] = "member"
        // What the group's settings screen puts for "add members".
        val screen = open(Intent(app, CreateGroupActivity::class.java).putExtra("groupId", group.id).putExtra("groupName", group.name))
        ComposeKit.waitForText(screen, "Omid")
        ComposeKit.click(screen, "Sara") // a current member: nothing changes
        ComposeKit.click(screen, "Omid")
        ComposeKit.click(screen, tr("group.add_members", "افزودن اعضا"))

        waitUntil("Omid is a member") { group.members.containsKey(omid) }
        waitUntil("the screen closes") { screen.isFinishing }
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(tr("group.added_n", "%1 نفر به %2 اضافه شد").replace("%1", "1").replace("%2", tr("group.kind_group", "انجمن"))))
    }
}
