package ir.telvevo.calls

import android.content.ComponentName
import android.media.AudioDeviceInfo
import android.media.AudioManager
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import ir.telvevo.AudioRoute
import ir.telvevo.CallActivity
import ir.telvevo.CallService
import ir.telvevo.core.data.resolveChatId
import ir.telvevo.testutil.ComposeKit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.AudioDeviceInfoBuilder

/** The controls of a connected call on the call screen: hold and resume, the Bluetooth route, and a quick message. */
class CallControlsTest : CallTestBase() {

    @Test
    fun holdBluetoothAndAQuickMessageDuringACall() {
        shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO)
        val audio = app.getSystemService(AudioManager::class.java)!!
        shadowOf(audio).addInputDevice(AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_BLUETOOTH_SCO).build(), false)
        // The service the screen starts and binds is one instance, as on a device.
        call = Robolectric.buildService(CallService::class.java).create()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, CallService::class.java), call!!.get().onBind(null))
        val screen = callFromCallsTab()
        call!!.withIntent(nextCallServiceIntent()).startCommand(0, 1)
        val callId = peerReceives("webrtc_offer").getString("call_id")
        peerSends("webrtc_answer", callId, "sdp" to sdp)
        peerSends("webrtc_ice_candidate", callId, "candidate" to "candidate:1 1 udp 1 127.0.0.1 5000 typ host",
            "sdpMid" to "0", "sdpMLineIndex" to 0)
        ComposeKit.waitForText(screen, "00:0", 20_000)

        ComposeKit.click(screen, "نگه‌داشتن")
        val hold = peerReceives("webrtc_hold")
        assertEquals(callId, hold.getString("call_id"))
        assertTrue(hold.getBoolean("hold"))
        ComposeKit.waitForText(screen, "در انتظار", 20_000)
        ComposeKit.click(screen, "ادامه")
        assertFalse(peerReceives("webrtc_hold").getBoolean("hold"))

        ComposeKit.click(screen, "بلوتوث")
        assertEquals(AudioRoute.BLUETOOTH, call!!.get().audioRoute.value)
        assertTrue(audio.isBluetoothScoOn)
        assertFalse(audio.isSpeakerphoneOn)

        ComposeKit.click(screen, "پیام")
        // The panel puts the saved draft (none here) into the field once it is read: what was typed before that goes,
        // and the field takes the same text again only after a change, so it is cleared and typed again.
        waitUntil("the typed message stays in the field") {
            ComposeKit.type(screen, "")
            ComposeKit.type(screen, "salam az tamas")
            ComposeKit.settle(300)
            ComposeKit.nodes(screen).any { it.config.getOrNull(SemanticsProperties.EditableText)?.text == "salam az tamas" }
        }
        ComposeKit.click(screen, "ارسال")
        val msg = peerReceives("chat_message")
        assertEquals("salam az tamas", msg.getString("message"))
        assertEquals(me, msg.getString("sender"))
        // The direct chat's id, as the chat screen gives it, so the peer files it under this chat.
        assertEquals(resolveChatId(me, peer), msg.getString("chat_id"))
    }
}
