/*
 * Exercises the spaces tab of the home screen against spaces seeded in the stub server. The open
 * tests tap a group or class row and check the extras of the activity that follows. The channel
 * tests either start the app's socket plus a second user's PeerSocket to see an owner's post
 * arrive, or long-press rows to check which channels offer delete. press and longPress find nodes
 * in the semantics tree and invoke their actions directly rather than touching. close shuts
 * whichever of peer and service a test made, then the database.
 */
package ir.telvevo.spaces

import android.app.Activity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import ir.telvevo.ChatActivity
import ir.telvevo.WebSocketService
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.testutil.ComposeKit
import ir.telvevo.testutil.PeerSocket
import ir.telvevo.testutil.StubServerRule
import ir.telvevo.testutil.followTo
import ir.telvevo.testutil.openSpacesPage
import ir.telvevo.testutil.startAppSocket
import ir.telvevo.testutil.waitUntil
import ir.telvevo.tr
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ServiceController
import stubserver.SpacesRoutes

/**
 * The spaces tab of the home screen, from the launcher: the groups, channels and classes the user is in, each
 * opening its chat; the owner posts in a channel and deletes one.
 */
@RunWith(RobolectricTestRunner::class)
class GroupTabTest {
    @get:Rule val stub = StubServerRule()

    private val app get() = RuntimeEnvironment.getApplication()
    private val me = "09120000051"
    private val owner = "09120000052"
    /**
     * One label serves openSpacesPage in both channel tests.
     */
    private val channelsPage = tr("space.tab_channels", "کانال‌ها")
    private var service: ServiceController<WebSocketService>? = null
    private var peer: PeerSocket? = null

    @Before
    fun signIn() {
        stub.signIn(me)
    }

    @After
    fun close() {
        // 1000 is the WebSocket normal-closure code; peer stays null in tests that never connect
        // one.
        peer?.close(1000, null)
        service?.destroy()
        AppDatabase.closeDatabase(app)
    }

    @Test
    fun aGroupAnotherUserAddedMeToOpensItsChat() {
        val group = SpacesRoutes.state(stub.server).create("group", owner, "Koohnavardi")
        group.members[me] = "member"
        // null names no sub-page, unlike the tests that open the classes or channels page.
        val home = openSpacesPage(null)
        ComposeKit.waitForText(home, "Koohnavardi", 20_000)
        ComposeKit.click(home, "Koohnavardi")
        val chat = followTo(home)
        assertTrue(chat is ChatActivity)
        // A group row carries groupId and isGroup; the class test below expects classId and
        // isClass instead.
        assertEquals(group.id, chat.intent.getStringExtra("groupId"))
        assertTrue(chat.intent.getBooleanExtra("isGroup", false))
    }

    @Test
    fun theClassesPageListsAClassAndOpensItAsAClass() {
        val cls = SpacesRoutes.state(stub.server).create("class", owner, "Riazi 1")
        cls.members[me] = "member"
        val home = openSpacesPage(tr("space.tab_classes", "کلاس‌ها"))
        ComposeKit.waitForText(home, "Riazi 1", 20_000)
        ComposeKit.click(home, "Riazi 1")
        val chat = followTo(home)
        assertEquals(cls.id, chat.intent.getStringExtra("classId"))
        assertTrue(chat.intent.getBooleanExtra("isClass", false))
    }

    @Test
    fun theOwnerPostsInHisChannelAndASubscriberGetsIt() {
        val subscriber = "09120000053"
        // me owns the channel and the subscriber is a member, so a post by me should reach the
        // subscriber.
        val channel = SpacesRoutes.state(stub.server).create("channel", me, "Kanal-e Man")
        channel.members[subscriber] = "member"
        service = startAppSocket()
        // The peer connects as the subscriber, with a token the stub store issues for that
        // account.
        peer = PeerSocket.connect(stub.server, stub.server.store.issueToken(stub.server.store.account(subscriber)))

        val home = openSpacesPage(channelsPage)
        ComposeKit.waitForText(home, "Kanal-e Man", 20_000)
        ComposeKit.click(home, "Kanal-e Man")
        val chat = followTo(home)
        // The owner may post once the channel's detail has loaded.
        waitUntil("the input") { ComposeKit.frame(chat); ComposeKit.nodes(chat).any { SemanticsActions.SetText in it.config } }
        // type fills the first editable node, the one the wait above found.
        ComposeKit.type(chat, "Khabar-e emrooz")
        // press finds the send button by its content description and invokes its click action.
        press(chat, tr("chat.send", "ارسال"))

        // Waits for a chat_message whose message is this text and returns it, so the sender can be
        // checked as me.
        val got = peer!!.receives("chat_message") { it.optString("message") == "Khabar-e emrooz" }
        assertEquals(me, got.optString("sender"))
    }

    @Test
    fun theChannelsPageListsMineAndFollowedAndDeletesMineOnALongPress() {
        val spaces = SpacesRoutes.state(stub.server)
        val mine = spaces.create("channel", me, "Kanal-e Man")
        // Akhbar is public and followed by me; Digari is public but not followed, and must not be
        // listed.
        spaces.create("channel", owner, "Akhbar").also { it.isPublic = true; it.members[me] = "member" }
        spaces.create("channel", owner, "Digari").isPublic = true

        val home = openSpacesPage(channelsPage)
        ComposeKit.waitForText(home, "Kanal-e Man", 20_000)
        assertTrue(ComposeKit.hasText(home, "Akhbar"))
        assertFalse("a channel I don't follow", ComposeKit.hasText(home, "Digari"))

        longPress(home, "Akhbar")
        // Checked straight after longPress, whose frame calls are the only wait before it.
        assertFalse("no delete for a channel I follow", ComposeKit.hasText(home, tr("space.delete_channel", "حذف کانال")))
        longPress(home, "Kanal-e Man")
        ComposeKit.waitForText(home, tr("space.delete_channel", "حذف کانال"))
        // tapExact's exact match skips nodes that only contain the delete word, such as the
        // delete-channel title.
        ComposeKit.tapExact(home, tr("common.delete", "حذف"))
        waitUntil("the channel is deleted") { !spaces.spaces.containsKey(mine.id) }
        // frame inside the check lays the list out again on each poll, so the removed row can
        // disappear.
        waitUntil("its row is gone") { ComposeKit.frame(home); !ComposeKit.hasText(home, "Kanal-e Man") }
    }

    private fun press(screen: Activity, description: String) {
        ComposeKit.frame(screen)
        // When several clickable nodes share the description, last takes the final one in tree
        // order; none at all throws.
        val node = ComposeKit.nodes(screen).last { n ->
            SemanticsActions.OnClick in n.config && n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().any { it == description }
        }
        node.config[SemanticsActions.OnClick].action?.invoke()
        ComposeKit.frame(screen)
    }

    private fun longPress(screen: Activity, text: String) {
        // frame before the search lays out lazy rows so the node exists; frame after lets whatever
        // the long press opens be composed.
        ComposeKit.frame(screen)
        // Needs an exact text match plus a long-click action; first throws if no node has both.
        val node = ComposeKit.nodes(screen).first { n ->
            SemanticsActions.OnLongClick in n.config && n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text }
        }
        node.config[SemanticsActions.OnLongClick].action?.invoke()
        ComposeKit.frame(screen)
    }
}
