/*
 * Checks the two entry points into a chat from outside: SmsIntentActivity for sms:/smsto: intents
 * and UserChatLinkActivity for public profile links. Each test hands a screen an intent, and
 * awaitOutcome drives the looper until that screen either starts ChatActivity, whose extras are
 * then checked, or finishes without starting anything, in which case the latest toast gives the
 * reason. signIn sets up the stub with this user's account and a named account for the other
 * party, writes a matching profile and token locally, and pauses vsync.
 */
package ir.telvevo.attach

import android.app.Activity
import android.content.Intent
import android.net.Uri
import ir.telvevo.ChatActivity
import ir.telvevo.SmsIntentActivity
import ir.telvevo.UserChatLinkActivity
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.database.UserProfileEntity
import ir.telvevo.saveToken
import ir.telvevo.testutil.ComposeKit
import ir.telvevo.testutil.StubServerRule
import ir.telvevo.tr
import kotlinx.coroutines.runBlocking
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowToast

/** The ways into a chat from outside: sms:/smsto: links and public user links. */
@RunWith(RobolectricTestRunner::class)
class WaysIntoChatTest {
    /**
     * Runs the stub server that the app talks to; its store holds the accounts, tokens and
     * profiles that the tests set up and change.
     */
    @get:Rule val stub = StubServerRule()

    private val app get() = RuntimeEnvironment.getApplication()
    private val me = "09120000031"
    private val sara = "09120000032"

    @Before
    fun signIn() {
        // The screens spin a progress ring; frames come only as the looper's clock moves on (see ChatActivityTest).
        ShadowChoreographer.setPaused(true)
        // The token the stub will accept for this account is also written into the local profile
        // row and the saved token, so the app's requests go out signed in.
        val token = stub.server.store.issueToken(stub.server.store.account(me))
        stub.server.store.account(sara).profile.apply {
            addProperty("name", "Sara")
            // The username is the one the public link /u/sara_k names, so the link tests resolve
            // to this account.
            addProperty("username", "sara_k")
        }
        // Closing the database first drops any instance that is still open, so getInstance opens
        // the one for this user.
        AppDatabase.closeDatabase(app)
        val db = AppDatabase.getInstance(app, me)
        runBlocking { db.userProfileDao().insertUserProfile(UserProfileEntity(name = "Me", mobile = me, avatarUri = null, token = token)) }
        saveToken(app, token)
    }

    @After
    fun close() = AppDatabase.closeDatabase(app)

    /** Runs the looper until the activity starts another screen or finishes; returns what it started. */
    private fun awaitOutcome(activity: Activity, realMs: Long = 8000): Intent? {
        // The timeout runs on the wall clock and not the looper's clock, because the screen's work
        // goes on in real time. The default allows 8 seconds.
        val end = System.currentTimeMillis() + realMs
        while (System.currentTimeMillis() < end) {
            // A started screen is checked before finishing, so a screen that starts the chat and
            // then finishes still returns the intent.
            shadowOf(activity).nextStartedActivity?.let { return it }
            if (activity.isFinishing) return null
            // Each pass lets the main looper run 50 ms of queued work and then sleeps 50 ms of
            // real time so background work can come back.
            ComposeKit.idle(50); Thread.sleep(50)
        }
        // Reaching the deadline fails the test; it is never reported as a null outcome.
        error("neither started a screen nor finished")
    }

    private fun <T : Activity> open(cls: Class<T>, intent: Intent): T = Robolectric.buildActivity(cls, intent).setup().get()

    @Test
    fun smsLinkToAUserOpensTheirChat() {
        // A messaging link as another app or a web page sends it: international form with spaces and a body.
        val screen = open(SmsIntentActivity::class.java, Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:+98%20912%20000%200032?body=salam")))
        val chat = awaitOutcome(screen)!!
        assertEquals(ChatActivity::class.java.name, chat.component?.className)
        // The number arrives as +98 912 000 0032 with escaped spaces and must come out as
        // 09120000032. So the screen drops the spaces and turns the +98 prefix into a leading 0
        // before looking up the account.
        assertEquals(sara, chat.getStringExtra("usermobile"))
        assertEquals("Sara", chat.getStringExtra("username"))
        // The chat's uniqueId is direct_chat_ followed by the other party's mobile number.
        assertEquals("direct_chat_$sara", chat.getStringExtra("uniqueId"))
        assertTrue(screen.isFinishing)
    }

    @Test
    fun smsLinkToANumberWithoutAnAccountShowsAToast() {
        // No account in the stub's store has this number, so no screen is started and awaitOutcome
        // returns null once the screen finishes.
        val screen = open(SmsIntentActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("sms:09129999999")))
        assertEquals(null, awaitOutcome(screen))
        assertEquals(tr("sms.not_on_telvevo", "این شماره در آنپ‌چت نیست"), ShadowToast.getTextOfLatestToast())
    }

    /** A user link tapped in another app: its VIEW intent goes where the package manager resolves it. */
    private fun tapLink(link: String): Activity {
        // BROWSABLE is the category a link tapped in a browser carries. Resolving the intent with
        // it checks that the manifest's intent filter sends this link to UserChatLinkActivity.
        val view = Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE)
        val target = app.packageManager.resolveActivity(view, 0)?.activityInfo
        assertEquals(UserChatLinkActivity::class.java.name, target?.name)
        // The activity is built from the resolved class name, with the intent pointed at it
        // explicitly, so the test runs whatever the manifest resolved.
        return Robolectric.buildActivity(Class.forName(target!!.name).asSubclass(Activity::class.java),
            view.setClassName(target.packageName, target.name)).setup().get()
    }

    @Test
    fun publicUserLinkOpensTheUsersChat() {
        val screen = tapLink("https://messenger.example/u/sara_k")
        val chat = awaitOutcome(screen)!!
        assertEquals(ChatActivity::class.java.name, chat.component?.className)
        assertEquals(sara, chat.getStringExtra("usermobile"))
        assertEquals("direct_chat_$sara", chat.getStringExtra("uniqueId"))
    }

    @Test
    fun publicUserLinkOfAUserWhoAllowsNoLinkChatsStops() {
        // Setting allow_chat to nobody on this account makes the link screen stop with a toast
        // instead of opening the chat.
        stub.server.store.user(sara)!!.profile.addProperty("allow_chat", "nobody")
        val screen = tapLink("https://messenger.example/u/sara_k")
        assertEquals(null, awaitOutcome(screen))
        assertEquals(tr("chats.link_chat_not_allowed", "این کاربر اجازه چت از طریق لینک عمومی را نداده است"), ShadowToast.getTextOfLatestToast())
    }
}
