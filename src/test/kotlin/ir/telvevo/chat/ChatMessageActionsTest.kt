package ir.telvevo.chat

import android.content.ClipboardManager
import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import ir.telvevo.ChatActivity
import ir.telvevo.WebSocketService
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.database.ContactEntity
import ir.telvevo.core.database.UserProfileEntity
import ir.telvevo.testutil.StubServerRule
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ServiceController

/**
 * What a user does with the messages of an open direct chat (reply, react, pin, forward, copy) and with the chat
 * itself (draft, typing, mute, clear, block), against the server stand-in, with the peer as a plain WebSocket client.
 */
@RunWith(RobolectricTestRunner::class)
class ChatMessageActionsTest {
    @get:Rule val stub = StubServerRule()

    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var me: String
    private lateinit var peer: String
    private var service: ServiceController<WebSocketService>? = null
    private val peerInbox = LinkedBlockingQueue<JSONObject>()
    private var peerSocket: WebSocket? = null

    @Before
    fun signIn() {
        val n = (System.nanoTime() % 1_000_000).toString().padStart(6, '0')
        me = "0913$n" + "1"
        peer = "0913$n" + "2"
        val a = stub.server.store.account(me)
        a.profile.addProperty("name", "Ali")
        val token = stub.server.store.issueToken(a)
        stub.server.store.account(peer).profile.addProperty("name", "Bahar")
        runBlocking {
            AppDatabase.getInstance(app, me).userProfileDao()
                .insertUserProfile(UserProfileEntity(name = "Ali", mobile = me, avatarUri = null, token = token))
        }
    }

    /** Every screen a test opens is closed after it, so none of its work carries over into the next test. */
    private val opened = mutableListOf<org.robolectric.android.controller.ActivityController<ChatActivity>>()

    @After
    fun stop() {
        opened.forEach { runCatching { it.pause().stop().destroy() } }
        peerSocket?.close(1000, null)
        service?.destroy()
    }

    private fun open(): org.robolectric.android.controller.ActivityController<ChatActivity> =
        Robolectric.buildActivity(ChatActivity::class.java, directChatIntent()).setup().also { opened.add(it) }

    // ── The peer sends a text; the app's socket is up and the chat is open on it ──
    private fun openChatWithPeerText(vararg texts: String): ChatActivity {
        connectPeer()
        val ids = texts.map { peerSends(it) }
        startSocketService()
        val chat = open().get()
        texts.forEach { waitForText(chat, it) }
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
        assertTrue(got!!.optBoolean("pin"))
        assertEquals(peerIds[0], got.optString("message_id"))
        waitForText(chat, "پیام سنجاق شده")

        // The bar's list shows every pin; taking it off there tells the peer and clears the bar.
        click(chat, "همه پیام های سنجاق شده")
        waitForText(chat, "پیام های سنجاق شده (1)")
        click(chat, "همه پیام های سنجاق شده")
        val off = peerReceives("message_pin")
        assertNotNull("the peer is told of the unpin", off)
        assertTrue(!off!!.optBoolean("pin"))
        waitUntil("the bar is gone") { frame(chat); texts(chat).none { "پیام سنجاق شده" in it } }
    }

    @Test
    fun aForwardedMessageGoesToTheChosenContact() {
        val third = me.dropLast(1) + "3"
        stub.server.store.account(third).profile.addProperty("name", "Chamran")
        runBlocking { AppDatabase.getInstance(app, me).contactDao().insertContact(ContactEntity(mobile = third, firstName = "چمران")) }
        val chat = openChatWithPeerText("خبرِ خوب")
        longPress(chat, "خبرِ خوب")
        click(chat, "فوروارد")
        click(chat, "چمران")
        waitUntil("the server has it in my chat with the contact", 20_000) {
            stub.server.store.history(stubserver.Store.chatId(me, third), 0, 20)
                .any { it.get("message")?.asString == "خبرِ خوب" && it.get("sender")?.asString == me }
        }
    }

    @Test
    fun copyAndShareTakeTheSelectedTextsInTheirOrder() {
        val chat = openChatWithPeerText("سیب", "انار")
        longPress(chat, "انار")
        waitForText(chat, "کپی")
        clickText(chat, "سیب")
        click(chat, "کپی")
        val clip = app.getSystemService(ClipboardManager::class.java)!!.primaryClip
        assertEquals("سیب\nانار", clip!!.getItemAt(0).text.toString())

        // Share hands the same texts to the system's share sheet.
        longPress(chat, "سیب")
        waitForText(chat, "اشتراک")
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
        val first = Robolectric.buildActivity(ChatActivity::class.java, directChatIntent()).setup()
        waitForText(first.get(), "Bahar")
        type(first.get(), "نیمه‌کاره")
        first.pause().stop().destroy()
        waitUntil("the draft is stored", 20_000) {
            runBlocking { AppDatabase.getInstance(app, me).draftDao().getAllDraftsForBackup() }.any { it.text == "نیمه‌کاره" }
        }
        val again = open().get()
        waitUntil("the field holds the draft", 20_000) { frame(again); fieldText(again) == "نیمه‌کاره" }
    }

