package ir.telvevo.attach

import android.app.Activity
import android.content.Intent
import android.net.Uri
import ir.telvevo.ChatStatusBar
import ir.telvevo.ChatTransferScope
import ir.telvevo.ChatUploadProgress
import ir.telvevo.ChatUploadService
import ir.telvevo.chat.ChatTestBase
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.database.ChatMessageEntity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import ir.telvevo.tr
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.AttachRoutes
import java.io.File
import kotlin.random.Random

/**
 * From the launcher, home, the chat with the peer: the peer is told of a file on its way; the cancel button of the
 * upload's status bar (showChatUploadStart) stops it: the loop sends no more chunks, the peer is told it was cancelled,
 * the bar says so and clears, the message is marked failed with nothing of its upload kept, and ChatUploadService stops.
 */
@RunWith(RobolectricTestRunner::class)
class ChatUploadCancelTest : ChatTestBase("0917") {
    @Test
    fun cancelStopsTheUploadAndTellsThePeer() {
        connectPeer()
        startSocketService()
        peerSends("سلام علی")
        val chat = openFromHome("Bahar")
        click(chat, "پیوست")
        val picker = shadowOf(chat).nextStartedActivityForResult
        val server = AttachRoutes.state(stub.server)
        server.failUploadChunks[0] = 1_000_000 // the server keeps breaking the one chunk off: the upload runs on
        val file = File(app.cacheDir, "slow.pdf").apply { writeBytes(Random(7).nextBytes(100_000)) }
        shadowOf(chat).receiveResult(picker.intent, Activity.RESULT_OK, Intent()
            .putStringArrayListExtra("uris", arrayListOf(Uri.fromFile(file).toString()))
            .putStringArrayListExtra("filenames", arrayListOf("slow.pdf")))
        val tries = { 1_000_000 - server.failUploadChunks[0]!! } // the chunk's sends that the server broke off
        waitUntil("the upload sends its chunk", 30_000) { tries() > 0 && ChatStatusBar.onCancel.value != null }
        assertEquals("the peer is told of the coming file", "slow.pdf", peerReceives("file_upload_announce")?.optString("fileName"))

        click(chat, tr("common.cancel", "لغو")) // the status bar's cancel button
        waitForText(chat, tr("chat.a_upload_canceled", "ارسال لغو شد"), 30_000)
        waitUntil("the upload stops", 30_000) { ChatTransferScope.activeUploads.get() == 0 }
        val msg = messagesOfMine().single { it.isFromMe }
        assertEquals("the peer is told", msg.messageId, peerReceives("file_upload_cancel")?.optString("messageId"))
        val sent = tries()
        pump(3_000); Thread.sleep(1_500)
        assertEquals("no chunk after cancel", sent, tries())
        assertFalse("the bar clears", ChatStatusBar.visible.value)
        assertNull("the peer gets no file", peerReceives("chat_message", 2))

        val ended = messagesOfMine().single { it.isFromMe }
        assertEquals(ChatMessageEntity.MESSAGE_STATUS_FAILED, ended.messageStatus)
        assertTrue(ended.fileServerSha256.isNullOrBlank())
        assertFalse(ChatUploadProgress.isCancelled(msg.timestamp))
        assertFalse(ChatTransferScope.pendingUploads.containsKey(msg.timestamp))
        assertNull(runBlocking { AppDatabase.getInstance(app, me).chatTransferProgressDao().getByTimestamp(msg.timestamp) })
        val stopped = generateSequence { shadowOf(app).nextStoppedService }.map { it.component?.className }.toList()
        assertTrue("ChatUploadService stopped: $stopped", ChatUploadService::class.java.name in stopped)
    }
}
