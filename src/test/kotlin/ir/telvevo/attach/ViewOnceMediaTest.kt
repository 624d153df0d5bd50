/*
 * Exercises view-once attachments in both directions. peerSendsViewOnce seals bytes with
 * ViewOnceCrypto, stores the ciphertext on the test server and has the peer send a VO1:-prefixed
 * attachment carrying the key and IV. The receiving tests open it and check how it is played or
 * shown, and that temporary plain copies are removed. assertSpentFor then checks that the server
 * marked the file consumed and that a reopened chat offers no open button. The last test goes the
 * other way: it feeds the chat a picker result with viewOnce set, then checks that the upload is
 * sealed on the server and can be fetched only once.
 */
package ir.telvevo.attach

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import androidx.core.content.FileProvider
import ir.telvevo.FullscreenVideoActivity
import ir.telvevo.ViewOnceCrypto
import ir.telvevo.buildChatFileAttachmentMessage
import ir.telvevo.chat.ChatTestBase
import ir.telvevo.parseChatFileAttachment
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import stubserver.AttachRoutes
import stubserver.Exchange
import java.io.ByteArrayOutputStream
import java.io.File
import kotlin.random.Random

/**
 * From the launcher, home, the chat with the peer: view-once media that the peer sends. The receiver opens it once
 * (fetched from the server, decrypted with the message's key, shown or played), after which the bubble only says it
 * was opened, also when the chat is opened again, and the server gives the file to no one else.
 */
@RunWith(RobolectricTestRunner::class)
class ViewOnceMediaTest : ChatTestBase("0915") {

    /** The peer's upload as the sender's upload leaves it: the sealed file on the server, its key in the message. */
    private fun peerSendsViewOnce(name: String, mime: String, plain: ByteArray, voice: Boolean = false, base: String = stub.server.baseUrl()): String {
        val key = ViewOnceCrypto.newKey()
        // encrypt returns a pair: first is the sealed bytes that go to the server, second is the
        // IV that goes into the message.
        val sealed = ViewOnceCrypto.encrypt(plain, key)
        // putViewOnce returns the id that the server later lists in consumed once it has handed
        // the file out.
        val id = AttachRoutes.state(stub.server).putViewOnce(name, peer, sealed.first)
        startSocketService()
        connectPeer()
        // A view-once message goes over the socket marked "VO1:", as WebSocketService sends it.
        peerSends("VO1:" + buildChatFileAttachmentMessage(base + "/Dubai/file_chat/c_0/documents/$name", name, mime, "",
            fileSize = plain.size.toLong(), isVoice = voice, viewOnce = true,
            voKeyB64 = ViewOnceCrypto.b64(key), voIvB64 = ViewOnceCrypto.b64(sealed.second)))
        // The message URL is base plus a fixed documents path. Passing another base makes the app
        // fetch from that host instead.
        return id
    }

    private fun assertSpentFor(id: String) {
        assertTrue("the server gave the file out once", id in AttachRoutes.state(stub.server).consumed)
        // The chat is opened again from home to show that the spent state holds in a fresh screen,
        // not only in the one where the media was opened.
        val again = openFromHome("Bahar")
        waitForText(again, "باز شد")
        assertFalse(hasText(again, "باز کردن"))
    }

    @Test
    fun aViewOnceVideoPlaysOnceThenCannotBeOpenedAgain() {
        // A seeded Random gives the same 40,000 bytes on every run.
        val plain = Random(3).nextBytes(40_000)
        val id = peerSendsViewOnce("clip.mp4", "video/mp4", plain)
        val chat = openFromHome("Bahar")
        click(chat, "باز کردن")
        waitUntil("the player opens") { shadowOf(chat).peekNextStartedActivity() != null }
        val started = shadowOf(chat).nextStartedActivity
        assertEquals(FullscreenVideoActivity::class.java.name, started.component?.className)
        assertTrue(started.getBooleanExtra("VIEW_ONCE", false))
        // The player gets exactly one local path, and that file holds the decrypted bytes, equal
        // to the plain input.
        assertArrayEquals(plain, File(started.getStringArrayListExtra("VIDEO_LIST")!!.single()).readBytes())
        waitForText(chat, "باز شد")
        assertFalse(hasText(chat, "باز کردن"))
        assertSpentFor(id)
    }

