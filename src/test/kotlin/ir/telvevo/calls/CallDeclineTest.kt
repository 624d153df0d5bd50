/*
 * Plays an incoming voice call that the user declines. The peer's offer reaches the app socket,
 * and CallService is created from the start intent that socket posted. The call screen is then
 * built from the intent the ringing service recorded. The decline intent from the screen goes back
 * into the same service controller, which must send a reject to the peer, end the call and log it
 * as a rejected incoming call with no duration.
 */
package ir.telvevo.calls

import android.app.Application
import android.content.Intent
import ir.telvevo.CallActivity
import ir.telvevo.CallService
import ir.telvevo.WebSocketService
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.database.CallLogEntity
import ir.telvevo.core.database.UserProfileEntity
import ir.telvevo.translate.LiveTranslateService
import ir.telvevo.saveToken
import ir.telvevo.testutil.ComposeKit
import ir.telvevo.testutil.StubServerRule
import java.util.UUID
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.json.JSONObject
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
import org.robolectric.android.controller.ServiceController

/** An incoming call declined on the call screen. */
class CallDeclineTest : CallTestBase() {

    @Test
    fun incomingCallDeclinedOnTheCallScreen() {
        val callId = UUID.randomUUID().toString()
        peerSends("webrtc_offer", callId, "sdp" to sdp, "isVideo" to false, "callerName" to "Peer")
        // The service is built with the intent the app posted when the offer arrived, so it takes
        // the callee's side and rings.
        call = Robolectric.buildService(CallService::class.java, nextCallServiceIntent()).create().startCommand(0, 1)
        assertEquals(CallService.CallState.RINGING, CallService.callState.value)
        assertEquals(peer, call!!.get().remoteNumber)
        // Ringing goes back to the peer under the same call id as the offer.
        assertEquals(callId, peerReceives("webrtc_ringing").getString("call_id"))

        // The ringing service starts the call screen itself and flags it as incoming.
        val shown = shadowOf(app).nextStartedActivity
        assertEquals(CallActivity::class.java.name, shown.component?.className)
        assertTrue(shown.getBooleanExtra("incoming", false))
        val screen = Robolectric.buildActivity(CallActivity::class.java, shown).setup().get()
        ComposeKit.waitForText(screen, "تماس ورودی")
        ComposeKit.click(screen, "رد تماس")
        val decline = nextCallServiceIntent()
        assertEquals(CallService.ACTION_DECLINE, decline.action)
        // A new start id delivers the decline to the instance that is already running instead of
        // to a new one.
        call!!.withIntent(decline).startCommand(0, 2)
        assertEquals(callId, peerReceives("webrtc_reject").getString("call_id"))
        assertEquals(CallService.CallState.ENDED, CallService.callState.value)
        // The log row is written asynchronously, so the test polls until its status turns
        // rejected.
        waitUntil("the call log end") { callLog(callId)?.callStatus == CallService.STATUS_REJECTED }
        assertTrue(callLog(callId)!!.isIncoming)
        // A declined call never connected, so its duration stays zero.
        assertEquals(0L, callLog(callId)!!.duration)
    }
}
