/*
 * Drives an incoming call through Robolectric's shadow TelecomManager. The peer's offer is sent
 * before CallService starts, so the service starts on a call that is already ringing and hands it
 * to Telecom. The test waits for that incoming-call record, lets the shadow create the Connection,
 * and answers it as the system UI would. It then checks the answer sent to the peer, the connected
 * state and the call_diag line in the server log.
 */
package ir.telvevo.calls

import android.telecom.Connection
import android.telecom.TelecomManager
import ir.telvevo.CallService
import java.util.UUID
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTelecomManager

/**
 * An incoming call answered from the system's call UI: CallService hands it to Telecom (OnpTelecom), Telecom asks
 * OnpConnectionService for its Connection, and the Connection's answer answers the call; the call_diag trail of
 * it reaches the server.
 */
class TelecomAnswerTest : CallTestBase() {

    @Test
    fun incomingCallAnsweredThroughTheSystemCallUi() {
        // Answering needs the microphone, so the permission is granted first.
        shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO)
        // A fresh id keeps the log match below specific to this call.
        val callId = UUID.randomUUID().toString()
        peerSends("webrtc_offer", callId, "sdp" to sdp, "isVideo" to false, "callerName" to "Peer")
        call = Robolectric.buildService(CallService::class.java, nextCallServiceIntent()).create().startCommand(0, 1)
        assertEquals(CallService.CallState.RINGING, CallService.callState.value)

        val telecom = shadowOf(app.getSystemService(TelecomManager::class.java))
        var record: ShadowTelecomManager.IncomingCallRecord? = null
        // Polls for up to 20 s. The lambda keeps the newest record in `record` so it can be used
        // afterwards.
        waitUntil("the call handed to Telecom", 20_000) { record = telecom.allIncomingCalls.lastOrNull(); record != null }
        // allowIncomingCall has the shadow ask the connection service for its Connection; `!!`
        // fails the test if none comes back.
        val connection = telecom.allowIncomingCall(record!!)!!
        assertEquals(Connection.STATE_RINGING, connection.state)

        connection.onAnswer()
        assertEquals(callId, peerReceives("webrtc_answer").getString("call_id"))
        // A host candidate on loopback gives the call a path, so it can reach CONNECTED.
        peerSends("webrtc_ice_candidate", callId, "candidate" to "candidate:1 1 udp 1 127.0.0.1 5000 typ host",
            "sdpMid" to "0", "sdpMLineIndex" to 0)
        waitUntil("the call to connect", 20_000) { CallService.callState.value == CallService.CallState.CONNECTED }
        // The Telecom Connection follows the call and turns active once the call connects.
        assertEquals(Connection.STATE_ACTIVE, connection.state)
        waitUntil("the server's call_diag of the answer", 20_000) {
            // The server logs a line of the form "CALLDIAG <mobile> telecom <callId>
            // tc_on_answer".
            stub.server.log().any { it.startsWith("CALLDIAG $me telecom $callId tc_on_answer") }
        }
    }
}
