package ir.telvevo.chat

import android.content.Intent
import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.AttachRoutes
import java.io.File
import java.security.MessageDigest
import kotlin.random.Random

/** A file message in the chat: a tap fetches it by its chunk manifest and hands it to the app that views its type. */
@RunWith(RobolectricTestRunner::class)
class ChatFileBubbleTest : ChatTestBase("0913") {
    @Test
    fun aFileMessageIsFetchedOnATapAndOpened() {
        val data = Random(5).nextBytes(150_000)
        val id = AttachRoutes.state(stub.server).put("report.pdf", data)
        // The chat_file message as the sender's upload names the file (the server's "complete" reply).
        val content = JSONObject().put("type", "chat_file").put("url", "/chatfiles/$id").put("fileName", "report.pdf")
            .put("mimeType", "application/pdf").put("size", data.size)
            .put("sha256", MessageDigest.getInstance("SHA-256").digest(data).joinToString("") { "%02x".format(it) })
            .put("chunkPath", "/get_chat_file_chunk?fileId=$id").put("manifestPath", "/get_chat_file_chunk_manifest?fileId=$id")
            .put("manifestFileName", id).put("fileToken", id).toString()
        startSocketService()
        connectPeer()
        val chat = open().get()
        peerSends(content)
        waitForText(chat, "report.pdf")
        click(chat, "report.pdf")
        var opened: Intent? = null
        waitUntil("the file opens") { opened = shadowOf(chat).nextStartedActivity; opened != null }
        assertEquals(Intent.ACTION_VIEW, opened!!.action)
        assertEquals("application/pdf", opened!!.type)
        assertArrayEquals(data, File(app.filesDir, "downloads/files/report.pdf").readBytes())
    }
}
