/*
 * Checks the dialer that the calls tab opens for a call-log row that carries a santralId. Before
 * each test the stub server rule signs `me` in. Each test inserts one outgoing row into the
 * database, launches the app from its icon and opens the calls tab. The first test appends a digit
 * to the prefilled number and checks the CallActivity intent that the call key starts. The second
 * test points the app at an address where nothing listens and checks that the dialer still opens,
 * with the number and a retry.
 */
package ir.telvevo.calls

import android.app.Application
import ir.telvevo.CallActivity
import ir.telvevo.CallService
import ir.telvevo.DialerActivity
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.database.CallLogEntity
import ir.telvevo.testutil.ComposeKit
import ir.telvevo.testutil.StubServerRule
import ir.telvevo.testutil.StubServers
import ir.telvevo.testutil.launchFromIcon
import ir.telvevo.testutil.tapThrough
import ir.telvevo.tr
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The dialer as the calls tab opens it for a santral call's row (extra "number"): the call key places the call. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w393dp-h851dp") // a phone's screen: the keypad and the call key fit under the field
class DialerTest {

    @get:Rule val stub = StubServerRule()

    private val app: Application get() = RuntimeEnvironment.getApplication()
    private val me = "09121110001"

    @Before
    fun signIn() {
        // Every test starts signed in as `me`, before any activity is launched.
        stub.signIn(me)
    }

    @After
    fun tearDown() = AppDatabase.closeDatabase(app)

    @Test
    fun theCallKeyCallsTheNumberTypedAfterTheOneGiven() {
        // insertCall is a suspend call, and the row has to be stored before the app launches so
        // that the calls tab lists it.
        runBlocking {
            // The santralId "&s1" marks this as a santral call's row, which the calls tab opens in
            // the dialer.
            AppDatabase.getInstance(app).callLogDao().insertCall(CallLogEntity(callId = "c1", remoteMobile = "0912111000",
                remoteName = "Desk", isIncoming = false, isVideo = false, callStatus = CallService.STATUS_OUTGOING, startTime = 500L,
                santralId = "&s1"))
        }
        val home = launchFromIcon()
        ComposeKit.click(home, "تماس\u200cها")
        // tapThrough taps the label and returns the activity that the tap started.
        val screen = tapThrough(home, "تماس صوتی")
        assertTrue(screen is DialerActivity)
        ComposeKit.waitForText(screen, "0912111000")
        ComposeKit.click(screen, "2")
        // The tapped key is appended to the prefilled number: "0912111000" followed by "2" gives
        // "09121110002".
        ComposeKit.waitForText(screen, "09121110002")
        ComposeKit.click(screen, "تماس")
        // Takes the next intent from the shadow application's queue of started activities.
        val call = shadowOf(app).nextStartedActivity
        assertNotNull(call)
        assertEquals(CallActivity::class.java.name, call.component?.className)
        assertEquals("09121110002", call.getStringExtra("phoneNumber"))
        // Only the presence of dialId is checked, not its value.
        assertNotNull(call.getStringExtra("dialId"))
    }

    @Test
    fun offlineTheDialerOpensAndOffersARetry() {
        runBlocking {
            AppDatabase.getInstance(app).callLogDao().insertCall(CallLogEntity(callId = "c1", remoteMobile = "0912111000",
                remoteName = "Desk", isIncoming = false, isVideo = false, callStatus = CallService.STATUS_OUTGOING, startTime = 500L,
                santralId = "&s1"))
        }
        val home = launchFromIcon()
        ComposeKit.click(home, "تماس\u200cها")
        // Port 1 on the loopback address refuses connections, so every request fails at once
        // instead of timing out.
        StubServers.pointAppAt(app, "http://127.0.0.1:1") // the device goes offline: nothing answers
        val screen = tapThrough(home, "تماس صوتی")
        assertTrue(screen is DialerActivity)
        ComposeKit.waitForText(screen, tr("common.retry", "تلاشِ دوباره"))
        // The prefilled number still shows even though loading failed.
        ComposeKit.waitForText(screen, "0912111000")
    }
}
