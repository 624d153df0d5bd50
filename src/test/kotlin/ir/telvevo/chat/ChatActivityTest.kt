package ir.telvevo.chat

import android.content.Intent
import ir.telvevo.ChatActivity
import ir.telvevo.WebSocketService
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.database.ChatMessageEntity
import ir.telvevo.core.database.UserProfileEntity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import ir.telvevo.testutil.StubServerRule
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
 * The chat screen as its callers open it, against the server stand-in, with a second account (the peer) driven
 * as a plain WebSocket client.
 */
@RunWith(RobolectricTestRunner::class)
class ChatActivityTest {
    @get:Rule val stub = StubServerRule()

    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var me: String
    private lateinit var peer: String
    private var service: ServiceController<WebSocketService>? = null
    private val peerInbox = LinkedBlockingQueue<JSONObject>()
    private var peerSocket: WebSocket? = null

    @Before
    fun signIn() {
        // A fresh pair of accounts per test, so each test has its own database and chats.
        val n = (System.nanoTime() % 1_000_000).toString().padStart(6, '0')
        me = "0912$n" + "1"
        peer = "0912$n" + "2"
        val a = stub.server.store.account(me)
        a.profile.addProperty("name", "Ali")
        val token = stub.server.store.issueToken(a)
        stub.server.store.account(peer).profile.addProperty("name", "Bahar")
        runBlocking {
            AppDatabase.getInstance(app, me).userProfileDao()
                .insertUserProfile(UserProfileEntity(name = "Ali", mobile = me, avatarUri = null, token = token))
        }
    }

    /**
     * The screens a test opens are closed after it: a screen left open keeps its coroutines, and their calls to
     * AppDatabase.getInstance with the old test's context switch the one open database back to the old account.
     */
    private val opened = mutableListOf<org.robolectric.android.controller.ActivityController<*>>()

    private fun <T : android.app.Activity> open(type: Class<T>, intent: Intent): T =
        Robolectric.buildActivity(type, intent).setup().also { opened.add(it) }.get()

    @After
    fun stop() {
        opened.forEach { runCatching { it.pause().stop().destroy() } }
        peerSocket?.close(1000, null)
        service?.destroy()
    }

