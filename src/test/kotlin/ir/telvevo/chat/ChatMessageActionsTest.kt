/*
 * Covers message actions in an open direct chat and actions on the chat itself. The peer is a raw
 * WebSocket client. The helpers set up the chat: the peer connects and sends texts, the app's
 * socket starts, and the chat opens from home. They keep the ids of the peer's texts in peerIds
 * and return the activity, or its controller when a test has to close and reopen the screen.
 * Results are read from the peer's frames, the clipboard, started intents, the per-account
 * database and the server store.
 */
package ir.telvevo.chat

import android.content.ClipboardManager
import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import ir.telvevo.ChatActivity
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.database.ContactEntity
import kotlinx.coroutines.runBlocking
import okhttp3.WebSocket
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController

/**
 * What a user does with the messages of an open direct chat (reply, react, pin, forward, copy) and with the chat
 * itself (draft, typing, mute, clear, block), against the server stand-in, with the peer as a plain WebSocket client.
 */
@RunWith(RobolectricTestRunner::class)
class ChatMessageActionsTest : ChatTestBase("0913") {
    // ── The peer sends a text; the app's socket is up and the chat is opened from its row on the home list ──
    private fun openChatWithPeerText(vararg texts: String): ChatActivity {
        // The peer sends before the app's socket starts, so its texts come in as held mail when
        // the socket connects.
        connectPeer()
        val ids = texts.map { peerSends(it) }
        startSocketService()
        val chat = openFromHome("Bahar")
        texts.forEach { waitForText(chat, it) }
        // The ids are kept so tests can check the message ids the app sends back.
        peerIds = ids
        return chat
    }

    private var peerIds: List<String> = emptyList()

    @Test
    fun aReplyCarriesTheQuotedMessageToThePeer() {
        val chat = openChatWithPeerText("کی می‌آیی؟")
        longPress(chat, "کی می‌آیی؟")
        click(chat, "پاسخ")
        waitForText(chat, "پاسخ به")
        type(chat, "فردا")
        click(chat, "ارسال")
        val got = peerReceives("chat_message")
        assertNotNull("the peer gets the reply", got)
        assertEquals("فردا", got!!.optString("message"))
        assertEquals("کی می‌آیی؟", got.optString("replyToText"))
        // The reply names the id that peerSends returned for the quoted text.
        assertEquals(peerIds[0], got.optString("replyToMessageId"))
    }

    @Test
    fun aReactionReachesThePeerAndShowsOnTheMessage() {
        val chat = openChatWithPeerText("عکس قشنگیه")
        longPress(chat, "عکس قشنگیه")
        click(chat, "👍")
        val got = peerReceives("reaction")
        assertNotNull("the peer gets the reaction", got)
        assertEquals("👍", got!!.optString("emoji"))
        assertEquals(peerIds[0], got.optString("messageId"))
        waitForText(chat, "👍")
    }

    @Test
    fun aPinnedMessageShowsInTheBarAndCanBeTakenOffFromTheList() {
        val chat = openChatWithPeerText("آدرس: خیابان ۱۲")
        longPress(chat, "آدرس: خیابان ۱۲")
        click(chat, "سنجاق")
        val got = peerReceives("message_pin")
        assertNotNull("the peer is told", got)
        // A pin frame has "pin" set to true, and an unpin frame has it false.
        assertTrue(got!!.optBoolean("pin"))
        assertEquals(peerIds[0], got.optString("message_id"))
        waitForText(chat, "پیام سنجاق شده")

        // The bar's list shows every pin; taking it off there tells the peer and clears the bar.
        click(chat, "همه پیام های سنجاق شده")
        waitForText(chat, "پیام های سنجاق شده (1)")
        // The same label, now inside the open list, takes the pin off.
        click(chat, "همه پیام های سنجاق شده")
        val off = peerReceives("message_pin")
        assertNotNull("the peer is told of the unpin", off)
        assertTrue(!off!!.optBoolean("pin"))
        // A frame is drawn before each check, so the bar's text is read as it is now.
        waitUntil("the bar is gone") { frame(chat); texts(chat).none { "پیام سنجاق شده" in it } }
    }