    @Test
    fun aViewOnceVoicePlaysOnceThenCannotBeOpenedAgain() {
        // Every created MediaPlayer reports a 1,000 ms source, and the create listener collects
        // their shadows so the one that starts can be found.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1_000, 0) }
        val players = mutableListOf<ShadowMediaPlayer>()
        ShadowMediaPlayer.setCreateListener { _, shadow -> players.add(shadow) }
        val id = peerSendsViewOnce("voice_1.mp3", "audio/mpeg", Random(4).nextBytes(30_000), voice = true)
        val chat = openFromHome("Bahar")
        click(chat, "باز کردن")
        waitUntil("the voice plays") { players.any { it.state == ShadowMediaPlayer.State.STARTED } }
        // Completion is fired by hand. After it, the bubble turns spent and no play_a_ file may
        // remain in the cache's vo_view folder.
        players.single { it.state == ShadowMediaPlayer.State.STARTED }.invokeCompletionListener()
        waitForText(chat, "باز شد")
        assertTrue("the decrypted copy is gone", File(app.cacheDir, "vo_view").listFiles().orEmpty().none { it.name.startsWith("play_a_") })
        assertSpentFor(id)
    }

    @Test
    fun aViewOnceVideoOnAnotherHostIsFetchedWithoutTheToken() {
        val auth = java.util.concurrent.ConcurrentHashMap<String, String>()
        // The route records the Authorization header and then answers 404, so only the request is
        // checked, not a successful open; a missing header is stored as "none".
        stub.server.route("GET", "/other/Dubai/file_chat/c_0/documents/{name}") { x ->
            auth[x.pathParam(0)] = x.header("Authorization") ?: "none"
            throw Exchange.Halt(404, "not_found")
        }
        // This base is localhost with the server's port and an /other prefix, so the file is
        // fetched from a host other than baseUrl.
        peerSendsViewOnce("clip.mp4", "video/mp4", Random(3).nextBytes(1_000), base = "http://localhost:${stub.server.port()}/other")
        click(openFromHome("Bahar"), "باز کردن")
        waitUntil("it is fetched") { auth.containsKey("clip.mp4") }
        assertEquals("none", auth["clip.mp4"])
    }

    @Test
    fun aViewOncePhotoIsShownOnceThenCannotBeOpenedAgain() {
        // An 8x8 PNG built in the test, so the photo path gets real image bytes to decode.
        val png = ByteArrayOutputStream().also {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }.toByteArray()
        val id = peerSendsViewOnce("photo.png", "image/png", png)
        val chat = openFromHome("Bahar")
        click(chat, "باز کردن")
        click(chat, "بستن")
        waitForText(chat, "باز شد")
        // After the viewer is dismissed, no img_ file may remain in vo_view.
        assertFalse(File(app.cacheDir, "vo_view").listFiles().orEmpty().any { it.name.startsWith("img_") })
        assertSpentFor(id)
    }

    @Test
    fun aViewOnceVideoSentFromTheChatGoesSealedAndIsGivenOutOnce() {
        connectPeer()
        startSocketService()
        peerSends("سلام علی")
        val chat = openFromHome("Bahar")
        click(chat, "پیوست")
        // The attach tap starts an activity for result, and its intent is needed to deliver the
        // result back to the same request.
        val picker = shadowOf(chat).nextStartedActivityForResult
        val plain = Random(6).nextBytes(50_000)
        val file = File(app.cacheDir, "clip.mp4").apply { writeBytes(plain) }
        // The file is exposed through the app's FileProvider authority as a content URI, in the
        // form a picker result carries.
        val uri = FileProvider.getUriForFile(app, "ir.telvevo.provider", file)
        // What MediaPreviewActivity hands back when view-once is on.
        shadowOf(chat).receiveResult(picker.intent, Activity.RESULT_OK, Intent()
            .putStringArrayListExtra("uris", arrayListOf(uri.toString()))
            .putStringArrayListExtra("filenames", arrayListOf("clip.mp4"))
            .putExtra("viewOnce", true))

        val got = peerReceives("chat_message", 45)
        val wire = got!!.optString("message")
        assertTrue(wire, wire.startsWith("VO1:"))
        val att = parseChatFileAttachment(wire.removePrefix("VO1:"))!!
        assertTrue(att.viewOnce)
        // The token is issued for the peer's account, so the fetches are made as the recipient.
        val token = stub.server.store.issueToken(stub.server.store.account(peer))
        fun fetch() = OkHttpClient().newCall(Request.Builder().url(att.url).header("Authorization", "Bearer $token").build()).execute()
        val first = fetch().use { it.body!!.bytes() }
        // The first fetch returns ciphertext that decrypts with the message's key and IV back to
        // the plain bytes. The second fetch must get 404.
        assertFalse("the server holds no plain copy", first.contentEquals(plain))
        assertArrayEquals(plain, ViewOnceCrypto.decrypt(first, ViewOnceCrypto.unb64(att.viewOnceKey), ViewOnceCrypto.unb64(att.viewOnceIv)))
        assertEquals(404, fetch().use { it.code })
    }
}
