package ir.telvevo.calls

import ir.telvevo.CallService
import java.util.UUID
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric

/**
 * An incoming call whose offer names the caller only by number (the app's own offer puts its mobile as callerName):
 * CallService looks the name up (contacts, then the server's user search) and the call is shown under that name.
 */
class CallerNameTest : CallTestBase() {

    @Test
    fun incomingCallerKnownOnlyByNumberGetsItsName() {
        val callId = UUID.randomUUID().toString()
        peerSends("webrtc_offer", callId, "sdp" to sdp, "isVideo" to false, "callerName" to peer)
        call = Robolectric.buildService(CallService::class.java, nextCallServiceIntent()).create().startCommand(0, 1)
        assertEquals(CallService.CallState.RINGING, CallService.callState.value)
        waitUntil("the caller's name", 20_000) { call!!.get().peerLabel().toString() == "Peer" }
    }
}
