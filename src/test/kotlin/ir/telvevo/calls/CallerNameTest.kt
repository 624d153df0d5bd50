package ir.telvevo.calls

import ir.telvevo.CallService
import ir.telvevo.testutil.ComposeKit
import ir.telvevo.testutil.launchFromIcon
import java.util.UUID
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric

/**
 * An incoming call whose offer names the caller only by number (the app's own offer puts its mobile as callerName):
 * CallService looks the name up (contacts, then the server's user search), and the call shows under that name, in
 * the call and on its row in the home screen's calls tab.
 */
class CallerNameTest : CallTestBase() {

    @Test
    fun incomingCallerKnownOnlyByNumberIsShownAndLoggedUnderItsName() {
        val home = launchFromIcon()
        ComposeKit.click(home, "تماس\u200cها")
        val callId = UUID.randomUUID().toString()
        peerSends("webrtc_offer", callId, "sdp" to sdp, "isVideo" to false, "callerName" to peer)
        call = Robolectric.buildService(CallService::class.java, nextCallServiceIntent()).create().startCommand(0, 1)
        assertEquals(CallService.CallState.RINGING, CallService.callState.value)
        waitUntil("the caller's name") { call!!.get().peerLabel().toString() == "Peer" }
        ComposeKit.waitForText(home, "Peer")
        assertEquals("Peer", callLog(callId)?.remoteName)
    }
}
