package ir.telvevo.attach

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import ir.telvevo.ChatUploadService
import ir.telvevo.MediaPickerActivity
import ir.telvevo.chat.ChatTestBase
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.AttachRoutes
import java.io.File
import java.security.MessageDigest
import kotlin.random.Random

/**
 * From the launcher, home, the chat with the peer: a file picked with the chat's attach button (picker and preview
 * hand back their result) is sent in chunks while ChatUploadService shows the progress, and reaches the peer as a
 * chat_file message with the server's checksum.
 */
@RunWith(RobolectricTestRunner::class)
class ChatAttachUploadTest : ChatTestBase("0918") {
    @Test
    fun aPickedFileIsUploadedAndReachesThePeer() {
        connectPeer()
        startSocketService()
        peerSends("سلام علی")
        val chat = openFromHome("Bahar")
        click(chat, "پیوست")
        val picker = shadowOf(chat).nextStartedActivityForResult
        assertEquals(ComponentName(chat, MediaPickerActivity::class.java), picker.intent.component)

        val data = Random(5).nextBytes(600_000)
        val file = File(app.cacheDir, "notes.pdf").apply { writeBytes(data) }
        AttachRoutes.state(stub.server).failUploadChunks[1] = 1 // the server breaks off once; the loop resumes
        shadowOf(chat).receiveResult(picker.intent, Activity.RESULT_OK, Intent()
            .putStringArrayListExtra("uris", arrayListOf(Uri.fromFile(file).toString()))
            .putStringArrayListExtra("filenames", arrayListOf("notes.pdf"))
            .putExtra("caption", "برای تو"))

        val got = peerReceives("chat_message", 45)
        assertNotNull("the peer gets the file message", got)
        val att = JSONObject(got!!.optString("message"))
        val sha = MessageDigest.getInstance("SHA-256").digest(data).joinToString("") { "%02x".format(it) }
        assertEquals("chat_file", att.optString("type"))
        assertEquals("notes.pdf", att.optString("fileName"))
        assertEquals("برای تو", att.optString("caption"))
        assertEquals(sha, att.optString("sha256"))
        val started = generateSequence { shadowOf(app).nextStartedService }.map { it.component?.className }.toList()
        assertTrue("ChatUploadService started: $started", ChatUploadService::class.java.name in started)
    }
}
