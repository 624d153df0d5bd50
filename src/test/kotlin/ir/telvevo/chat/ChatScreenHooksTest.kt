/*
 * Robolectric tests of chat-screen side effects, each run against the stub server with a fresh
 * pair of accounts. A test first seeds a message, either from the peer's socket or by writing
 * straight into my per-user database. It then starts WebSocketService and waits until it has
 * signed in. Last, it opens the screen and polls the database, the server log or the screen's
 * semantics until the effect shows. Where the peer sends before the service starts, the ack only
 * shows the server holds the message, and the device gets it after signing in.
 */
package ir.telvevo.chat

import ir.telvevo.MessageRequests
import ir.telvevo.MusicQueue
import ir.telvevo.core.data.normalizeChatKey
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.database.ChatMessageEntity
import ir.telvevo.testutil.launchFromIcon
import ir.telvevo.testutil.spaceChatFromHome
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.PrivacyRoutes

/**
 * What the chat screen does beyond its messages' actions: self-deleting messages, message requests, archive, a
 * channel's view counts and the music queue, against the server stand-in with the peer as a plain WebSocket client.
 */
@RunWith(RobolectricTestRunner::class)
class ChatScreenHooksTest : ChatTestBase("0914") {
    private val db get() = AppDatabase.getInstance(app, me)

    @Test
    fun aSelfDeletingMessageLeavesThisDeviceWhenItIsDue() {
        connectPeer()
        startSocketService()
        val id = "m-sd-" + System.nanoTime()
        val sentAt = System.currentTimeMillis()
        // The due-time wait below passes at sentAt + 2 500 ms, half a second beyond this
        // two-second lifetime.
        peerSocket!!.send(JSONObject().put("type", "chat_message").put("receiver", me).put("message", "زودگذر")
            .put("timestamp", sentAt).put("messageId", id).put("self_delete_after", 2).toString())
        // The ack shows the server has stored the message before the test looks for it on this
        // device.
        assertNotNull(peerReceives("message_ack"))
        waitUntil("the message arrives") { messagesOfMine().any { it.messageId == id } }
        waitUntil("it is due") { System.currentTimeMillis() > sentAt + 2_500 }
        // Opening the chat asks for its history; the server's reply names the message self-deleted.
        val chat = openFromHome("Bahar")
        waitUntil("it leaves this device") { messagesOfMine().none { it.messageId == id } }
        waitGone(chat, "زودگذر")
    }

    @Test
    fun aMessageRequestIsShownAndCanBeRefused() {
        // With messages allowed from contacts only, the peer's first message becomes a request
        // rather than an ordinary chat.
        PrivacyRoutes.of(stub.server, me).addProperty("message_permission", "contacts")
        connectPeer()
        peerSends("سلام، من را می‌شناسی؟")
        startSocketService()
        waitUntil("the message arrives") { messagesOfMine().isNotEmpty() }
        waitUntil("the server's request list names the sender") { MessageRequests.isRequest(app, peer) }
        val chat = openFromHome("Bahar")
        waitForText(chat, "درخواست پیام")
        click(chat, "حذف درخواست")
        // The server logs exactly this line, with my mobile and then the peer's.
        waitUntil("the server drops the request") { stub.server.log().any { it == "WS REQUEST DELETE $me $peer" } }
        waitUntil("the chat closes") { chat.isFinishing }
        // Refusing removes the peer's messages from this device as well, not just the request
        // flag.
        waitUntil("its messages are gone") { messagesOfMine().none { it.senderMobile == peer } }
        assertFalse(MessageRequests.isRequest(app, peer))
    }

    @Test
    fun aChatArchivedFromTheListIsArchivedOnTheServer() {
        connectPeer()
        peerSends("پیام قدیمی")
        startSocketService()
        waitUntil("the message arrives") { messagesOfMine().isNotEmpty() }
        val home = launchFromIcon()
        longPress(home, "پیام قدیمی")
        click(home, "بایگانی")
        // Only my mobile and the trailing true are pinned; the chat key in between is not checked.
        waitUntil("the server has it archived") { stub.server.log().any { it.startsWith("WS ARCHIVE $me ") && it.endsWith(" true") } }
        waitUntil("and so does this device") {
            // Archive state lives in the notification-settings row keyed by "__mobile_thread__"
            // and the normalized peer mobile.
            runBlocking { db.chatNotificationSettingsDao().getSettings("__mobile_thread__", normalizeChatKey(peer)) }?.isArchived == true
        }
    }

    @Test
    fun aChannelPostOnScreenIsCountedAsSeen() {
        // The channel id includes `me`, so it is unique per test. The post is written locally, so
        // the server never sends it.
        val ch = "#ch$me"
        runBlocking {
            db.chatMessageDao().insertMessage(ChatMessageEntity(messageId = "post-$me", adId = ch, adTitle = "", adDescription = "",
                adCoverPath = "", senderName = "Bahar", senderMobile = peer, conversationMobile = ch, message = "پست کانال", isFromMe = false))
        }
        startSocketService()
        val chat = spaceChatFromHome(ch, "کانال", peer)
        waitForText(chat, "پست کانال")
        // Each poll draws a frame, because the lazy list only composes the row, and so counts it
        // as seen, during layout. A count of exactly 1 means the view was counted once.
        waitUntil("the post's view is counted") { frame(chat); messagesOfMine().first { it.messageId == "post-$me" }.viewCount == 1 }
        waitUntil("and sent to the server") {
            runBlocking { db.pendingActionDao().getAll().orEmpty() }.none { "channel_view" in it.actionJson }
        }
    }

    @Test
    fun theChatFillsTheMusicQueueWithItsAudioWhileItIsOpen() {
        connectPeer()
        val url = stub.server.baseUrl() + "/files/song.mp3"
        val audio = JSONObject().put("type", "chat_file").put("url", url).put("fileName", "song.mp3")
            .put("mimeType", "audio/mpeg").toString()
        peerSends(audio)
        startSocketService()
        waitUntil("the message arrives") { messagesOfMine().isNotEmpty() }
        // The queue keys a track by its URL, an underscore and the message timestamp, e.g.
        // ".../song.mp3_1234".
        val ts = messagesOfMine().first().timestamp
        val controller = openControllerFromHome("Bahar")
        waitUntil("the chat's track is queued") { frame(controller.get()); MusicQueue.trackOf("${url}_$ts") != null }
        // The screen is closed through the full lifecycle, and only then is the queue checked for
        // having dropped the track.
        controller.pause().stop().destroy()
        assertNull("the queue lets go of the chat once it closes", MusicQueue.trackOf("${url}_$ts"))
    }
}