    private fun startSocketService() {
        service = Robolectric.buildService(WebSocketService::class.java).create().startCommand(0, 1)
        waitUntil("the app's socket signs in") { WebSocketService.isAuthenticated() }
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

    private fun peerReceives(type: String, seconds: Long = 8): JSONObject? {
        val end = System.currentTimeMillis() + seconds * 1000
        while (System.currentTimeMillis() < end) {
            val m = peerInbox.poll(100, TimeUnit.MILLISECONDS)
            if (m == null) { pump(50); continue }
            if (m.optString("type") == type) return m
        }
        return null
    }

    /**
     * Runs the main looper for [ms] of its clock, one task at a time. Robolectric's idleFor runs every task that is
     * due, and each frame request moves its clock on by a frame, so a loop that waits on every frame (the Popup of an
     * open menu polls its place on screen each frame) keeps idleFor from ever returning; one task at a time, the
     * clock passes the end after a few frames.
     */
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

    private fun waitUntil(what: String, realMs: Long = 8000, check: () -> Boolean) {
        val end = System.currentTimeMillis() + realMs
        while (System.currentTimeMillis() < end) {
            if (check()) return
            pump(50); Thread.sleep(50)
        }
        error("timed out: $what")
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

    private fun peerSends(text: String): JSONObject {
        peerSocket!!.send(JSONObject().put("type", "chat_message").put("receiver", me).put("message", text)
            .put("timestamp", System.currentTimeMillis()).put("messageId", "m-" + System.nanoTime()).toString())
        return peerReceives("message_ack")!!
    }

    private fun messagesOfMine() = runBlocking { AppDatabase.getInstance(app, me).chatMessageDao().getAllMessagesForBackup() }

    @Test
    fun directChatSendsToThePeerAndShowsItsAnswer() {
        startSocketService()
        connectPeer()
        val chat = Robolectric.buildActivity(ChatActivity::class.java, directChatIntent()).setup().get()
        waitForText(chat, "Bahar")

        type(chat, "سلام بهار")
        click(chat, "ارسال")
        waitForText(chat, "سلام بهار", 8000)
        val got = peerReceives("chat_message")
        assertNotNull("the peer gets the text", got)
        assertEquals("سلام بهار", got!!.optString("message"))
        assertEquals(me, got.optString("sender"))
        // The server's ack moves it on from SAVED.
        waitUntil("my message leaves SAVED") {
            messagesOfMine().any { it.message == "سلام بهار" && it.messageStatus != ChatMessageEntity.MESSAGE_STATUS_SAVED }
        }

        peerSends("درود علی")
        waitForText(chat, "درود علی", 8000)
    }

    @Test
    fun aMessageSentWhileAwayShowsWhenTheChatOpens() {
        connectPeer()
        peerSends("پیامِ قدیمی")
        startSocketService()
        val chat = open(ChatActivity::class.java, directChatIntent())
        waitForText(chat, "پیامِ قدیمی", 8000)
        // Seen on screen: the peer gets the read receipt.
        val read = peerReceives("messages_read")
        assertNotNull("the peer is told it was read", read)
        assertEquals(me, read!!.getJSONObject("data").optString("reader"))
    }

    @Test
    fun deleteForEveryoneWhileOfflineIsQueuedAndSentOnReconnect() {
        startSocketService()
        connectPeer()
        val chat = open(ChatActivity::class.java, directChatIntent())
        waitForText(chat, "Bahar")
        type(chat, "اشتباه")
        click(chat, "ارسال")
        val sent = peerReceives("chat_message")!!

        // The socket goes away: the delete cannot be sent.
        service!!.destroy(); service = null
        waitUntil("the socket is down") { WebSocketService.activeSocket == null }

        waitForText(chat, "اشتباه")
        longPress(chat, "اشتباه")
        click(chat, "حذف")
        click(chat, "حذف برای همه")
        val db = AppDatabase.getInstance(app, me)
        waitUntil("the message is gone from my chat") { messagesOfMine().none { it.message == "اشتباه" && !it.isDeleted } }
        waitUntil("the delete waits in the queue") {
            runBlocking { db.pendingActionDao().getAll().orEmpty() }.any { JSONObject(it.actionJson).optString("type") == "delete_message" }
        }

        // Back online: the queued delete goes out and the peer drops the message.
        startSocketService()
        val del = peerReceives("message_deleted")
        assertNotNull("the peer is told", del)
        assertEquals(sent.optString("messageId"), del!!.getJSONArray("messageIds").getString(0))
        waitUntil("the queue is empty") { runBlocking { db.pendingActionDao().getAll().orEmpty() }.isEmpty() }
    }

    @Test
    fun deleteForMeCanBeUndone() {
        connectPeer()
        peerSends("نگهش دار")
        startSocketService()
        val chat = open(ChatActivity::class.java, directChatIntent())
        waitForText(chat, "نگهش دار", 8000)
        longPress(chat, "نگهش دار")
        click(chat, "حذف")
        click(chat, "حذف برای من")
        // Gone from the chat at once; the bar offers undo for a few seconds before the delete is final.
        waitForText(chat, "واگرد")
        assertTrue(messagesOfMine().none { it.message == "نگهش دار" && !it.isDeleted })
        click(chat, "واگرد")
        waitForText(chat, "نگهش دار", 8000)
    }

    @Test
    fun editingMyMessageReachesThePeer() {
        startSocketService()
        connectPeer()
        val chat = open(ChatActivity::class.java, directChatIntent())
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
        assertEquals(sent.optString("messageId"), edited!!.optString("messageId"))
        assertEquals("ساعت ۶", edited.optString("message"))
        waitForText(chat, "ساعت ۶")
    }

    @Test
    fun aPeersPermissionRequestIsAnsweredFromItsDialog() {
        startSocketService()
        connectPeer()
        // The extras SecurePerm.onRequest puts when a peer's request arrives.
        val intent = Intent(app, ir.telvevo.SecurePermRequestActivity::class.java)
            .putExtra("req_id", "r-1").putExtra("from_mobile", peer).putExtra("from_name", "Bahar")
            .putExtra("kind", "copy").putExtra("at", System.currentTimeMillis())
        val dialog = open(ir.telvevo.SecurePermRequestActivity::class.java, intent)
        waitForText(dialog, "Bahar")
        click(dialog, "اجازه می دهم")
        val answer = peerReceives("secure_perm_response")
        assertNotNull("the peer gets the answer", answer)
        assertEquals("r-1", answer!!.optString("req_id"))
        assertTrue(answer.optBoolean("allow"))
        assertTrue(dialog.isFinishing)
    }

    @Test
    fun secureChatSealsTextsForThePeersDevice() {
        // The peer's device publishes its key, as the peer's own app does when it opens a chat.
        val peerKeys = java.security.KeyPairGenerator.getInstance("EC")
            .apply { initialize(java.security.spec.ECGenParameterSpec("secp256r1")) }.generateKeyPair()
        val b64e = java.util.Base64.getEncoder(); val b64d = java.util.Base64.getDecoder()
        val peerToken = stub.server.store.issueToken(stub.server.store.account(peer))
        fun peerHttp(path: String, body: JSONObject? = null): JSONObject {
            val rb = Request.Builder().url(stub.server.baseUrl() + path).header("Authorization", "Bearer $peerToken")
            if (body != null) rb.post(okhttp3.RequestBody.create("application/json".toMediaType(), body.toString()))
            return OkHttpClient().newCall(rb.build()).execute().use { JSONObject(it.body!!.string()) }
        }
        peerHttp("/chat/e2e/device-key", JSONObject().put("device_id", "peer-dev").put("pub", b64e.encodeToString(peerKeys.public.encoded)))

        startSocketService()
        connectPeer()
        val chat = open(ChatActivity::class.java, directChatIntent())
        waitForText(chat, "Bahar")
        click(chat, "بیشتر")
        click(chat, "روشن کردنِ چت امن")
        val notice = peerReceives("chat_message")
        assertTrue("the peer is told in the chat", JSONObject(notice!!.optString("message")).optBoolean("on"))

        type(chat, "رمزِ در")
        click(chat, "ارسال")
        val sealed = peerReceives("chat_message")!!.optString("message")
        assertTrue("only sealed text goes out: $sealed", sealed.startsWith("E2E1:"))
        waitForText(chat, "رمزِ در")

        // The peer's device opens it with its own wrap of the chat key.
        val (ver, iv, body) = sealed.removePrefix("E2E1:").split(":")
        val wrap = peerHttp("/chat/e2e/chat-key?peer=$me&device_id=peer-dev&version=$ver")
        val ka = javax.crypto.KeyAgreement.getInstance("ECDH").apply {
            init(peerKeys.private)
            doPhase(java.security.KeyFactory.getInstance("EC").generatePublic(
                java.security.spec.X509EncodedKeySpec(b64d.decode(wrap.getString("from_pub")))), true)
        }
        val kek = java.security.MessageDigest.getInstance("SHA-256").digest(ka.generateSecret())
        fun open(key: ByteArray, ivB64: String, dataB64: String) = javax.crypto.Cipher.getInstance("AES/GCM/NoPadding").run {
            init(javax.crypto.Cipher.DECRYPT_MODE, javax.crypto.spec.SecretKeySpec(key, "AES"),
                javax.crypto.spec.GCMParameterSpec(128, b64d.decode(ivB64)))
            doFinal(b64d.decode(dataB64))
        }
        val chatKey = open(kek, wrap.getString("iv"), wrap.getString("wrapped"))
        assertEquals("رمزِ در", String(open(chatKey, iv, body)))
    }

    @Test
    fun aScheduledMessageWaitsOnTheServerAndCanBeCancelled() {
        startSocketService()
        connectPeer()
        val chat = open(ChatActivity::class.java, directChatIntent())
        waitForText(chat, "Bahar")
        type(chat, "فردا صبح")
        click(chat, "پیام زمان")
        click(chat, "ارسال زمان")
        // Sent with its time; the server keeps it, and its ack marks it scheduled.
        waitUntil("the server keeps it") {
            messagesOfMine().any { it.message == "فردا صبح" && it.messageStatus == ChatMessageEntity.MESSAGE_STATUS_SCHEDULED }
        }
        assertNull("the peer does not get it yet", peerReceives("chat_message", 1))

        longPress(chat, "فردا صبح")
        click(chat, "لغو ارسال زمان")
        waitGone(chat, "فردا صبح")
        assertTrue(messagesOfMine().none { it.message == "فردا صبح" })
        waitUntil("the server drops it") { stub.server.log().any { it.startsWith("WS SCHEDULE CANCELLED") } }
    }

    @Test
    fun aGroupTheServerNoLongerHasOpensWithoutAnInput() {
        // The extras a group row (GroupsContentItemContent) puts.
        val intent = Intent(app, ChatActivity::class.java).apply {
            putExtra("usermobile", "gone1")
            putExtra("username", "تیم قدیمی")
            putExtra("avatarPath", "")
            putExtra("isGroup", true)
            putExtra("groupId", "@gone1")
            putExtra("uniqueId", "gone1")
            putExtra("memberCount", 3)
        }
        val chat = open(ChatActivity::class.java, intent)
        waitForText(chat, "تیم قدیمی")
        waitForText(chat, "این فضا حذف شده است", 8000)
        assertFalse("no field to write in", nodes(chat).any { (_, n) -> SemanticsActions.SetText in n.config })
    }

    // ── The screen, its dialogs and its menus' popups (each a window of its own) ──
    private fun findRoot(v: android.view.View): androidx.compose.ui.platform.ViewRootForTest? {
        if (v is androidx.compose.ui.platform.ViewRootForTest) return v
        if (v is android.view.ViewGroup) for (i in 0 until v.childCount) findRoot(v.getChildAt(i))?.let { return it }
        return null
    }

    /** The activity's window first, then every other window on screen: dialogs, and the popups a menu opens. */
    private fun roots(activity: android.app.Activity): List<androidx.compose.ui.platform.ViewRootForTest> {
        val wmg = Class.forName("android.view.WindowManagerGlobal")
        @Suppress("UNCHECKED_CAST")
        val windows = wmg.getDeclaredField("mViews").apply { isAccessible = true }
            .get(wmg.getMethod("getInstance").invoke(null)) as List<android.view.View>
        val decor = activity.window.decorView
        // Windows of an earlier test's activities stay on the list: only this activity's own are read.
        fun ownedBy(v: android.view.View): Boolean {
            var c: android.content.Context? = v.context
            while (c != null) {
                if (c === activity) return true
                c = (c as? android.content.ContextWrapper)?.baseContext
            }
            return false
        }
        return (listOf(decor) + windows.filter { it !== decor && it.isShown }).mapNotNull { findRoot(it) }
            .filter { it.view.rootView === decor || ownedBy(it.view) }.distinct()
    }

    private fun nodes(activity: android.app.Activity) = roots(activity).flatMap { r ->
        r.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true).map { r to it }
    }

    private fun texts(activity: android.app.Activity): List<String> = nodes(activity).flatMap { (_, n) ->
        n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()
    }

    private fun hasText(activity: android.app.Activity, part: String) = texts(activity).any { part in it }

    /** Lays the screen out, as a frame would: lazy lists compose their rows only in layout, and nothing draws here. */
    private fun frame(activity: android.app.Activity) {
        pump(50)
        // A draw runs the compose view's pending measure and layout.
        roots(activity).forEach { runCatching { it.view.draw(android.graphics.Canvas(onePixel)) } }
    }

    private val onePixel = android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888)

