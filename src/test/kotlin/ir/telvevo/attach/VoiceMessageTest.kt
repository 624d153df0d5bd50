/*
 * Records a voice message by holding the chat's mic control and checks what the peer receives. The
 * test grants RECORD_AUDIO, opens the chat, presses down on the mic node and waits for
 * VoiceRecorderActivity.recordingNow. It then writes random bytes into the recorder's output file,
 * whose path it reads by reflection, and lifts the finger on the recording label. The received
 * message must be a voice attachment from me with mime type audio/mpeg, and its stored upload must
 * equal those bytes. touch sends raw MotionEvents to the Compose root view that holds the labelled
 * node.
 */
package ir.telvevo.attach

import android.Manifest
import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import androidx.compose.ui.semantics.getAllSemanticsNodes
import ir.telvevo.VoiceRecorderActivity
import ir.telvevo.chat.ChatTestBase
import ir.telvevo.parseChatFileAttachment
import ir.telvevo.tr
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.AttachRoutes
import java.io.File
import kotlin.random.Random

/** From the launcher, home, the chat with the peer: holding the input's mic records, letting go sends the voice message. */
@RunWith(RobolectricTestRunner::class)
class VoiceMessageTest : ChatTestBase("0911") {

    @Test
    fun holdingTheMicRecordsAndLettingGoSendsAVoiceMessageToThePeer() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        connectPeer()
        startSocketService()
        peerSends("سلام علی")
        val chat = openFromHome("Bahar")

        val mic = tr("voicerec.record", "ضبط صدا")
        waitForText(chat, mic)
        touch(chat, mic, MotionEvent.ACTION_DOWN)
        // The output file is written only after recordingNow turns true, with 5,000 passed as the
        // wait.
        waitUntil("a hold longer than a tap starts the recording", 5_000) { VoiceRecorderActivity.recordingNow.value }
        // The host's MediaRecorder writes no audio: the test plays the microphone and fills the output file.
        val audio = Random(3).nextBytes(40_000)
        // staticAudioFilePath is a static field, so it is read by reflection with null as the
        // receiver.
        val path = VoiceRecorderActivity::class.java.getDeclaredField("staticAudioFilePath")
            .apply { isAccessible = true }.get(null) as String
        File(path).writeBytes(audio)
        // The finger lifts on the recording label, the node shown while recording, which ends the
        // hold.
        touch(chat, tr("chats.recording", "در حال ضبط…"), MotionEvent.ACTION_UP)

        val got = peerReceives("chat_message", 40)!!
        assertEquals(me, got.optString("sender"))
        val att = parseChatFileAttachment(got.optString("message"))!!
        assertTrue(att.isVoiceMessage)
        assertEquals("audio/mpeg", att.mimeType)
        // fileToken names the stored upload, which must hold exactly the bytes written to the
        // output file.
        assertArrayEquals(audio, AttachRoutes.state(stub.server).file(att.fileToken).readBytes())
    }

    /** One finger on the centre of the node described [label], going down or up. */
    private fun touch(activity: Activity, label: String, action: Int) {
        frame(activity)
        // The last node whose text contains [label] is used, so a match later in the node list
        // wins over an earlier one.
        val n = nodes(activity).last { textsOf(it).any { t -> label in t } }
        // The node may belong to any Compose root, and the events go to the root whose semantics
        // tree holds its id.
        val root = roots(activity).first { r -> r.semanticsOwner.getAllSemanticsNodes(true).any { it.id == n.id } }
        // boundsInWindow is in window coordinates while dispatchTouchEvent takes view-local ones,
        // so the root view's offset in the window is subtracted.
        val loc = IntArray(2).also { root.view.getLocationInWindow(it) }
        val c = n.boundsInWindow.center
        val t = SystemClock.uptimeMillis()
        root.view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, c.x - loc[0], c.y - loc[1], 0))
        // pump(50) lets the event's effects run before the caller goes on.
        pump(50)
    }
}