    @Test
    fun eachPinInTheListShowsItsOwnNumber() {
        val chat = openChatWithPeerText("اولی", "دومی")
        for (text in listOf("اولی", "دومی")) {
            longPress(chat, text)
            click(chat, "سنجاق")
            assertNotNull("the peer is told", peerReceives("message_pin"))
        }
        // With two pins, the bar shows the newest as #2.
        waitForText(chat, "پیام سنجاق شده #2")
        click(chat, "همه پیام های سنجاق شده")
        waitForText(chat, "پیام های سنجاق شده (2)")
        waitForText(chat, "پیام سنجاق شده #1")
    }

    @Test
    fun aForwardedMessageGoesToTheChosenContact() {
        // me with its last digit replaced by 3; for example, a number ending in 1 becomes one
        // ending in 3.
        val third = me.dropLast(1) + "3"
        // The server knows the contact by one name, and the picker shows the local contact's first
        // name.
        stub.server.store.account(third).profile.addProperty("name", "Chamran")
        runBlocking { AppDatabase.getInstance(app, me).contactDao().insertContact(ContactEntity(mobile = third, firstName = "چمران")) }
        val chat = openChatWithPeerText("خبرِ خوب")
        longPress(chat, "خبرِ خوب")
        click(chat, "فوروارد")
        click(chat, "چمران")
        waitUntil("the server has it in my chat with the contact", 20_000) {
            // Reads the first 20 messages of the chat between me and the contact.
            stub.server.store.history(stubserver.Store.chatId(me, third), 0, 20)
                .any { it.get("message")?.asString == "خبرِ خوب" && it.get("sender")?.asString == me }
        }
    }

    @Test
    fun aMessageForwardedOutOfASecureChatReachesTheContactOpened() {
        val third = me.dropLast(1) + "3"
        stub.server.store.account(third).profile.addProperty("name", "Chamran")
        runBlocking { AppDatabase.getInstance(app, me).contactDao().insertContact(ContactEntity(mobile = third, firstName = "چمران")) }
        // A published peer key lets secure chat be turned on.
        peerPublishesADeviceKey()
        val chat = openChatWithPeerText("سلام")
        click(chat, "بیشتر")
        click(chat, "روشن کردنِ چت امن")
        assertNotNull("the peer sees the notice", peerReceives("chat_message"))
        type(chat, "رمزِ وای‌فای")
        click(chat, "ارسال")
        assertTrue(peerReceives("chat_message")!!.optString("message").startsWith("E2E1:"))

        longPress(chat, "رمزِ وای‌فای")
        click(chat, "فوروارد")
        // Forwarding out of a secure chat first asks the peer, and the peer grants it with the
        // same req_id.
        val ask = peerReceives("secure_perm_request")!!
        peerSocket!!.send(JSONObject().put("type", "secure_perm_response").put("to", me)
            .put("req_id", ask.optString("req_id")).put("allow", true).toString())
        assertNotNull("the grant's notice goes out", peerReceives("chat_message"))
        // Then the chat key is no longer cached (as on a device that never fetched it): the forward fetches it.
        app.getSharedPreferences("secure_chat", 0).run { edit().apply { all.keys.filter { it.startsWith("k_") }.forEach { remove(it) } }.commit() }
        click(chat, "چمران")
        waitUntil("the server has the opened text in my chat with the contact", 20_000) {
            // The contact's chat must get the opened text, not the sealed form.
            stub.server.store.history(stubserver.Store.chatId(me, third), 0, 20)
                .any { it.get("message")?.asString == "رمزِ وای‌فای" && it.get("sender")?.asString == me }
        }
    }

