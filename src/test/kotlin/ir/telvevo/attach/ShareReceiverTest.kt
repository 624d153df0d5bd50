/*
 * Checks ShareReceiverActivity, started with an ACTION_SEND or ACTION_SEND_MULTIPLE intent: it
 * lists chats, opens ChatActivity for the chosen contact, and the shared content then reaches the
 * peer over the socket. shareToPeer does the setup and the sheet steps for both tests and checks
 * the started chat intent's extras before the sheet finishes. Each test then waits for the peer's
 * chat_message and checks its text or, for a file, the attachment JSON inside the message.
 */
package ir.telvevo.attach

import android.content.Intent
import android.net.Uri
import ir.telvevo.ChatActivity
import ir.telvevo.ShareReceiverActivity
import ir.telvevo.chat.ChatTestBase
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.database.ContactEntity
import ir.telvevo.testutil.waitUntil
import java.io.File
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** "Send to" from another app: the share sheet lists the chats; the picked one opens and the peer gets what was shared. */
@RunWith(RobolectricTestRunner::class)
class ShareReceiverTest : ChatTestBase("0917") {

    /** Shares [intent] into the peer's chat through the sheet; returns the chat it opened. */
    private fun shareToPeer(intent: Intent): Intent {
        // The peer is stored as a contact first so the sheet has a named entry to show.
        // runBlocking waits for the insert before anything else runs.
        runBlocking { AppDatabase.getInstance(app, me).contactDao().insertContact(ContactEntity(mobile = peer, firstName = "Bahar")) }
        connectPeer()
        startSocketService()
        val sheet = open(ShareReceiverActivity::class.java, intent)
        waitUntil("the sheet lists the peer") { ir.telvevo.testutil.ComposeKit.hasText(sheet, "Bahar") }
        click(sheet, "Bahar")
        var chat: Intent? = null
        // nextStartedActivity takes the intent off the shadow's queue, so it is captured once into
        // chat and reused by the checks below.
        waitUntil("the chat opens") { chat = shadowOf(sheet).nextStartedActivity; chat != null }
        assertEquals(ChatActivity::class.java.name, chat!!.component?.className)
        assertEquals(peer, chat!!.getStringExtra("usermobile"))
        // The chat is addressed by the peer's mobile and by a uniqueId of the form direct_chat_
        // followed by that mobile.
        assertEquals("direct_chat_$peer", chat!!.getStringExtra("uniqueId"))
        assertTrue(sheet.isFinishing)
        return chat!!
    }

    @Test
    fun sharedTextReachesThePickedChat() {
        shareToPeer(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "salam from the web"))
        val got = peerReceives("chat_message", 30)
        assertNotNull("the peer gets the shared text", got)
        assertEquals("salam from the web", got!!.optString("message"))
    }

    @Test
    fun sharedFilesAreUploadedIntoThePickedChat() {
        // A 40,000-byte file in the cache directory, filled with a pattern that repeats every 256
        // bytes because toByte wraps each index. It is handed over as a file URI.
        val file = File(app.cacheDir, "report.pdf").apply { writeBytes(ByteArray(40_000) { it.toByte() }) }
        shareToPeer(Intent(Intent.ACTION_SEND_MULTIPLE).setType("application/pdf")
            .putParcelableArrayListExtra(Intent.EXTRA_STREAM, arrayListOf(Uri.fromFile(file))))
        val got = peerReceives("chat_message", 45)
        assertNotNull("the peer gets the shared file", got)
        // For a file, the message field is itself a JSON string, so it is parsed again to read the
        // attachment's type and file name.
        val att = JSONObject(got!!.optString("message"))
        assertEquals("chat_file", att.optString("type"))
        assertEquals("report.pdf", att.optString("fileName"))
    }
}
