package ir.telvevo.media

import android.content.Intent
import ir.telvevo.SharedMediaActivity
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.database.ChatMessageEntity
import ir.telvevo.testutil.ComposeKit
import ir.telvevo.tr
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** SharedMediaActivity with the extras mobile and name: one chat's files, links and media by tab. */
@RunWith(RobolectricTestRunner::class)
class SharedMediaTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val me = "09120000151"
    private val peer = "09120000152"

    @After
    fun close() = AppDatabase.closeDatabase(app)

    private fun msg(text: String, ts: Long, viewOnce: Boolean = false) = ChatMessageEntity(
        adId = "", adTitle = "", adDescription = "", adCoverPath = "", senderName = "Nima",
        senderMobile = peer, conversationMobile = peer, convKey = peer, message = text, isFromMe = false, timestamp = ts,
    )

    private fun file(name: String, mime: String, viewOnce: Boolean = false) = JSONObject()
        .put("type", "chat_file").put("url", "/chat_files/$name").put("fileName", name)
        .put("mimeType", mime).put("size", 2048).put("viewOnce", viewOnce).toString()

    @Test
    fun showsTheChatsSharedItemsByKind() {
        AppDatabase.closeDatabase(app)
        val db = AppDatabase.getInstance(app, me)
        runBlocking {
            db.chatMessageDao().insertMessage(msg(file("report.pdf", "application/pdf"), 1000))
            db.chatMessageDao().insertMessage(msg("ببین https://example.org/page", 2000))
            db.chatMessageDao().insertMessage(msg(file("trip.mp4", "video/mp4"), 3000))
            db.chatMessageDao().insertMessage(msg(file("secret.jpg", "image/jpeg", viewOnce = true), 4000))
            db.chatMessageDao().insertMessage(msg("سلام", 5000))
        }
        val screen = Robolectric.buildActivity(SharedMediaActivity::class.java,
            Intent(app, SharedMediaActivity::class.java).putExtra("mobile", peer).putExtra("name", "Nima")).setup().get()

        // The view-once photo and the plain greeting are not listed; the video is the only media.
        ComposeKit.waitForText(screen, tr("shared.media", "رسانه") + " (1)")
        ComposeKit.waitForText(screen, "trip.mp4")
        ComposeKit.click(screen, tr("shared.files", "فایل") + " (1)")
        ComposeKit.waitForText(screen, "report.pdf")
        ComposeKit.click(screen, tr("shared.links", "لینک") + " (1)")
        ComposeKit.waitForText(screen, "example.org")

        ComposeKit.click(screen, "https://example.org/page")
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://example.org/page", opened.dataString)
    }
}