    @Test
    fun typingShowsOnBothSides() {
        val chat = openChatWithPeerText("سلام")
        peerSocket!!.send(JSONObject().put("type", "typing").put("receiverMobile", me).put("isTyping", true).toString())
        waitForText(chat, "در حال نوشتن")
        type(chat, "دارم می‌نویسم")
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
        waitUntil("the chat is muted", 20_000) { runBlocking { dao.getSettings("__mobile_thread__", key) }?.isMuted == true }
        val until = runBlocking { dao.getSettings("__mobile_thread__", key) }!!.mutedUntil
        val left = until - System.currentTimeMillis()
        assertTrue("about eight hours: $left", left in (8 * 3600_000L - 120_000L)..(8 * 3600_000L))
    }

    @Test
    fun clearingTheChatEmptiesItAndTellsTheServer() {
        val chat = openChatWithPeerText("قدیمی")
        click(chat, "بیشتر")
        click(chat, "پاک کردن گفتگو")
        click(chat, "پاک کن")
        waitUntil("the screen closes", 20_000) { chat.isFinishing }
        waitUntil("the server is told", 20_000) { stub.server.log().any { it.startsWith("WS CLEAR $me") } }
        val left = runBlocking { AppDatabase.getInstance(app, me).chatMessageDao().getAllMessagesForBackup() }
        assertTrue("no message of the chat is left: $left", left.none { it.message == "قدیمی" && !it.isDeleted })
    }

    @Test
    fun aBlockedPeerIsBlockedOnTheServerAndGetsNothing() {
        val chat = openChatWithPeerText("سلام")
        click(chat, "بیشتر")
        click(chat, "بلاک")
        waitForText(chat, "بلاک Bahar")
        click(chat, "بلاک")
        waitUntil("the server has the block", 20_000) { peer in stub.server.store.user(me).blockedUsers }
        // A text to a blocked contact waits in the field; its dialog unblocks and sends it.
        type(chat, "هنوز هستی؟")
        click(chat, "ارسال")
        waitForText(chat, "کاربر مسدود است")
        assertNull("nothing reaches the peer", peerReceives("chat_message", 1))
        click(chat, "رفع مسدودیت")
        assertEquals("هنوز هستی؟", peerReceives("chat_message")?.optString("message"))
        assertTrue(peer !in stub.server.store.user(me).blockedUsers)
    }

    // ── The app's socket and the peer's ──
    private fun startSocketService() {
        service = Robolectric.buildService(WebSocketService::class.java).create().startCommand(0, 1)
        waitUntil("the app's socket signs in", 20_000) { WebSocketService.isAuthenticated() }
    }

