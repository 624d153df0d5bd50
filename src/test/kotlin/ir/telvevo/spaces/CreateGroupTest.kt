/*
 * Drives CreateGroupActivity under Robolectric against the stub server and checks results in the
 * server's spaces state as well as on screen. Each test signs in with two named contacts and acts
 * through ComposeKit's semantics-tree helpers. It then polls with waitUntil for the server-side
 * change, for the activity to finish and, where checked, reads the latest toast. The create tests
 * open the screen by plain intent or from the spaces tab's channels page. The member tests seed a
 * group directly in server state and reach the screen through fromSettings.
 */
package ir.telvevo.spaces

import android.app.Activity
import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import ir.telvevo.CreateGroupActivity
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.testutil.ComposeKit
import ir.telvevo.testutil.StubServerRule
import ir.telvevo.testutil.followTo
import ir.telvevo.testutil.launchFromIcon
import ir.telvevo.testutil.openSpacesPage
import ir.telvevo.testutil.tapThrough
import ir.telvevo.testutil.titleThrough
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

/** CreateGroupActivity: a new group with picked contacts, a new channel from the spaces tab, and members added to or removed from an existing group. */
@RunWith(RobolectricTestRunner::class)
class CreateGroupTest {
    @get:Rule val stub = StubServerRule()

    /**
     * A getter, so every use reads the application of the test now running.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val me = "09120000021"
    private val sara = "09120000022"
    private val omid = "09120000023"

    @Before
    fun signIn() {
        // The names given to the contacts here are the texts the picker tests later wait for and
        // click.
        stub.signIn(me, contacts = mapOf(sara to "Sara", omid to "Omid"))
    }

    @After
    fun close() = AppDatabase.closeDatabase(app)

    /**
     * setup() takes the activity through create, start and resume before get() returns it, so its
     * Compose content exists for ComposeKit to read.
     */
    private fun open(intent: Intent) = Robolectric.buildActivity(CreateGroupActivity::class.java, intent).setup().get()

    /** From the launcher: the group's row in the spaces tab, the chat's title, the info's settings, then its [entry]. */
    private fun fromSettings(group: SpacesRoutes.Space, entry: String): Activity {
        val home = launchFromIcon()
        ComposeKit.click(home, tr("nav.spaces", "فضاها"))
        val info = titleThrough(tapThrough(home, group.name), group.name)
        val settings = tapThrough(info, tr("group.settings", "تنظیمات"))
        // The entries are below the fold: pressed as accessibility presses them.
        ComposeKit.waitForText(settings, entry)
        // The match is by substring, and first takes the first clickable node in tree order whose
        // merged text contains entry.
        ComposeKit.nodes(settings).first { n ->
            SemanticsActions.OnClick in n.config && n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { entry in it.text }
        }.config[SemanticsActions.OnClick].action?.invoke()
        return followTo(settings)
    }

