/*
 * Tests GroupJoinActivity as the system reaches it from a tapped web link. open builds a browsable
 * VIEW intent limited to the app's package and checks through the package manager that it resolves
 * to GroupJoinActivity. It then starts that activity with Robolectric. One test joins by invite
 * token and expects a ChatActivity launch with the group's id. The other opens a /c/ slug link and
 * expects the error toast, no membership and no started activity.
 */
package ir.telvevo.spaces

import android.content.Intent
import android.net.Uri
import ir.telvevo.ChatActivity
import ir.telvevo.GroupJoinActivity
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.testutil.ComposeKit
import ir.telvevo.testutil.StubServerRule
import ir.telvevo.tr
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubserver.SpacesRoutes

/** GroupJoinActivity: an invite link or a public handle opened from outside, its preview and the join. */
@RunWith(RobolectricTestRunner::class)
class GroupJoinTest {
    @get:Rule val stub = StubServerRule()

    private val app get() = RuntimeEnvironment.getApplication()
    private val me = "09120000001"
    private val owner = "09120000002"

    @Before
    fun signIn() {
        stub.signIn(me)
    }

    @After
    fun close() = AppDatabase.closeDatabase(app)

    /** What the system sends for a tapped link of the app's own host: the manifest's filter picks the screen. */
    private fun open(link: String): GroupJoinActivity {
        // setPackage limits resolution to this app, so the check below tests the manifest's own
        // intent filter rather than any other handler.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE).setPackage(app.packageName)
        // resolveActivity returns null when no filter matches, which leaves target null and fails
        // the assertion that follows.
        val target = app.packageManager.resolveActivity(intent, 0)?.activityInfo?.name
        assertEquals(GroupJoinActivity::class.java.name, target)
        // The intent gets the resolved class set explicitly before the activity is built with it.
        return Robolectric.buildActivity(GroupJoinActivity::class.java, intent.setClassName(app, target!!)).setup().get()
    }

    @Test
    fun anInviteLinkPreviewsTheGroupAndJoinsIt() {
        val group = SpacesRoutes.state(stub.server).create("group", owner, "Kooh-naverdan")
        // The link carries the invite token the server made for the group.
        val screen = open("https://messenger.example/join/${group.inviteToken}")
        ComposeKit.waitForText(screen, "Kooh-naverdan")
        ComposeKit.click(screen, tr("groupjoin.join_group", "ورود به انجمن"))
        // settle runs the looper for 1.5 s of real time, so the join request's background work can
        // return before the started activity is read.
        ComposeKit.settle()
        // nextStartedActivity consumes and returns the next intent the shadow recorded as started.
        val chat = shadowOf(screen).nextStartedActivity
        assertEquals(ChatActivity::class.java.name, chat.component?.className)
        assertEquals(group.id, chat.getStringExtra("groupId"))
        assertTrue(chat.getBooleanExtra("isGroup", false))
        assertTrue(group.members.containsKey(me))
    }

    @Test
    fun aRefusedJoinOfAPrivateGroupShowsTheJoinError() {
        val group = SpacesRoutes.state(stub.server).create("group", owner, "Khanevadeh")
        // The slug gives the group a /c/ path, and nothing here marks it public, so the join is
        // expected to be refused.
        group.slug = "khanevadeh"
        val screen = open("https://messenger.example/c/khanevadeh")
        ComposeKit.waitForText(screen, "Khanevadeh")
        ComposeKit.click(screen, tr("groupjoin.join_group", "ورود به انجمن"))
        ComposeKit.settle()
        assertEquals(tr("groupjoin.join_error", "خطا در پیوستن"), ShadowToast.getTextOfLatestToast())
        assertFalse(group.members.containsKey(me))
        // Null means the refused join started no chat.
        assertTrue(shadowOf(screen).nextStartedActivity == null)
    }
}
