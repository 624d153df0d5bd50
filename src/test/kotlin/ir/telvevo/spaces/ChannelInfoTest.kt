/*
 * Drives ChannelInfoActivity along the path a user takes from the launcher, against a stub server
 * whose space state the tests seed directly and read back after the taps. Each test signs in as me
 * before it runs and closes the database after it. The open helper goes from the home list to the
 * chat and then to the info screen, and casts the result. If the title tap opens a different
 * screen, the test fails at that cast rather than at a later text lookup.
 */
package ir.telvevo.spaces

import ir.telvevo.ChannelInfoActivity
import ir.telvevo.ConversationsActivity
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
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubserver.SpacesRoutes

/** ChannelInfoActivity: a subscriber leaves a channel; a channel that is gone offers to leave the chats list. */
@RunWith(RobolectricTestRunner::class)
class ChannelInfoTest {
    /**
     * The rule backs the app's network calls. Tests reach its in-memory spaces through
     * SpacesRoutes.state(stub.server), both to seed data and to check results.
     */
    @get:Rule val stub = StubServerRule()

    private val app get() = RuntimeEnvironment.getApplication()
    private val me = "09120000081"
    private val owner = "09120000082"

    @Before
    fun signIn() {
        stub.signIn(me)
    }

    @After
    fun close() = AppDatabase.closeDatabase(app)

    /** From the launcher: the channel's row on the home list opens its chat, and the chat's title its info. */
    private fun open(id: String, name: String) = titleThrough(spaceChatFromHome(id, name, owner), name) as ChannelInfoActivity

    @Test
    fun aSubscriberLeavesTheChannel() {
        val channel = SpacesRoutes.state(stub.server).create("channel", owner, "Akhbar")
        // Adding me straight into the server's member map makes me a plain member, while owner
        // stays the creator, so the info screen is seen from a subscriber's side.
        channel.members[me] = "member"
        val screen = open(channel.id, channel.name)
        ComposeKit.waitForText(screen, "Akhbar")
        // The confirm label is also a substring of this row's label. That is why the second tap
        // uses tapExact instead of click.
        ComposeKit.click(screen, tr("channel.leave_channel", "خروج از کانال"))
        ComposeKit.tapExact(screen, tr("channel.leave", "خروج"))
        waitUntil("the screen closes") { screen.isFinishing }
        // The leave must have reached the server: the entry seeded above is gone from the same
        // map.
        assertFalse(channel.members.containsKey(me))
        assertEquals(tr("channel.left_channel", "از کانال خارج شدید"), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aDeletedChannelIsRemovedFromTheChats() {
        // No space with this id is created on the stub server, so the screens open for a channel
        // the server does not have, which is the deleted case.
        val screen = open("#gone", "Kanal-e Ghadimi")
        ComposeKit.waitForText(screen, tr("chat.b_remove_from_chats", "حذف از فهرستِ گفتگوها"))
        ComposeKit.click(screen, tr("chat.b_remove_from_chats", "حذف از فهرستِ گفتگوها"))
        // Gives the click time to start the next screen before the shadow is asked for it.
        ComposeKit.settle(500)
        // nextStartedActivity yields the latest intent the activity started. If there is no intent
        // or no component, the null comparison fails the assertion.
        assertEquals(ConversationsActivity::class.java.name, shadowOf(screen).nextStartedActivity.component?.className)
    }
}
