package ir.telvevo.calls

import android.app.Activity
import android.app.Application
import android.content.Intent
import ir.telvevo.CallActivity
import ir.telvevo.CallService
import ir.telvevo.WebSocketService
import ir.telvevo.core.data.resolveChatId
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.database.ChatMessageEntity
import ir.telvevo.core.database.CallLogEntity
import ir.telvevo.core.database.UserProfileEntity
import ir.telvevo.translate.LiveTranslateService
import ir.telvevo.saveToken
import ir.telvevo.testutil.ComposeKit
import ir.telvevo.testutil.StubServerRule
import ir.telvevo.testutil.launchFromIcon
import ir.telvevo.testutil.tapThrough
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

/** Live translation during a call: started, the peer's subtitles shown, stopped. */
class LiveTranslateTest : CallTestBase() {

    @Test
    fun liveTranslationStartsShowsThePeersSubtitlesAndStops() {
        shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO)
        // The peer's chat on the home list, its title, the call button on the peer's profile.
        runBlocking {
            AppDatabase.getInstance(app).chatMessageDao().insertMessage(ChatMessageEntity(adId = "", adTitle = "", adDescription = "",
                adCoverPath = "", senderName = "Peer", senderMobile = peer, chatId = resolveChatId(me, peer), message = "salam", isFromMe = false))
        }
        val screen = tapThrough(tapThrough(tapThrough(launchFromIcon(), "Peer"), "Peer"), "تماس")
        val callId = connectCall(screen)

        ComposeKit.click(screen, "ترجمهٔ زنده")
        translate = Robolectric.buildService(LiveTranslateService::class.java, nextTranslateIntent("the translation service start")).create().startCommand(0, 1)
        assertTrue(LiveTranslateService.running)
        ComposeKit.waitForText(screen, "توقف ترجمه")  // the server's translate_started came back
        // This side's microphone reaches the server: one second of audio becomes a subtitle for the peer.
        val mine = peerReceives("translate_subtitle")
        assertEquals(me, mine.getString("from"))

        // The peer speaks with translation on: its subtitles show on this screen.
        peerSocket!!.send(JSONObject().put("type", "translate_start").put("call_id", callId)
            .put("my_language", "en").put("peer_language", "fa").toString())
        val tone = java.nio.ByteBuffer.allocate(4800).order(java.nio.ByteOrder.LITTLE_ENDIAN)
        for (i in 0 until 2400) tone.putShort((8000 * Math.sin(i * 2 * Math.PI * 440 / 24000)).toInt().toShort())
        val chunk = java.util.Base64.getEncoder().encodeToString(tone.array())
        for (seq in 1..10) peerSocket!!.send(JSONObject().put("type", "translate_audio_chunk").put("call_id", callId)
            .put("seq", seq).put("audio", chunk).toString())
        ComposeKit.waitForText(screen, "[en→fa] 1.0 s speech")

        ComposeKit.click(screen, "توقف ترجمه")
        translate!!.withIntent(nextTranslateIntent("the translation stop")).startCommand(0, 2)
        assertFalse(LiveTranslateService.running)
        while (peerReceives("translate_lane_state").getString("state") != "idle") Unit
        ComposeKit.waitForText(screen, "ترجمهٔ زنده")
        assertFalse(ComposeKit.hasText(screen, "[en→fa]"))
    }

    @Test
    fun translationTappedAsThePeerHangsUpStillGoesForegroundBeforeItStops() {
        shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO)
        val screen = callFromCallsTab()
        val callId = connectCall(screen)

        ComposeKit.click(screen, "ترجمهٔ زنده")
        // The peer hangs up before the translation service gets its start: there is no call left to translate.
        peerSends("webrtc_end", callId)
        waitUntil("the call end") { CallService.callState.value == CallService.CallState.ENDED }
        translate = Robolectric.buildService(LiveTranslateService::class.java, nextTranslateIntent("the translation service start")).create().startCommand(0, 1)
        // Started through startForegroundService, it must call startForeground even when it stops at once.
        val service = shadowOf(translate!!.get())
        assertEquals(LiveTranslateService.NOTIFICATION_ID, service.lastForegroundNotificationId)
        assertTrue(service.isStoppedBySelf)
        assertFalse(LiveTranslateService.running)
    }

    /** The outgoing call on [screen] reaches the peer, is answered and connects; returns its call id. */
    private fun connectCall(screen: Activity): String {
        call = Robolectric.buildService(CallService::class.java, nextCallServiceIntent()).create().startCommand(0, 1)
        val callId = peerReceives("webrtc_offer").getString("call_id")
        peerSends("webrtc_answer", callId, "sdp" to sdp)
        peerSends("webrtc_ice_candidate", callId, "candidate" to "candidate:1 1 udp 1 127.0.0.1 5000 typ host",
            "sdpMid" to "0", "sdpMLineIndex" to 0)
        ComposeKit.waitForText(screen, "00:0")
        return callId
    }

    /** The next intent that the app sends to LiveTranslateService ([what] tells which). */
    private fun nextTranslateIntent(what: String): Intent {
        var next: Intent? = null
        waitUntil(what) {
            next = shadowOf(app).nextStartedService?.takeIf { it.component?.className == LiveTranslateService::class.java.name }
            next != null
        }
        return next!!
    }
}