    private fun waitForText(activity: android.app.Activity, part: String, realMs: Long = 8000) {
        val end = System.currentTimeMillis() + realMs
        while (System.currentTimeMillis() < end) {
            frame(activity)
            if (hasText(activity, part)) return
            Thread.sleep(50)
        }
        error("'$part' not on screen: ${texts(activity)}")
    }

    private fun waitGone(activity: android.app.Activity, part: String, realMs: Long = 8000) {
        val end = System.currentTimeMillis() + realMs
        while (System.currentTimeMillis() < end) {
            frame(activity)
            if (!hasText(activity, part)) return
            Thread.sleep(50)
        }
        error("'$part' still on screen")
    }

    private fun node(activity: android.app.Activity, clickable: Boolean, match: (String) -> Boolean) =
        nodes(activity).lastOrNull { (_, n) ->
            (!clickable || SemanticsActions.OnClick in n.config) && (
                n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { match(it.text) } ||
                    n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().any(match))
        }

    /** Clicks the clickable node that holds [part] through its click action (as a screen reader gives it). */
    private fun click(activity: android.app.Activity, part: String) {
        waitForText(activity, part)
        val (_, n) = node(activity, true) { part in it } ?: error("no clickable '$part': ${texts(activity)}")
        n.config[SemanticsActions.OnClick].action?.invoke()
        frame(activity)
    }

