/*
 * Exercises the chat screen against the stub server. A second account, the peer, runs as a raw
 * WebSocket client and sends and reads JSON frames. Tests change the order of startSocketService
 * and the peer's first text: when the peer sends first, the server holds the text until the app's
 * socket connects. Chats are opened from their home-list row and driven through the screen.
 * Results are checked on the peer's socket, in the per-account database, in the server store or in
 * the server log.
 */
package ir.telvevo.chat

import ir.telvevo.WebSocketService
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.database.ChatMessageEntity
import ir.telvevo.testutil.ComposeKit
import ir.telvevo.testutil.followTo
import ir.telvevo.testutil.launchFromIcon
import ir.telvevo.testutil.spaceChatFromHome
import androidx.compose.ui.semantics.SemanticsActions
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocket
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The chat screen as its callers open it, against the server stand-in, with a second account (the peer) driven
 * as a plain WebSocket client.
 */
@RunWith(RobolectricTestRunner::class)
class ChatActivityTest : ChatTestBase("0912") {
    @Test
    fun directChatSendsToThePeerAndShowsItsAnswer() {
        // Here the app's socket is up before the peer connects, so the peer's text arrives live.
        startSocketService()
        connectPeer()
        // The peer's text creates the home-list row, which shows the peer's name.
        peerSends("سلام علی")
        val chat = openFromHome("Bahar")
        waitForText(chat, "Bahar")

        type(chat, "سلام بهار")
        click(chat, "ارسال")
        waitForText(chat, "سلام بهار")
        // peerReceives waits for the peer's next frame of this type and returns null when none
        // comes.
        val got = peerReceives("chat_message")
        assertNotNull("the peer gets the text", got)
        assertEquals("سلام بهار", got!!.optString("message"))
        assertEquals(me, got.optString("sender"))
        // The server's ack moves it on from SAVED.
        waitUntil("my message leaves SAVED") {
            // The row stays SAVED until the server acknowledges it, so any other status means the
            // ack arrived.
            messagesOfMine().any { it.message == "سلام بهار" && it.messageStatus != ChatMessageEntity.MESSAGE_STATUS_SAVED }
        }

        peerSends("درود علی")
        waitForText(chat, "درود علی")
    }

    @Test
    fun aMessageSentWhileAwayShowsWhenTheChatOpens() {
        connectPeer()
        peerSends("پیامِ قدیمی")
        // The peer's text was sent before the app's socket existed, so it arrives as held mail on
        // connect.
        startSocketService()
        // The row is found by its last message, the held text.
        val chat = openFromHome("پیامِ قدیمی")
        waitForText(chat, "پیامِ قدیمی")
        // Seen on screen: the peer gets the read receipt.
        val read = peerReceives("messages_read")
        assertNotNull("the peer is told it was read", read)
        // The reader's mobile is inside the frame's "data" object.
        assertEquals(me, read!!.getJSONObject("data").optString("reader"))
    }

    @Test
    fun myMessageTurnsReadWhenThePeerReadsIt() {
        connectPeer()
        peerSends("هستی؟")
        startSocketService()
        val chat = openFromHome("هستی؟")
        type(chat, "آره")
        click(chat, "ارسال")
        // The frame the peer got carries the server timestamp, which the read receipt below uses.
        val sent = peerReceives("chat_message")!!
        // Waits for an acknowledged status from SENT up to DELIVERED, so the message is stored
        // before the receipt arrives.
        waitUntil("the server has it") { messagesOfMine().any { it.message == "آره" && it.messageStatus in ChatMessageEntity.MESSAGE_STATUS_SENT..ChatMessageEntity.MESSAGE_STATUS_DELIVERED } }
        // The peer's app reads it and says so, as this app does (ReadReceiptLoop): my tick turns read.
        peerSocket!!.send(JSONObject().put("type", "messages_read")
            .put("data", JSONObject().put("conversation", me).put("upToTimestamp", sent.getLong("timestamp"))).toString())
        // upToTimestamp equals the message's own timestamp, so the receipt covers it and marks it
        // READ.
        waitUntil("my message is read") { messagesOfMine().any { it.message == "آره" && it.messageStatus == ChatMessageEntity.MESSAGE_STATUS_READ } }
    }

