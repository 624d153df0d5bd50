/*
 * Exercises the home screen under Robolectric against StubServerRule's server. signIn builds the
 * signed-in state by hand before each test: a token issued by the server's store for me, a profile
 * row holding it in me's database, and the same token saved with saveToken. Each test then seeds
 * chat rows through db, or server data through stub.server. Only after that does it open the
 * launcher, and it checks composed text, started intents or the server's request log. The database
 * handle is shared by every test and closed after each one, so seeding must finish before openHome
 * runs.
 */
package ir.telvevo.home

import android.Manifest
import android.content.Intent
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import ir.telvevo.ConversationsActivity
import ir.telvevo.SplashActivity
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.database.ChatMessageEntity
import ir.telvevo.core.database.ContactEntity
import ir.telvevo.core.database.UserProfileEntity
import ir.telvevo.core.database.getDisplayName
import ir.telvevo.saveToken
import ir.telvevo.testutil.ComposeKit
import ir.telvevo.testutil.StubServerRule
import ir.telvevo.testutil.launchFromIcon
import ir.telvevo.testutil.waitUntil
import kotlinx.coroutines.runBlocking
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
import org.robolectric.shadows.ShadowDialog
import stubserver.AppTextRoutes

/** The home screen (ConversationsActivity): how it opens, its chats list, a row opening the chat, its tabs, the server's instant message. */
@RunWith(RobolectricTestRunner::class)
class HomeScreenTest {
    /**
     * The rule's server is where tests put accounts, profile names and instant messages, and its
     * log() is what waitUntil polls to know a request was made.
     */
    @get:Rule val stub = StubServerRule()

    private val app get() = RuntimeEnvironment.getApplication()
    private val me = "09120000001"
    /**
     * lateinit because it exists only once signIn has run; every seed row goes through this
     * handle, opened for me.
     */
    private lateinit var db: AppDatabase

    @Before
    fun signIn() {
        // What a login leaves behind: the account's database with its profile and token, and the
        // token in LoginPref. The token is one the server stand-in issued.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // The token is issued for the same account me, so the home screen's requests carry a token
        // the server itself gave out.
        val token = stub.server.store.issueToken(stub.server.store.account(me))
        // Closing first drops any instance left open, so getInstance(app, me) opens the database
        // of this account.
        AppDatabase.closeDatabase(app)
        db = AppDatabase.getInstance(app, me)
        runBlocking { db.userProfileDao().insertUserProfile(UserProfileEntity(name = "Me", mobile = me, avatarUri = null, token = token)) }
        saveToken(app, token)
    }

    @After
    fun close() = AppDatabase.closeDatabase(app)

    /**
     * Every row is incoming (isFromMe false) from peer, with senderName empty unless given. adId
     * defaults to direct_chat_<peer>, which tappingARowOpensTheChat later expects back as the
     * uniqueId extra.
     */
    private fun message(peer: String, text: String, name: String = "", adId: String = "direct_chat_$peer") =
        ChatMessageEntity(
            adId = adId, adTitle = "", adDescription = "", adCoverPath = "", senderName = name,
            senderMobile = peer, conversationMobile = peer, message = text, isFromMe = false,
        )

    /** The launcher icon: home for a signed-in user. */
    private fun openHome() = launchFromIcon().also { assertTrue(it is ConversationsActivity) }

    @Test
    fun opensAfterLoginAndListsTheChatsOfTheDatabase() {
        runBlocking {
            db.chatMessageDao().insertMessage(message("09121111111", "salam az Ali", name = "Ali"))
            db.chatMessageDao().insertMessage(message("09122222222", "jalase farda", name = "Reza"))
        }
        // Both rows are written before the screen opens, so the list must show them from its first
        // read.
        val home = openHome()
        ComposeKit.waitForText(home, "salam az Ali")
        ComposeKit.waitForText(home, "jalase farda")
        assertTrue(!home.isFinishing)
    }

