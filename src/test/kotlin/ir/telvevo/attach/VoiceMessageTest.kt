package ir.telvevo.attach

import android.Manifest
import ir.telvevo.VoiceRecorderActivity
import ir.telvevo.core.data.NetworkService
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.parseChatFileAttachment
import ir.telvevo.testutil.ComposeKit
import ir.telvevo.testutil.StubServerRule
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.AttachRoutes
import java.io.File
import kotlin.random.Random

/** A voice message recorded with VoiceRecorderActivity's static recorder and sent as the chat's hold-to-record button sends it. */
@RunWith(RobolectricTestRunner::class)
class VoiceMessageTest {
    @get:Rule val stub = StubServerRule()

    private val app get() = RuntimeEnvironment.getApplication()
    private val me = "09120000071"
    private val peer = "09120000072"

    @Before
    fun signIn() {
        stub.signIn(me)
        NetworkService.init(app)
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
    }

    @After
    fun close() = AppDatabase.closeDatabase(app)

    @Test
    fun aRecordingIsUploadedAndStoredAsAVoiceMessageOfTheChat() {
        VoiceRecorderActivity.startRecording(app)
        assertTrue(VoiceRecorderActivity.recordingNow.value)
        // The host's MediaRecorder writes no audio: the test plays the microphone and fills the output file.
        val audio = Random(3).nextBytes(40_000)
        val path = VoiceRecorderActivity::class.java.getDeclaredField("staticAudioFilePath")
            .apply { isAccessible = true }.get(null) as String
        File(path).writeBytes(audio)

        VoiceRecorderActivity.stopRecording(app, "Peer", peer, peer, "Peer", peer, false, false, null)

        val dao = AppDatabase.getInstance(app).chatMessageDao()
        val end = System.currentTimeMillis() + 40_000
        var sent: ir.telvevo.core.database.ChatMessageEntity? = null
        while (sent == null && System.currentTimeMillis() < end) {
            ComposeKit.idle(100); Thread.sleep(100)
            sent = runBlocking { dao.getAllMessagesForBackup() }.firstOrNull { it.isFromMe && it.messageStatus == 0 }
        }
        val att = parseChatFileAttachment(sent!!.message)!!
        assertTrue(att.isVoiceMessage)
        assertEquals("audio/mpeg", att.mimeType)
        assertTrue(att.sha256.isNotBlank())
        assertEquals(peer, sent.conversationMobile)
        assertArrayEquals(audio, AttachRoutes.state(stub.server).file(att.fileToken).readBytes())
    }
}