    @Test
    fun aMessageDeletedForEveryoneLeavesTheChatAndADeleteWhileOfflineIsSentOnReconnect() {
        connectPeer()
        // peerSends returns the id of the peer's message, which the delete frame below names.
        val peersText = peerSends("پیامِ بهار")
        startSocketService()
        val chat = openFromHome("پیامِ بهار")
        waitForText(chat, "پیامِ بهار")
        type(chat, "اشتباه")
        click(chat, "ارسال")
        val sent = peerReceives("chat_message")!!
        // The peer deletes its message for everyone: it leaves my chat.
        peerSocket!!.send(JSONObject().put("type", "delete_message").put("messageId", peersText).put("receiverMobile", me).toString())
        waitGone(chat, "پیامِ بهار")

        // The socket goes away: the delete cannot be sent.
        service!!.destroy(); service = null
        // activeSocket is null once the service has torn its socket down.
        waitUntil("the socket is down") { WebSocketService.activeSocket == null }

        waitForText(chat, "اشتباه")
        longPress(chat, "اشتباه")
        click(chat, "حذف")
        click(chat, "حذف برای همه")
        // The database is opened per account, here `me`'s.
        val db = AppDatabase.getInstance(app, me)
        waitGone(chat, "اشتباه")
        waitUntil("the delete waits in the queue") {
            // Queued actions are stored as JSON; the one with type delete_message is the offline
            // delete.
            runBlocking { db.pendingActionDao().getAll().orEmpty() }.any { JSONObject(it.actionJson).optString("type") == "delete_message" }
        }

        // Back online: the queued delete goes out and the peer drops the message.
        startSocketService()
        val del = peerReceives("message_deleted")
        assertNotNull("the peer is told", del)
        // The server reports the id of the message the peer received earlier.
        assertEquals(sent.optString("messageId"), del!!.getJSONArray("messageIds").getString(0))
        waitUntil("the queue is empty") { runBlocking { db.pendingActionDao().getAll().orEmpty() }.isEmpty() }
        // Nor does the home list show it as the chat's last message.
        val home = launchFromIcon()
        // The settle and the frame let the home list load before its text is checked.
        ComposeKit.settle(1000)
        ComposeKit.frame(home)
        assertFalse(ComposeKit.hasText(home, "اشتباه"))
    }

    @Test
    fun deleteForMeCanBeUndone() {
        connectPeer()
        peerSends("نگهش دار")
        startSocketService()
        val chat = openFromHome("نگهش دار")
        waitForText(chat, "نگهش دار")
        longPress(chat, "نگهش دار")
        click(chat, "حذف")
        click(chat, "حذف برای من")
        // Gone from the chat at once; the bar offers undo for a few seconds before the delete is final.
        waitForText(chat, "واگرد")
        // Delete-for-me marks the row isDeleted, so the undo bar can bring it back.
        assertTrue(messagesOfMine().none { it.message == "نگهش دار" && !it.isDeleted })
        click(chat, "واگرد")
        waitForText(chat, "نگهش دار")
    }

    @Test
    fun editingMyMessageReachesThePeer() {
        startSocketService()
        connectPeer()
        peerSends("کی؟")
        // With the socket up first, the peer's text arrives live and the row shows the peer's
        // name.
        val chat = openFromHome("Bahar")
        waitForText(chat, "Bahar")
        type(chat, "ساعت ۵")
        click(chat, "ارسال")
        val sent = peerReceives("chat_message")!!

        longPress(chat, "ساعت ۵")
        click(chat, "ویرایش")
        type(chat, "ساعت ۶")
        click(chat, "ارسال")
        val edited = peerReceives("message_edited")
        assertNotNull("the peer gets the edit", edited)
        // The edit names the same id as the original send.
        assertEquals(sent.optString("messageId"), edited!!.optString("messageId"))
        assertEquals("ساعت ۶", edited.optString("message"))
        waitForText(chat, "ساعت ۶")
    }

