/*
 * Checks how file messages in a chat open. The helper stores the bytes in the stub server's attach
 * routes and builds a chat_file message with the file's URL, size, SHA-256 and chunk paths, which
 * the peer then sends. Each test taps the file's name and checks the result: a view intent for a
 * document, the video player with the chat's other videos, or the full-screen photo viewer. The
 * bytes saved under the app's downloads folder must equal the bytes stored.
 */
package ir.telvevo.chat

import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import ir.telvevo.FullscreenVideoActivity
import ir.telvevo.tr
import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubserver.AttachRoutes
import java.io.File
import java.security.MessageDigest
import kotlin.random.Random

/** A file message in the chat: a tap fetches it by its chunk manifest and hands it to the app that views its type. */
@RunWith(RobolectricTestRunner::class)
class ChatFileBubbleTest : ChatTestBase("0913") {
    @Test
    fun aFileMessageIsFetchedOnATapAndOpened() {
        // Random with a fixed seed gives the same 150,000 bytes on every run.
        val data = Random(5).nextBytes(150_000)
        val content = fileMessage("report.pdf", "application/pdf", "/chatfiles/", data)
        startSocketService()
        connectPeer()
        peerSends(content)
        val chat = openFromHome("Bahar")
        waitForText(chat, "report.pdf")
        click(chat, "report.pdf")
        var opened: Intent? = null
        // Polls until the chat starts an activity and keeps its intent.
        waitUntil("the file opens") { opened = shadowOf(chat).nextStartedActivity; opened != null }
        assertEquals(Intent.ACTION_VIEW, opened!!.action)
        assertEquals("application/pdf", opened!!.type)
        // The fetched file must match the stored bytes exactly.
        assertArrayEquals(data, File(app.filesDir, "downloads/files/report.pdf").readBytes())
    }

    @Test
    fun aVideoOpensInThePlayerWithTheChatsOtherVideos() {
        startSocketService()
        connectPeer()
        val first = Random(6).nextBytes(90_000)
        peerSends(fileMessage("clip1.mp4", "video/mp4", "/Dubai/file_chat/c/documents/", first))
        // Any prefix other than /chatfiles/ gives an absolute URL under the server's base URL.
        peerSends(fileMessage("clip2.mp4", "video/mp4", "/Dubai/file_chat/c/documents/", Random(7).nextBytes(90_000)))
        val chat = openFromHome("Bahar")
        waitForText(chat, "clip1.mp4")
        click(chat, "clip1.mp4")
        var opened: Intent? = null
        waitUntil("the player opens") { opened = shadowOf(chat).nextStartedActivity; opened != null }
        assertEquals(FullscreenVideoActivity::class.java.name, opened!!.component?.className)
        // The chat publishes its videos: the player gets both, starting at the tapped one.
        val list = opened!!.getStringArrayListExtra("VIDEO_LIST")!!
        assertEquals(2, list.size)
        // A missing CURRENT_INDEX defaults to -1, which would make the lookup throw.
        assertTrue(list[opened!!.getIntExtra("CURRENT_INDEX", -1)].endsWith("clip1.mp4"))
        assertArrayEquals(first, File(app.filesDir, "downloads/videos/clip1.mp4").readBytes())
    }

    @Test
    fun aPhotoIsFetchedOnATapAndShownFullScreen() {
        startSocketService()
        connectPeer()
        peerSends(fileMessage("sea.jpg", "image/jpeg", "/chatfiles/", Random(8).nextBytes(40_000)))
        val chat = openFromHome("Bahar")
        waitForText(chat, "sea.jpg")
        click(chat, "sea.jpg")
        // UnifiedFullscreenImage's dialog, its toolbar hidden until a tap.
        waitUntil("the photo opens full screen") { ShadowDialog.getLatestDialog()?.isShowing == true }
        // A tap on the photo shows the viewer's toolbar; its save button says how the save went (these bytes are no
        // image, so it failed).
        val viewer = roots(chat).last().view
        val t = SystemClock.uptimeMillis()
        // A down event and an up event 50 ms apart at the view's centre make one tap.
        viewer.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, viewer.width / 2f, viewer.height / 2f, 0))
        // pump(50) runs the clock between the two events.
        pump(50)
        viewer.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, viewer.width / 2f, viewer.height / 2f, 0))
        waitForText(chat, tr("common.copy", "کپی"))
        click(chat, tr("common.save", "ذخیره"))
        waitUntil("the save reports") { ShadowToast.getTextOfLatestToast() != null }
        // Random bytes do not decode as an image, so the save reports failure.
        assertEquals(tr("fullimg.save_failed", "ذخیره ناموفق بود"), ShadowToast.getTextOfLatestToast())
    }

    /** The chat_file message as the sender's upload names the file (the server's "complete" reply). */
    private fun fileMessage(name: String, mime: String, urlPrefix: String, data: ByteArray): String {
        // put stores the bytes and returns the id that all of the message's paths use.
        val id = AttachRoutes.state(stub.server).put(name, data)
        // For example, with the id "x", "/chatfiles/" gives "/chatfiles/x", while
        // "/Dubai/file_chat/c/documents/" gives the base URL plus that prefix plus the file name.
        val url = if (urlPrefix == "/chatfiles/") "/chatfiles/$id" else stub.server.baseUrl() + urlPrefix + name
        return JSONObject().put("type", "chat_file").put("url", url).put("fileName", name)
            .put("mimeType", mime).put("size", data.size)
            .put("sha256", MessageDigest.getInstance("SHA-256").digest(data).joinToString("") { "%02x".format(it) })
            .put("chunkPath", "/get_chat_file_chunk?fileId=$id").put("manifestPath", "/get_chat_file_chunk_manifest?fileId=$id")
            .put("manifestFileName", id).put("fileToken", id).toString()
    }
}
