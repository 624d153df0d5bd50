/*
 * Drives the shared-media screen end to end under Robolectric. Five messages from the peer are
 * written straight into the signed-in user's database before any screen opens. The chat is then
 * reached from the launcher and its menu, and the test reads each tab's count and rows. Only the
 * link tab's row is tapped, to check that it hands the URL to the system as a view intent.
 */
package ir.telvevo.media

import android.content.Intent
import ir.telvevo.chat.ChatTestBase
import ir.telvevo.core.data.resolveChatId
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.database.ChatMessageEntity
import ir.telvevo.testutil.ComposeKit
import ir.telvevo.testutil.followTo
import ir.telvevo.testutil.launchFromIcon
import ir.telvevo.testutil.tapThrough
import ir.telvevo.tr
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** SharedMediaActivity from the chat's menu: one chat's files, links and media by tab. */
@RunWith(RobolectricTestRunner::class)
class SharedMediaTest : ChatTestBase("0912015") {

    /**
     * Runs after each test and closes the database that getInstance opened, so one test's open
     * handle does not carry into the next.
     */
    @After
    fun close() = AppDatabase.closeDatabase(app)

    /** A message of the peer's as the socket stores it. */
    private fun msg(text: String, ts: Long) = ChatMessageEntity(
        adId = "", adTitle = "", adDescription = "", adCoverPath = "", senderName = "Bahar",
        senderMobile = peer, chatId = resolveChatId(me, peer), message = text, isFromMe = false, timestamp = ts,
    )

    /**
     * Builds the JSON body that a chat file message carries. Every file reports 2048 bytes, which
     * the media row below is expected to show as 2.0 kB.
     */
    private fun file(name: String, mime: String, viewOnce: Boolean = false) = JSONObject()
        .put("type", "chat_file").put("url", "/chat_files/$name").put("fileName", name)
        .put("mimeType", mime).put("size", 2048).put("viewOnce", viewOnce).toString()

    @Test
    fun showsTheChatsSharedItemsByKind() {
        // getInstance is given the user's mobile so the rows land in that user's database; they go
        // in before launch, so the screen's first load already sees them.
        val db = AppDatabase.getInstance(app, me)
        runBlocking {
            // Five rows with rising timestamps: a PDF, a text with a link, a video, a view-once
            // image and a plain greeting. Only three of them are expected on any tab.
            db.chatMessageDao().insertMessage(msg(file("report.pdf", "application/pdf"), 1000))
            db.chatMessageDao().insertMessage(msg("ببین https://example.org/page", 2000))
            db.chatMessageDao().insertMessage(msg(file("trip.mp4", "video/mp4"), 3000))
            db.chatMessageDao().insertMessage(msg(file("secret.jpg", "image/jpeg", viewOnce = true), 4000))
            db.chatMessageDao().insertMessage(msg("سلام", 5000))
        }
        // From the launcher: the chat's row on the home list, then the chat's menu.
        val chat = tapThrough(launchFromIcon(), "Bahar")
        click(chat, "بیشتر")
        click(chat, tr("shared.media", "رسانه"))
        // The screen under test is the activity reached from the chat's menu entry.
        val screen = followTo(chat)

        // The view-once photo and the plain greeting are not listed; the video is the only media.
        ComposeKit.waitForText(screen, tr("shared.media", "رسانه") + " (1)")
        // The media row shows the file name, with a subtitle of the sender name and the size.
        ComposeKit.waitForText(screen, "trip.mp4")
        ComposeKit.waitForText(screen, "Bahar · 2.0 kB")
        // Each tab label carries its count in parentheses; tapping the file tab switches the list
        // to the PDF.
        ComposeKit.click(screen, tr("shared.files", "فایل") + " (1)")
        ComposeKit.waitForText(screen, "report.pdf")
        ComposeKit.click(screen, tr("shared.links", "لینک") + " (1)")
        ComposeKit.waitForText(screen, "example.org")

        // Robolectric records the started activity instead of running it, so the test can read the
        // intent's action and data.
        ComposeKit.click(screen, "https://example.org/page")
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://example.org/page", opened.dataString)
    }
}