    @Test
    fun aPeersPermissionRequestIsAnsweredFromItsDialog() {
        startSocketService()
        connectPeer()
        // The app is open; the peer's request arrives on the socket and opens its dialog.
        val home = launchFromIcon()
        // The request frame asks for "copy" permission and carries the req_id "r-1", which the
        // answer has to echo.
        peerSocket!!.send(JSONObject().put("type", "secure_perm_request").put("to", me).put("req_id", "r-1")
            .put("kind", "copy").toString())
        // followTo returns the activity the incoming frame started.
        val dialog = followTo(home)
        assertTrue(dialog is ir.telvevo.SecurePermRequestActivity)
        waitForText(dialog, "Bahar")
        click(dialog, "اجازه می دهم")
        val answer = peerReceives("secure_perm_response")
        assertNotNull("the peer gets the answer", answer)
        assertEquals("r-1", answer!!.optString("req_id"))
        assertTrue(answer.optBoolean("allow"))
        // Answering closes the dialog.
        assertTrue(dialog.isFinishing)
    }

    @Test
    fun inASecureChatCopyWaitsForThePeersPermission() {
        // The peer's device key has to be published for secure chat to have a device to seal for.
        peerPublishesADeviceKey()
        connectPeer()
        peerSends("کدِ در: ۴۲")
        startSocketService()
        val chat = openFromHome("کدِ در: ۴۲")
        click(chat, "بیشتر")
        click(chat, "روشن کردنِ چت امن")
        // Turning secure chat on sends a notice to the peer as a chat_message.
        assertNotNull("the peer sees the notice", peerReceives("chat_message"))

        longPress(chat, "کدِ در: ۴۲")
        click(chat, "کپی")
        val ask = peerReceives("secure_perm_request")
        assertNotNull("the peer is asked", ask)
        assertEquals("copy", ask!!.optString("kind"))
        assertEquals(me, ask.optString("from_mobile"))
        val clipboard = app.getSystemService(android.content.ClipboardManager::class.java)!!
        // Copy waits for the peer's answer, so the clipboard is still empty here.
        assertFalse("nothing is copied yet", clipboard.hasPrimaryClip())
        peerSocket!!.send(JSONObject().put("type", "secure_perm_response").put("to", me)
            .put("req_id", ask.optString("req_id")).put("allow", true).toString())
        // The peer's grant echoes the request's req_id, and only then is the text copied.
        waitUntil("the peer allowed: it is copied") { clipboard.primaryClip?.getItemAt(0)?.text?.toString() == "کدِ در: ۴۲" }
        // The grant shows in the chat, and the peer gets its notice.
        waitForText(chat, "Bahar اجازه کپی یک پیام را داد")
        assertNotNull(peerReceives("chat_message"))
    }