    /** A long press, through the row's own long-click action (as a screen reader gives it). */
    private fun longPress(activity: android.app.Activity, text: String) {
        waitForText(activity, text)
        val (_, n) = nodes(activity).lastOrNull { (_, n) ->
            SemanticsActions.OnLongClick in n.config && n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text }
        } ?: error("no long-clickable '$text': ${texts(activity)}")
        n.config[SemanticsActions.OnLongClick].action?.invoke()
        frame(activity)
    }

    /**
     * Types into the field. The screen puts the chat's saved draft into the field once it has read it, and on a
     * loaded machine that can come after the first typing: the text is typed again until it stays. The field only
     * passes on a text that differs from the last one typed, so it is emptied first.
     */
    private fun type(activity: android.app.Activity, text: String) {
        fun field() = nodes(activity).firstOrNull { (_, n) -> SemanticsActions.SetText in n.config }?.second
            ?: error("no text field: ${texts(activity)}")
        repeat(20) { attempt ->
            frame(activity)
            if (attempt > 0) field().config[SemanticsActions.SetText].action?.invoke(androidx.compose.ui.text.AnnotatedString(""))
            field().config[SemanticsActions.SetText].action?.invoke(androidx.compose.ui.text.AnnotatedString(text))
            repeat(3) { frame(activity); Thread.sleep(100) }
            if (field().config.getOrNull(SemanticsProperties.EditableText)?.text == text) return
        }
        error("'$text' does not stay in the field")
    }
}
