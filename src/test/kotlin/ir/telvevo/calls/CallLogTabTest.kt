/*
 * Seeds two call log rows into the signed-in account's database: an answered incoming call and an
 * outgoing call that carries a santralId. The tests then open the home screen's calls tab. Row
 * buttons are found in the semantics tree after each row's name, and each test reads the next
 * started activity to see where a tap leads. A plain row leads to the call screen or the chat, and
 * the santral row leads to the dialer.
 */
package ir.telvevo.calls

import android.app.Activity
import android.app.Application
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import ir.telvevo.CallActivity
import ir.telvevo.CallService
import ir.telvevo.ChatActivity
import ir.telvevo.DialerActivity
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.database.CallLogEntity
import ir.telvevo.testutil.ComposeKit
import ir.telvevo.testutil.StubServerRule
import ir.telvevo.testutil.launchFromIcon
import kotlinx.coroutines.runBlocking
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

/** The home screen's calls tab over the call log that CallService writes. */
@RunWith(RobolectricTestRunner::class)
class CallLogTabTest {

    /**
     * The rule supplies the server and the sign-in, while the rows come from the local database
     * seeded below.
     */
    @get:Rule val stub = StubServerRule()

    private val app: Application get() = RuntimeEnvironment.getApplication()
    private val me = "09121110001"

    @Before
    fun seed() = runBlocking {
        stub.signIn(me)
        val db = AppDatabase.getInstance(app, me)
        // A duration of 75000 ms is 75 s, which the first test expects the tab to show as 01:15.
        db.callLogDao().insertCall(CallLogEntity(callId = "c1", remoteMobile = "09121110002", remoteName = "Peer",
            isIncoming = true, isVideo = false, callStatus = CallService.STATUS_ANSWERED, startTime = 1_000L, duration = 75_000L))
        // Only this row has a santralId, and the second test expects it to be called back through
        // the dialer.
        db.callLogDao().insertCall(CallLogEntity(callId = "c2", remoteMobile = "09121110003", remoteName = "Desk",
            isIncoming = false, isVideo = false, callStatus = CallService.STATUS_OUTGOING, startTime = 500L, santralId = "&s1"))
    }

    @After
    fun tearDown() = AppDatabase.closeDatabase(app)

    /** Launcher icon, home screen, its calls tab. */
    private fun tab(): Activity {
        val screen = launchFromIcon()
        ComposeKit.click(screen, "تماس\u200cها")
        ComposeKit.waitForText(screen, "Desk")
        // Drains the activities started while launching, so each test reads only what its own tap
        // starts.
        while (shadowOf(app).nextStartedActivity != null) Unit
        return screen
    }

    private fun rowAction(screen: Activity, name: String, action: String) {
        // The row's buttons are merged apart; take the first one after the row's name.
        val nodes = ComposeKit.nodes(screen)
        // A name that is not on screen gives -1, which drop rejects with an exception.
        val row = nodes.indexOfFirst { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == name } }
        // Searching from the row's name onward picks the first button with that description after
        // it, so the button belongs to this row and not to one listed earlier.
        val target = nodes.drop(row).first { n ->
            n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().any { it == action }
        }
        ComposeKit.tap(screen, target)
    }

    @Test
    fun callBackVideoAndChatFromARow() {
        val screen = tab()
        ComposeKit.waitForText(screen, "01:15")
        rowAction(screen, "Peer", "تماس صوتی")
        val call = shadowOf(app).nextStartedActivity
        assertEquals(CallActivity::class.java.name, call.component?.className)
        assertEquals("09121110002", call.getStringExtra("phoneNumber"))
        assertEquals("Peer", call.getStringExtra("displayName"))
        // The default of true makes the check fail if the extra is missing.
        assertFalse(call.getBooleanExtra("isVideo", true))

        rowAction(screen, "Peer", "تماس تصویری")
        // The default of false here means only an explicit true passes.
        assertEquals(true, shadowOf(app).nextStartedActivity.getBooleanExtra("isVideo", false))

        rowAction(screen, "Peer", "گفتگو")
        val chat = shadowOf(app).nextStartedActivity
        assertEquals(ChatActivity::class.java.name, chat.component?.className)
        // The chat is opened for the row's number under the usermobile extra.
        assertEquals("09121110002", chat.getStringExtra("usermobile"))
    }

    @Test
    fun aSantralCallIsCalledBackThroughTheDialer() {
        val screen = tab()
        rowAction(screen, "Desk", "تماس صوتی")
        val dialer = shadowOf(app).nextStartedActivity
        assertEquals(DialerActivity::class.java.name, dialer.component?.className)
        // The dialer, not the call screen, receives the row's number.
        assertEquals("09121110003", dialer.getStringExtra("number"))
    }
}