    @Test
    fun secureChatSealsTextsForThePeersDevice() {
        // The peer's device publishes its key, as the peer's own app does when it opens a chat.
        val peerKeys = java.security.KeyPairGenerator.getInstance("EC")
            .apply { initialize(java.security.spec.ECGenParameterSpec("secp256r1")) }.generateKeyPair()
        // The public key is sent in its X.509 encoding, Base64 encoded.
        val b64e = java.util.Base64.getEncoder(); val b64d = java.util.Base64.getDecoder()
        // peerHttp calls the server as the peer; here it publishes the device key under device_id
        // "peer-dev".
        peerHttp("/chat/e2e/device-key", JSONObject().put("device_id", "peer-dev").put("pub", b64e.encodeToString(peerKeys.public.encoded)))

        startSocketService()
        connectPeer()
        peerSends("کلید دارم")
        val chat = openFromHome("Bahar")
        waitForText(chat, "Bahar")
        click(chat, "بیشتر")
        click(chat, "روشن کردنِ چت امن")
        val notice = peerReceives("chat_message")
        // The notice's message is itself JSON, and its "on" flag is true.
        assertTrue("the peer is told in the chat", JSONObject(notice!!.optString("message")).optBoolean("on"))

        type(chat, "رمزِ در")
        click(chat, "ارسال")
        val sealed = peerReceives("chat_message")!!.optString("message")
        // Sealed text has the form "E2E1:<version>:<iv>:<body>", and the split below relies on
        // exactly three parts after the prefix.
        assertTrue("only sealed text goes out: $sealed", sealed.startsWith("E2E1:"))
        waitForText(chat, "رمزِ در")

        // The peer's device opens it with its own wrap of the chat key.
        val (ver, iv, body) = sealed.removePrefix("E2E1:").split(":")
        // Fetches the chat key wrapped for the peer's device and the given key version.
        val wrap = peerHttp("/chat/e2e/chat-key?peer=$me&device_id=peer-dev&version=$ver")
        // ECDH between the peer's private key and the sender's public key "from_pub" gives the
        // shared secret.
        val ka = javax.crypto.KeyAgreement.getInstance("ECDH").apply {
            init(peerKeys.private)
            doPhase(java.security.KeyFactory.getInstance("EC").generatePublic(
                java.security.spec.X509EncodedKeySpec(b64d.decode(wrap.getString("from_pub")))), true)
        }
        // The SHA-256 of the shared secret is a 32-byte AES key that unwraps the chat key.
        val kek = java.security.MessageDigest.getInstance("SHA-256").digest(ka.generateSecret())
        // Uses AES-GCM with a 128-bit tag, so doFinal throws if the key, the IV or the data do not
        // match.
        fun open(key: ByteArray, ivB64: String, dataB64: String) = javax.crypto.Cipher.getInstance("AES/GCM/NoPadding").run {
            init(javax.crypto.Cipher.DECRYPT_MODE, javax.crypto.spec.SecretKeySpec(key, "AES"),
                javax.crypto.spec.GCMParameterSpec(128, b64d.decode(ivB64)))
            doFinal(b64d.decode(dataB64))
        }
        // The chat key is unwrapped first, and then it opens the message body.
        val chatKey = open(kek, wrap.getString("iv"), wrap.getString("wrapped"))
        assertEquals("رمزِ در", String(open(chatKey, iv, body)))
    }

    @Test
    fun aScheduledMessageWaitsOnTheServerAndCanBeCancelled() {
        startSocketService()
        connectPeer()
        peerSends("کی می‌فرستی؟")
        val chat = openFromHome("Bahar")
        waitForText(chat, "Bahar")
        type(chat, "فردا صبح")
        click(chat, "پیام زمان")
        click(chat, "ارسال زمان")
        // Sent with its time; the server keeps it, and its ack marks it scheduled.
        waitUntil("the server keeps it") {
            // The server's ack of a scheduled send marks the row SCHEDULED, not SENT.
            messagesOfMine().any { it.message == "فردا صبح" && it.messageStatus == ChatMessageEntity.MESSAGE_STATUS_SCHEDULED }
        }
        // The call with 1 as its second argument expects no chat_message frame to reach the peer.
        assertNull("the peer does not get it yet", peerReceives("chat_message", 1))

        longPress(chat, "فردا صبح")
        click(chat, "لغو ارسال زمان")
        waitGone(chat, "فردا صبح")
        assertTrue(messagesOfMine().none { it.message == "فردا صبح" })
        // Cancelling shows up as a WS SCHEDULE CANCELLED line in the server log.
        waitUntil("the server drops it") { stub.server.log().any { it.startsWith("WS SCHEDULE CANCELLED") } }
    }

    @Test
    fun aGroupTheServerNoLongerHasOpensWithoutAnInput() {
        // The group's row is on the home list from an earlier post.
        val chat = spaceChatFromHome("@gone1", "تیم قدیمی", peer)
        waitForText(chat, "تیم قدیمی")
        waitForText(chat, "این فضا حذف شده است")
        // A node with a SetText action would be the message field, so none may exist.
        assertFalse("no field to write in", nodes(chat).any { SemanticsActions.SetText in it.config })
    }
}