    private fun connectPeer() {
        val token = stub.server.store.issueToken(stub.server.store.account(peer))
        val url = stub.server.baseUrl().replaceFirst("http", "ws") + "/ws"
        peerSocket = OkHttpClient().newWebSocket(Request.Builder().url(url).build(), object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                webSocket.send(JSONObject().put("type", "auth").put("token", token).toString())
            }
            override fun onMessage(webSocket: WebSocket, text: String) {
                peerInbox.add(JSONObject(text))
            }
        })
        assertNotNull(peerReceives("auth_ok"))
    }

    private fun peerReceives(type: String, seconds: Long = 20): JSONObject? {
        val end = System.currentTimeMillis() + seconds * 1000
        while (System.currentTimeMillis() < end) {
            val m = peerInbox.poll(100, TimeUnit.MILLISECONDS)
            if (m == null) { pump(50); continue }
            if (m.optString("type") == type) return m
        }
        return null
    }

    /** The peer sends a text to me; returns its messageId once the server has it. */
    private fun peerSends(text: String): String {
        val id = "m-" + System.nanoTime()
        peerSocket!!.send(JSONObject().put("type", "chat_message").put("receiver", me).put("message", text)
            .put("timestamp", System.currentTimeMillis()).put("messageId", id).toString())
        assertNotNull(peerReceives("message_ack"))
        return id
    }

    /** The extras OpenDirectChat puts when a contact row opens a direct chat. */
    private fun directChatIntent() = Intent(app, ChatActivity::class.java).apply {
        putExtra("username", "Bahar")
        putExtra("usermobile", peer)
        putExtra("uniqueId", "direct_chat_$peer")
        putExtra("title", "")
        putExtra("description", "")
        putExtra("coverPath", "")
        putExtra("isDirect", true)
    }

    // ── The screen: the activity's window and the popups and dialogs it opens ──
    /** Runs the main looper for [ms] of its clock one task at a time (an open menu's Popup asks for every frame). */
    private fun pump(ms: Long) {
        val looper = org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper())
        val end = android.os.SystemClock.uptimeMillis() + ms
        repeat(5000) {
            val now = android.os.SystemClock.uptimeMillis()
            val next = looper.nextScheduledTaskTime.toMillis()
            if (next == 0L || next > end) {
                if (end > now) org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(end - now))
                return
            }
            if (next > now) org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(next - now))
            looper.runOneTask()
        }
    }

    private fun waitUntil(what: String, realMs: Long = 20_000, check: () -> Boolean) {
        val end = System.currentTimeMillis() + realMs
        while (System.currentTimeMillis() < end) {
            if (check()) return
            pump(50); Thread.sleep(50)
        }
        error("timed out: $what")
    }

    private fun rootOf(v: android.view.View): androidx.compose.ui.platform.ViewRootForTest? {
        if (v is androidx.compose.ui.platform.ViewRootForTest) return v
        if (v is android.view.ViewGroup) for (i in 0 until v.childCount) rootOf(v.getChildAt(i))?.let { return it }
        return null
    }

    private fun roots(activity: android.app.Activity): List<androidx.compose.ui.platform.ViewRootForTest> {
        val wmg = Class.forName("android.view.WindowManagerGlobal")
        @Suppress("UNCHECKED_CAST")
        val windows = wmg.getDeclaredField("mViews").apply { isAccessible = true }
            .get(wmg.getMethod("getInstance").invoke(null)) as List<android.view.View>
        val decor = activity.window.decorView
        fun ownedBy(v: android.view.View): Boolean {
            var c: android.content.Context? = v.context
            while (c != null) {
                if (c === activity) return true
                c = (c as? android.content.ContextWrapper)?.baseContext
            }
            return false
        }
        return (listOf(decor) + windows.filter { it !== decor && it.isShown }).mapNotNull { rootOf(it) }
            .filter { it.view.rootView === decor || ownedBy(it.view) }.distinct()
    }

    private fun nodes(activity: android.app.Activity): List<SemanticsNode> =
        roots(activity).flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }

    private fun textsOf(n: SemanticsNode) = n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
        n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()

    private fun texts(activity: android.app.Activity) = nodes(activity).flatMap { textsOf(it) }

    private val onePixel = android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888)

    /** Lays the windows out as a frame would: lazy lists compose their rows only in layout, and nothing draws here. */
    private fun frame(activity: android.app.Activity) {
        pump(50)
        roots(activity).forEach { runCatching { it.view.draw(android.graphics.Canvas(onePixel)) } }
    }

    private fun waitForText(activity: android.app.Activity, part: String, realMs: Long = 20_000) {
        val end = System.currentTimeMillis() + realMs
        while (System.currentTimeMillis() < end) {
            frame(activity)
            if (texts(activity).any { part in it }) return
            Thread.sleep(50)
        }
        error("'$part' not on screen: ${texts(activity)}")
    }

    /** Runs the click action of the last clickable node whose text or description holds [part]. */
    private fun click(activity: android.app.Activity, part: String) {
        waitForText(activity, part)
        val n = nodes(activity).lastOrNull { SemanticsActions.OnClick in it.config && textsOf(it).any { t -> part in t } }
            ?: error("no clickable '$part': ${texts(activity)}")
        n.config[SemanticsActions.OnClick].action?.invoke()
        frame(activity)
    }

    /** Clicks the row that shows exactly [text] (a message in the list). */
    private fun clickText(activity: android.app.Activity, text: String) {
        waitForText(activity, text)
        val n = nodes(activity).lastOrNull { SemanticsActions.OnClick in it.config && textsOf(it).any { t -> t == text } }
            ?: error("no clickable '$text': ${texts(activity)}")
        n.config[SemanticsActions.OnClick].action?.invoke()
        frame(activity)
    }

    private fun longPress(activity: android.app.Activity, text: String) {
        waitForText(activity, text)
        val n = nodes(activity).lastOrNull { SemanticsActions.OnLongClick in it.config && textsOf(it).any { t -> t == text } }
            ?: error("no long-clickable '$text': ${texts(activity)}")
        n.config[SemanticsActions.OnLongClick].action?.invoke()
        frame(activity)
    }

    private fun field(activity: android.app.Activity) =
        nodes(activity).firstOrNull { SemanticsActions.SetText in it.config } ?: error("no text field: ${texts(activity)}")

    private fun fieldText(activity: android.app.Activity) = field(activity).config.getOrNull(SemanticsProperties.EditableText)?.text

    private fun type(activity: android.app.Activity, text: String) {
        frame(activity)
        field(activity).config[SemanticsActions.SetText].action?.invoke(androidx.compose.ui.text.AnnotatedString(text))
        frame(activity)
    }
}