    @Test
    fun withoutATokenItSendsTheUserToLogin() {
        // The profile for me is written again, now with token null, before the splash screen
        // decides where to go.
        runBlocking { db.userProfileDao().insertUserProfile(UserProfileEntity(name = "Me", mobile = me, avatarUri = null, token = null)) }
        // The launcher icon: without a token the user is sent to login.
        val launcher = Robolectric.buildActivity(SplashActivity::class.java,
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, SplashActivity::class.java)).setup().get()
        // The target is compared by class name as a string; isFinishing then shows the splash
        // closed itself after the hand-off.
        assertEquals("ir.telvevo.LoginActivity", shadowOf(launcher).nextStartedActivity.component?.className)
        assertTrue(launcher.isFinishing)
    }

    @Test
    fun aRowShowsThePeerNameFromTheServer() {
        val peer = "09123333333"
        // The server's name differs from the local senderName User_<peer>, so finding Sara Server
        // shows the row's label came from the server.
        stub.server.store.account(peer).profile.addProperty("name", "Sara Server")
        runBlocking { db.chatMessageDao().insertMessage(message(peer, "che khabar", name = "User_$peer")) }
        val home = openHome()
        ComposeKit.waitForText(home, "Sara Server")
    }

    @Test
    fun aServerNameLikeTheContactsFullNameKeepsTheContactsName() {
        val peer = "09125555555"
        stub.server.store.account(peer).profile.addProperty("name", "Sara Karimi")
        runBlocking {
            // The contact's first and last names match the server's name, so the test checks that
            // the contact keeps its own name rather than taking the server's.
            db.contactDao().insertContact(ContactEntity(mobile = peer, firstName = "Sara", lastName = "Karimi"))
            db.chatMessageDao().insertMessage(message(peer, "salam"))
        }
        ComposeKit.waitForText(openHome(), "Sara Karimi")
        // Polling the log for the batch-info POST ensures the check below runs only after the
        // server's answer could have changed the contact; settle then lets any resulting write
        // finish.
        waitUntil("the server is asked for the name") { stub.server.log().any { it.startsWith("POST /api/users/batch-info") } }
        ComposeKit.settle()
        assertEquals("Sara Karimi", runBlocking { db.contactDao().getContact(peer) }!!.getDisplayName())
    }

    @Test
    fun tappingARowOpensTheChat() {
        val peer = "09124444444"
        runBlocking { db.chatMessageDao().insertMessage(message(peer, "bia inja", name = "Nima")) }
        val home = openHome()
        ComposeKit.waitForText(home, "bia inja")
        // Drains the intents started while the screen opened, so the next nextStartedActivity
        // returns only what the tap started.
        while (shadowOf(home).nextStartedActivity != null) Unit
        ComposeKit.click(home, "bia inja")
        val chat = shadowOf(home).nextStartedActivity
        assertEquals("ir.telvevo.ChatActivity", chat.component?.className)
        assertEquals(peer, chat.getStringExtra("usermobile"))
        // uniqueId carries the row's adId, here the default from message().
        assertEquals("direct_chat_$peer", chat.getStringExtra("uniqueId"))
        assertEquals("Nima", chat.getStringExtra("username"))
    }

    @Test
    fun eachTabOpens() {
        val home = openHome()
        for (label in listOf("استوری", "مینی\u200cاَپ", "فضاها", "تماس\u200cها", "گفتگوها")) {
            ComposeKit.click(home, label)
            // Only nodes with a Selected property count, so plain text containing the label
            // elsewhere is skipped; the label is the assertion's message and names the tab that
            // failed.
            val tab = ComposeKit.nodes(home).first { n ->
                n.config.getOrNull(SemanticsProperties.Selected) != null &&
                    n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { label in it.text }
            }
            assertEquals(label, true, tab.config.getOrNull(SemanticsProperties.Selected))
        }
    }

    @Test
    fun theInstantMessageShowsOnceAndAgainOnlyForANewId() {
        val server = AppTextRoutes.state(stub.server)
        // The last argument is the message id. The second is false here and true in the next test,
        // whose message closes only through its confirm button.
        server.instantMessage("Jalase emruz saat 5", false, "m1")
        val home = openHome()
        ComposeKit.waitForText(home, "Jalase emruz saat 5")
        ShadowDialog.getLatestDialog().onBackPressed() // it needs no confirm: back closes it
        ComposeKit.frame(home)
        assertFalse(ComposeKit.hasText(home, "Jalase emruz saat 5"))

        val again = openHome()
        // Waiting for two instant-message GETs, one per opening, shows that the message stays
        // hidden because its id was seen, not because the fetch had not returned yet.
        waitUntil("home fetched the message again") { stub.server.log().count { it.startsWith("GET /api/instant-message ") } >= 2 }
        ComposeKit.settle(500)
        ComposeKit.frame(again)
        assertFalse(ComposeKit.hasText(again, "Jalase emruz saat 5"))

        // A new id, m2, is shown even though m1 was dismissed.
        server.instantMessage("Jalase farda", false, "m2")
        ComposeKit.waitForText(openHome(), "Jalase farda")
    }

    @Test
    fun aMessageThatNeedsConfirmingClosesOnlyByItsConfirm() {
        AppTextRoutes.state(stub.server).instantMessage("Ghavanin-e jadid", true, "rules-1")
        val home = openHome()
        ComposeKit.waitForText(home, "Ghavanin-e jadid")
        // Back is pressed on the dialog, yet its text stays; only tapExact on the confirm label
        // closes it.
        ShadowDialog.getLatestDialog().onBackPressed()
        ComposeKit.frame(home)
        assertTrue(ComposeKit.hasText(home, "Ghavanin-e jadid"))
        ComposeKit.tapExact(home, "پذیرفتم")
        ComposeKit.frame(home)
        assertFalse(ComposeKit.hasText(home, "Ghavanin-e jadid"))
    }
}
