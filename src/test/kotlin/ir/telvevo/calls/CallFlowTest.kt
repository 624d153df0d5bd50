/*
 * Runs three call paths through CallService and the call screen, with the other user played by the
 * peer socket from CallTestBase. The outgoing test goes from the calls tab through offer, ICE,
 * ringing and answer to a connected call and a hang-up. Along the way it checks the signalling,
 * the ringback state and the call log row. The incoming test answers on the screen and checks that
 * the service's foreground type includes the microphone. The last test denies the microphone and
 * checks that no call starts. Each intent the screen sends is read with nextCallServiceIntent and
 * fed to the same controller under a higher start id.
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

/** A call from the call log to another user, answered, talked and hung up; both sides and the log row. */
class CallFlowTest : CallTestBase() {

    @Test
    fun callFromTheCallLogIsAnsweredTalkedAndHungUp() {
        // Granted up front so the screen goes on to the call rather than stopping at the
        // permission request, as it does in the denied test.
        shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO)
        val screen = callFromCallsTab()
        assertTrue(screen is CallActivity)
        val start = nextCallServiceIntent()
        assertEquals(CallService.ACTION_START_CALL, start.action)
        // The service is built with the exact start intent the screen sent.
        call = Robolectric.buildService(CallService::class.java, start).create().startCommand(0, 1)
        assertTrue(CallService.isCallOngoing())
        ComposeKit.waitForText(screen, "Peer")

        val offer = peerReceives("webrtc_offer")
        assertEquals(me, offer.getString("from"))
        // A session description begins with its v=0 version line, so this checks that a real SDP
        // was sent.
        assertTrue(offer.getString("sdp").startsWith("v=0"))
        val callId = offer.getString("call_id")
        peerReceives("webrtc_ice_candidate")
        peerSends("webrtc_ringing", callId)
        ComposeKit.waitForText(screen, "زنگ می‌خورد")
        // Ringback is on between the peer's ringing and its answer, and it is checked again as off
        // once the call connects.
        assertTrue(call!!.get().ringbackActive)
        peerSends("webrtc_answer", callId, "sdp" to sdp)
        peerSends("webrtc_ice_candidate", callId, "candidate" to "candidate:1 1 udp 1 127.0.0.1 5000 typ host",
            "sdpMid" to "0", "sdpMLineIndex" to 0)
        // The 00:0 prefix matches any of the first ten seconds of the call timer, which marks the
        // call as connected.
        ComposeKit.waitForText(screen, "00:0")
        assertEquals(CallService.CallState.CONNECTED, CallService.callState.value)
        assertFalse(call!!.get().ringbackActive)

        ComposeKit.click(screen, "پایان تماس")
        val end = nextCallServiceIntent()
        assertEquals(CallService.ACTION_END, end.action)
        // Start id 2 delivers the hang-up to the running instance.
        call!!.withIntent(end).startCommand(0, 2)
        assertEquals(callId, peerReceives("webrtc_end").getString("call_id"))
        assertEquals(CallService.CallState.ENDED, CallService.callState.value)
        assertFalse(CallService.isCallOngoing())
        // The row is written asynchronously; an outgoing call that was answered keeps the answered
        // status after the hang-up.
        waitUntil("the call log end") { callLog(callId)?.callStatus == CallService.STATUS_ANSWERED }
        val row = callLog(callId)!!
        assertEquals(peer, row.remoteMobile)
        assertFalse(row.isIncoming)
        // The ended message shows on the same screen after the hang-up.
        ComposeKit.waitForText(screen, "تماس پایان یافت")
    }

    @Test
    fun incomingCallAnsweredOnTheCallScreenRunsWithTheMicrophoneType() {
        shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO)
        val callId = UUID.randomUUID().toString()
        // isVideo false makes this an audio-only offer.
        peerSends("webrtc_offer", callId, "sdp" to sdp, "isVideo" to false, "callerName" to "Peer")
        call = Robolectric.buildService(CallService::class.java, nextCallServiceIntent()).create().startCommand(0, 1)
        // The screen is built from the intent the ringing service started.
        val screen = Robolectric.buildActivity(CallActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        ComposeKit.waitForText(screen, "تماس ورودی")
        ComposeKit.click(screen, "پاسخ")
        val answer = nextCallServiceIntent()
        assertEquals(CallService.ACTION_ANSWER, answer.action)
        call!!.withIntent(answer).startCommand(0, 2)
        assertEquals(callId, peerReceives("webrtc_answer").getString("call_id"))
        val type = call!!.get().foregroundServiceType
        // foregroundServiceType is a bit mask, and the and keeps only the microphone bit, which is
        // nonzero when that bit is set.
        assertTrue("foreground type $type holds the microphone", type and android.content.pm.ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE != 0)
    }

    @Test
    fun callFromTheCallLogWithTheMicrophoneDeniedPlacesNoCall() {
        // With no permission granted here, the screen asks for the microphone.
        val screen = callFromCallsTab()
        val asked = shadowOf(screen).lastRequestedPermission
        assertEquals(listOf(android.Manifest.permission.RECORD_AUDIO), asked.requestedPermissions.toList())
        // The denial is delivered straight to the screen, as the system dialog would deliver it.
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(android.content.pm.PackageManager.PERMISSION_DENIED))
        // The short idle lets the screen react to the denial and finish.
        ComposeKit.idle(200)
        assertTrue("the call screen closes", screen.isFinishing)
        // generateSequence drains every recorded service start until none is left, and any
        // start-call action among them fails the test.
        assertFalse("no call is started", generateSequence { shadowOf(app).nextStartedService }.any { it.action == CallService.ACTION_START_CALL })
    }
}