    @Test
    fun copyAndShareTakeTheSelectedTextsInTheirOrder() {
        val chat = openChatWithPeerText("سیب", "انار")
        longPress(chat, "انار")
        waitForText(chat, "کپی")
        // The long press selects the second text, and this tap adds the first one.
        clickText(chat, "سیب")
        click(chat, "کپی")
        val clip = app.getSystemService(ClipboardManager::class.java)!!.primaryClip
        // The texts are joined in chat order with a newline, whatever the order of selection.
        assertEquals("سیب\nانار", clip!!.getItemAt(0).text.toString())

        // Share hands the same texts to the system's share sheet.
        longPress(chat, "سیب")
        waitForText(chat, "اشتراک")
        // The texts are selected in the other order, and the shared text is the same.
        clickText(chat, "انار")
        click(chat, "اشتراک")
        var started: Intent? = null
        waitUntil("the share sheet opens") { started = org.robolectric.Shadows.shadowOf(chat).nextStartedActivity; started != null }
        assertEquals(Intent.ACTION_CHOOSER, started!!.action)
        @Suppress("DEPRECATION")
        val send = started!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("text/plain", send.type)
        assertEquals("سیب\nانار", send.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun aDraftIsKeptWhenTheChatClosesAndComesBackWhenItOpens() {
        connectPeer()
        peerSends("سلام")
        startSocketService()
        // The controller lets the test drive the screen's lifecycle.
        val first = openControllerFromHome("Bahar")
        waitForText(first.get(), "Bahar")
        type(first.get(), "نیمه‌کاره")
        // Closing the screen is what stores the draft.
        first.pause().stop().destroy()
        waitUntil("the draft is stored", 20_000) {
            runBlocking { AppDatabase.getInstance(app, me).draftDao().getAllDraftsForBackup() }.any { it.text == "نیمه‌کاره" }
        }
        val again = openFromHome("Bahar")
        // A frame is drawn before each read, so the field's text is current.
        waitUntil("the field holds the draft", 20_000) { frame(again); fieldText(again) == "نیمه‌کاره" }
    }

    /** The peer's [n] numbered texts, then their chat opened from home, at its newest end. */
    private fun chatWithNumberedTexts(n: Int): Pair<List<String>, ActivityController<ChatActivity>> {
        connectPeer()
        // For example, n = 3 gives three numbered texts, ending in 1, 2 and 3.
        val texts = (1..n).map { "پیامِ شمارهٔ $it." }
        texts.forEach { peerSends(it) }
        startSocketService()
        val chat = openControllerFromHome("Bahar")
        waitForText(chat.get(), texts.last())
        return texts to chat
    }

    private fun scrollTo(chat: ChatActivity, index: Int) {
        // The first node with ScrollToIndex is the message list. With 30 texts, index 27 brings
        // texts[2] into view, so index 0 is the newest end.
        nodes(chat).first { SemanticsActions.ScrollToIndex in it.config }.config[SemanticsActions.ScrollToIndex].action?.invoke(index)
        frame(chat)
    }

    @Test
    fun theScrollPositionIsKeptWhenTheChatClosesAndOpensAgain() {
        val (texts, first) = chatWithNumberedTexts(30)
        // Back up to the old messages, then leave.
        scrollTo(first.get(), 27)
        assertTrue(texts(first.get()).contains(texts[2]))
        // The stored position is keyed by conversationKey for me.
        val key = first.get().conversationKey(me)
        first.pause().stop().destroy()
        val dao = AppDatabase.getInstance(app, me).chatScrollPositionDao()
        waitUntil("the place is stored") { runBlocking { dao.get(key) } != null }

        val again = openFromHome("Bahar")
        waitForText(again, texts[2])
        // If the newest text is not visible, the chat opened at the stored position.
        assertTrue("it opens where it was left, not at the newest", texts(again).none { it == texts.last() })
    }

    @Test
    fun aNewMessageComesIntoViewAtTheNewestEndButNotWhileOlderOnesAreRead() {
        val (texts, controller) = chatWithNumberedTexts(10)
        val chat = controller.get()
        peerSends("تازه رسید")
        waitForText(chat, "تازه رسید")

        // Up among the older messages: the next one is stored, and the place stays.
        scrollTo(chat, 8)
        peerSends("باز هم تازه")
        waitUntil("it is stored") { messagesOfMine().any { it.message == "باز هم تازه" } }
        // The sleep and the pump give any automatic scroll time to run before the check.
        Thread.sleep(300); pump(1000); frame(chat)
        assertTrue(texts(chat).contains(texts[1]))
        // The place stays while older messages are being read, so the new text is not in view.
        assertTrue(texts(chat).none { it == "باز هم تازه" })
    }

    @Test
    fun aChatLeftAtItsNewestEndReopensThereWithWhatCameMeanwhile() {
        val first = chatWithNumberedTexts(10).second
        frame(first.get())
        // The screen is closed while the newest end is shown.
        first.pause().stop().destroy()

        // Two messages come while home is shown; the chat opens again from its row.
        peerSends("اولیِ تازه")
        peerSends("دومیِ تازه")
        // Both new texts end with the same suffix, so counting the matches gives 2.
        waitUntil("both are stored") { messagesOfMine().count { it.message.endsWith("یِ تازه") } == 2 }
        val again = openFromHome("Bahar")
        waitForText(again, "دومیِ تازه")
        Thread.sleep(300); pump(1000); frame(again)
        assertTrue("it opens at its newest end", texts(again).contains("دومیِ تازه"))
    }

    @Test
    fun typingShowsOnBothSides() {
        val chat = openChatWithPeerText("سلام")
        // A typing frame from the peer with isTyping set to true.
        peerSocket!!.send(JSONObject().put("type", "typing").put("receiverMobile", me).put("isTyping", true).toString())
        waitForText(chat, "در حال نوشتن")
        type(chat, "دارم می‌نویسم")
        // Typing in the field sends a typing frame to the peer.
        val got = peerReceives("typing")
        assertNotNull("the peer sees me typing", got)
        assertEquals(me, got!!.optString("senderMobile"))
    }

    @Test
    fun muteSilencesTheChatForEightHours() {
        val chat = openChatWithPeerText("سلام")
        click(chat, "بیشتر")
        click(chat, "۸ ساعت")
        val key = chat.conversationKey(me)
        val dao = AppDatabase.getInstance(app, me).chatNotificationSettingsDao()
        // Settings are looked up by "__mobile_thread__" and the chat's key.
        waitUntil("the chat is muted", 20_000) { runBlocking { dao.getSettings("__mobile_thread__", key) }?.isMuted == true }
        val until = runBlocking { dao.getSettings("__mobile_thread__", key) }!!.mutedUntil
        val left = until - System.currentTimeMillis()
        // Eight hours is 28,800,000 ms, and the lower bound allows 120,000 ms for the time between
        // muting and this check.
        assertTrue("about eight hours: $left", left in (8 * 3600_000L - 120_000L)..(8 * 3600_000L))
    }

    @Test
    fun clearingTheChatEmptiesItAndTellsTheServer() {
        val chat = openChatWithPeerText("قدیمی")
        click(chat, "بیشتر")
        click(chat, "پاک کردن گفتگو")
        click(chat, "پاک کن")
        // Confirming the clear closes the screen.
        waitUntil("the screen closes", 20_000) { chat.isFinishing }
        waitUntil("the server is told", 20_000) { stub.server.log().any { it.startsWith("WS CLEAR $me") } }
        val left = runBlocking { AppDatabase.getInstance(app, me).chatMessageDao().getAllMessagesForBackup() }
        // A cleared message may stay as a row only if it is marked isDeleted.
        assertTrue("no message of the chat is left: $left", left.none { it.message == "قدیمی" && !it.isDeleted })
    }

    @Test
    fun aBlockedPeerIsBlockedOnTheServerAndGetsNothing() {
        val chat = openChatWithPeerText("سلام")
        click(chat, "بیشتر")
        click(chat, "بلاک")
        waitForText(chat, "بلاک Bahar")
        // The first tap opens the confirmation, and this tap blocks.
        click(chat, "بلاک")
        waitUntil("the server has the block", 20_000) { peer in stub.server.store.user(me).blockedUsers }
        // A text to a blocked contact waits in the field; its dialog unblocks and sends it.
        type(chat, "هنوز هستی؟")
        click(chat, "ارسال")
        // The text is held, and the dialog says the user is blocked.
        waitForText(chat, "کاربر مسدود است")
        assertNull("nothing reaches the peer", peerReceives("chat_message", 1))
        // Unblocking from the dialog sends the held text.
        click(chat, "رفع مسدودیت")
        assertEquals("هنوز هستی؟", peerReceives("chat_message")?.optString("message"))
        // After the unblock, the server no longer lists the peer as blocked.
        assertTrue(peer !in stub.server.store.user(me).blockedUsers)
    }
}