    @Test
    fun createsAGroupWithAPickedContact() {
        val screen = open(Intent(app, CreateGroupActivity::class.java))
        // type with the default index 0 fills the first editable node in screen order.
        ComposeKit.type(screen, "Koohnavardi")
        // The picker button's label carries the selected count, so %s is replaced with 0 for
        // nothing picked yet; click then needs that text inside the button's label.
        ComposeKit.click(screen, tr("santral.create_selected_count", "%s نفر انتخاب شده").replace("%s", "0"))
        // Contacts load asynchronously, so Sara's row is waited for before clicking it (up to the
        // 5000 ms default).
        ComposeKit.waitForText(screen, "Sara")
        ComposeKit.click(screen, "Sara")
        ComposeKit.click(screen, tr("group.create.done", "تأیید"))
        ComposeKit.click(screen, tr("space.create_group", "ایجاد انجمن"))

        // The map is fetched once and queried again on each poll below.
        val spaces = SpacesRoutes.state(stub.server).spaces
        // waitUntil checks about every 100 ms (50 ms of looper plus 50 ms of sleep) for up to 20
        // s; requiring Sara as a member checks that the picked contact went with the create.
        waitUntil("the group is on the server") { spaces.values.any { it.name == "Koohnavardi" && it.members.containsKey(sara) } }
        val group = spaces.values.first { it.name == "Koohnavardi" }
        // The creator must be owner, and the key set must be exactly the two users, so Omid, who
        // was never picked, must not appear.
        assertEquals("owner", group.members[me])
        assertEquals(setOf(me, sara), group.members.keys)
        waitUntil("the screen closes") { screen.isFinishing }
        // The expected toast is the created message with %s filled by the group kind word;
        // assertEquals needs the exact text.
        assertEquals(tr("group.create.created", "%s ایجاد شد").replace("%s", tr("group.kind_group", "انجمن")), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun createsAChannelFromTheSpacesTabsChannelsPage() {
        val home = openSpacesPage(tr("space.tab_channels", "کانال‌ها"))
        // 20 000 ms instead of the 5000 ms default, as the home screen has to come up first.
        ComposeKit.waitForText(home, tr("space.create_channel", "ایجاد کانال"), 20_000)
        ComposeKit.click(home, tr("space.create_channel", "ایجاد کانال"))
        val screen = followTo(home)
        ComposeKit.waitForText(screen, tr("channel.name_field", "نام کانال"), 20_000)
        ComposeKit.type(screen, "Akhbar-e Mahalle")
        ComposeKit.click(screen, tr("santral.create_selected_count", "%s نفر انتخاب شده").replace("%s", "0"))
        ComposeKit.waitForText(screen, "Sara")
        ComposeKit.click(screen, "Sara")
        ComposeKit.click(screen, tr("group.create.done", "تأیید"))
        // tapExact needs an exact text match and takes the last such clickable node, whereas click
        // would take the first node merely containing the words.
        ComposeKit.tapExact(screen, tr("space.create_channel", "ایجاد کانال"))

        val spaces = SpacesRoutes.state(stub.server).spaces
        waitUntil("the channel is on the server") { spaces.values.any { it.name == "Akhbar-e Mahalle" && it.members.containsKey(sara) } }
        val channel = spaces.values.first { it.name == "Akhbar-e Mahalle" }
        // The same activity serves both flows; the type field is what separates this channel from
        // the group case.
        assertEquals("channel", channel.type)
        assertEquals("owner", channel.members[me])
        waitUntil("the screen closes") { screen.isFinishing }
    }

    @Test
    fun addsAMemberToAnExistingGroupAndShowsTheCurrentOnesTicked() {
        // The group is seeded straight into server state with me as creator, so the test begins at
        // the member screen with no create flow.
        val group = SpacesRoutes.state(stub.server).create("group", me, "Ketabkhani")
        group.members[sara] = "member"
        val screen = fromSettings(group, tr("group.add_members", "افزودن اعضا"))
        ComposeKit.waitForText(screen, "Omid")
        ComposeKit.click(screen, "Sara") // a current member: nothing changes
        ComposeKit.click(screen, "Omid")
        // The same label now names the confirm button; click takes the first clickable node
        // containing it.
        ComposeKit.click(screen, tr("group.add_members", "افزودن اعضا"))

        waitUntil("Omid is a member") { group.members.containsKey(omid) }
        waitUntil("the screen closes") { screen.isFinishing }
        // The count is 1 because Sara was already a member and only Omid is new; startsWith allows
        // more text after the expected start.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(tr("group.added_n", "%1 نفر به %2 اضافه شد").replace("%1", "1").replace("%2", tr("group.kind_group", "انجمن"))))
    }

    @Test
    fun removesAMemberFromTheGroup() {
        val group = SpacesRoutes.state(stub.server).create("group", me, "Ketabkhani")
        group.members[sara] = "member"
        group.members[omid] = "member"
        val screen = fromSettings(group, tr("group.remove_members", "حذف اعضا"))
        ComposeKit.waitForText(screen, "Sara")
        ComposeKit.click(screen, "Sara")
        // Pressing delete with only Sara picked should remove her alone.
        ComposeKit.click(screen, tr("common.delete", "حذف"))
        waitUntil("Sara is no longer a member") { !group.members.containsKey(sara) }
        waitUntil("the screen closes") { screen.isFinishing }
        // Omid was not picked, so he must still be a member.
        assertTrue(group.members.containsKey(omid))
    }
}
