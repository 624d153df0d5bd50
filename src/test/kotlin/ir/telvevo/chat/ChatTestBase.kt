package ir.telvevo.chat

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import ir.telvevo.ChatActivity
import ir.telvevo.WebSocketService
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.database.UserProfileEntity
import ir.telvevo.testutil.StubServerRule
import ir.telvevo.testutil.launchFromIcon
import java.security.KeyFactory
import java.security.KeyPairGenerator
import java.security.MessageDigest
import java.security.SecureRandom
import java.security.spec.ECGenParameterSpec
import java.security.spec.X509EncodedKeySpec
import java.util.Base64
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import javax.crypto.Cipher
import javax.crypto.KeyAgreement
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Rule
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController

/**
 * What the chat screen tests share: a signed-in user and a second account (the peer) on the server stand-in, the
 * peer driven as a plain WebSocket client, and the screen read and driven through its semantics, popups and dialogs
 * included. [prefix] starts both accounts' mobiles.
 */
abstract class ChatTestBase(private val prefix: String) {
    @get:Rule val stub = StubServerRule()

    protected val app get() = RuntimeEnvironment.getApplication()
    protected lateinit var me: String
    protected lateinit var peer: String
    protected var service: ServiceController<WebSocketService>? = null
    private val peerInbox = LinkedBlockingQueue<JSONObject>()
    protected var peerSocket: WebSocket? = null

    @Before
    fun signIn() {
        // A fresh pair of accounts per test, so each test has its own database and chats.
        val n = (System.nanoTime() % 1_000_000).toString().padStart(6, '0')
        me = "$prefix$n" + "1"
        peer = "$prefix$n" + "2"
        val a = stub.server.store.account(me)
        a.profile.addProperty("name", "Ali")
        val token = stub.server.store.issueToken(a)
        stub.server.store.account(peer).profile.addProperty("name", "Bahar")
        runBlocking {
            AppDatabase.getInstance(app, me).userProfileDao()
                .insertUserProfile(UserProfileEntity(name = "Ali", mobile = me, avatarUri = null, token = token))
        }
    }

    /** The screens a test leaves open are closed by [StubServerRule]. */
    @After
    fun stop() {
        peerSocket?.close(1000, null)
        service?.destroy()
    }

    protected fun <T : android.app.Activity> open(type: Class<T>, intent: Intent): T =
        Robolectric.buildActivity(type, intent).setup().get()

    /** The direct chat with the peer, as a contact row opens it. */
    protected fun open(): ActivityController<ChatActivity> =
        Robolectric.buildActivity(ChatActivity::class.java, directChatIntent()).setup()

    /** The chat as a user opens it: the launcher icon, the home screen, a tap on the chat's row (showing [rowText]). */
    protected fun openFromHome(rowText: String): ChatActivity = openControllerFromHome(rowText).get()

    /** As [openFromHome], keeping the chat's controller for a test that pauses and closes the chat. */
    protected fun openControllerFromHome(rowText: String): ActivityController<ChatActivity> {
        val home = launchFromIcon()
        while (org.robolectric.Shadows.shadowOf(home).nextStartedActivity != null) Unit
        click(home, rowText)
        var next: Intent? = null
        waitUntil("the chat starts") { next = org.robolectric.Shadows.shadowOf(home).nextStartedActivity; next?.component != null }
        return Robolectric.buildActivity(ChatActivity::class.java, next).setup()
    }

    protected fun messagesOfMine() = runBlocking { AppDatabase.getInstance(app, me).chatMessageDao().getAllMessagesForBackup() }

    // ── The app's socket and the peer's ──
    protected fun startSocketService() {
        service = Robolectric.buildService(WebSocketService::class.java).create().startCommand(0, 1)
        waitUntil("the app's socket signs in", 20_000) { WebSocketService.isAuthenticated() }
    }

    protected fun connectPeer() {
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

    /** The peer's app calls the server over HTTP with the peer's token ([body] makes it a POST). */
    protected fun peerHttp(path: String, body: JSONObject? = null): JSONObject {
        val token = stub.server.store.issueToken(stub.server.store.account(peer))
        val rb = Request.Builder().url(stub.server.baseUrl() + path).header("Authorization", "Bearer $token")
        if (body != null) rb.post(body.toString().toRequestBody("application/json".toMediaType()))
        return OkHttpClient().newCall(rb.build()).execute().use { JSONObject(it.body!!.string()) }
    }

    protected fun peerReceives(type: String, seconds: Long = 20): JSONObject? {
        val end = System.currentTimeMillis() + seconds * 1000
        while (System.currentTimeMillis() < end) {
            val m = peerInbox.poll(100, TimeUnit.MILLISECONDS)
            if (m == null) { pump(50); continue }
            if (m.optString("type") == type) return m
        }
        return null
    }

    private var lastSentAt = 0L

    /** The peer sends a text to me; returns its messageId once the server has it. */
    protected fun peerSends(text: String): String {
        val id = "m-" + System.nanoTime()
        // Each text its own millisecond: the chat tells messages apart by their time (selection, reply, delete).
        lastSentAt = maxOf(System.currentTimeMillis(), lastSentAt + 1)
        peerSocket!!.send(JSONObject().put("type", "chat_message").put("receiver", me).put("message", text)
            .put("timestamp", lastSentAt).put("messageId", id).toString())
        assertNotNull(peerReceives("message_ack"))
        return id
    }

    /** The peer's device publishes a key of its own, so secure chat can be turned on with the peer. */
    protected fun peerPublishesADeviceKey() {
        val pub = KeyPairGenerator.getInstance("EC").apply { initialize(ECGenParameterSpec("secp256r1")) }.generateKeyPair().public
        peerHttp("/chat/e2e/device-key", JSONObject().put("device_id", "peer-dev").put("pub", Base64.getEncoder().encodeToString(pub.encoded)))
    }

    protected fun gcm(mode: Int, key: ByteArray, iv: ByteArray, data: ByteArray): ByteArray =
        Cipher.getInstance("AES/GCM/NoPadding").run { init(mode, SecretKeySpec(key, "AES"), GCMParameterSpec(128, iv)); doFinal(data) }

    /**
     * The peer's app turns secure chat on, with its own device key: a new chat key wrapped for my published device
     * (ECDH, SHA-256, AES-GCM). Returns the chat key's version and the key.
     */
    protected fun peerTurnsSecureOn(): Pair<Int, ByteArray> {
        var mine = JSONArray()
        waitUntil("my device key is published") { mine = peerHttp("/chat/e2e/device-key?mobile=$me").getJSONArray("devices"); mine.length() > 0 }
        val myDevice = mine.getJSONObject(0)
        val peerKeys = KeyPairGenerator.getInstance("EC").apply { initialize(ECGenParameterSpec("secp256r1")) }.generateKeyPair()
        val kek = MessageDigest.getInstance("SHA-256").digest(KeyAgreement.getInstance("ECDH").run {
            init(peerKeys.private)
            doPhase(KeyFactory.getInstance("EC").generatePublic(X509EncodedKeySpec(Base64.getDecoder().decode(myDevice.getString("pub")))), true)
            generateSecret()
        })
        val chatKey = ByteArray(32).also { SecureRandom().nextBytes(it) }
        val iv = ByteArray(12).also { SecureRandom().nextBytes(it) }
        val b64 = Base64.getEncoder()
        val ver = peerHttp("/chat/e2e/chat-key", JSONObject().put("peer", me).put("enabled", true)
            .put("from_pub", b64.encodeToString(peerKeys.public.encoded))
            .put("wraps", JSONArray().put(JSONObject().put("device_id", myDevice.getString("device_id"))
                .put("iv", b64.encodeToString(iv)).put("wrapped", b64.encodeToString(gcm(Cipher.ENCRYPT_MODE, kek, iv, chatKey))))))
            .getInt("version")
        return ver to chatKey
    }

    /** [text] sealed with a chat key, as the peer's app sends it. */
    protected fun sealed(ver: Int, chatKey: ByteArray, text: String): String {
        val iv = ByteArray(12).also { SecureRandom().nextBytes(it) }
        val b64 = Base64.getEncoder()
        return "E2E1:$ver:${b64.encodeToString(iv)}:${b64.encodeToString(gcm(Cipher.ENCRYPT_MODE, chatKey, iv, text.toByteArray()))}"
    }

    /** The extras OpenDirectChat puts when a contact row opens a direct chat. */
    protected fun directChatIntent() = Intent(app, ChatActivity::class.java).apply {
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
    protected fun pump(ms: Long) {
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

    protected fun waitUntil(what: String, realMs: Long = 20_000, check: () -> Boolean) {
        val end = System.currentTimeMillis() + realMs
        while (System.currentTimeMillis() < end) {
            if (check()) return
            pump(50); Thread.sleep(50)
        }
        error("timed out: $what")
    }

    /** Waits until a notification's text is [text] ([what] tells which). */
    protected fun waitForNotification(what: String, text: String) {
        val nm = shadowOf(app.getSystemService(NotificationManager::class.java))
        waitUntil(what) { nm.allNotifications.any { it.extras.getCharSequence(Notification.EXTRA_TEXT)?.toString() == text } }
    }

    private fun rootOf(v: android.view.View): androidx.compose.ui.platform.ViewRootForTest? {
        if (v is androidx.compose.ui.platform.ViewRootForTest) return v
        if (v is android.view.ViewGroup) for (i in 0 until v.childCount) rootOf(v.getChildAt(i))?.let { return it }
        return null
    }

    protected fun roots(activity: android.app.Activity): List<androidx.compose.ui.platform.ViewRootForTest> {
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

    protected fun nodes(activity: android.app.Activity): List<SemanticsNode> =
        roots(activity).flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }

    protected fun textsOf(n: SemanticsNode) = n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
        n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()

    protected fun texts(activity: android.app.Activity) = nodes(activity).flatMap { textsOf(it) }

    private val onePixel = android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888)

    /** Lays the windows out as a frame would: lazy lists compose their rows only in layout, and nothing draws here. */
    protected fun frame(activity: android.app.Activity) {
        pump(50)
        roots(activity).forEach { runCatching { it.view.draw(android.graphics.Canvas(onePixel)) } }
    }

    protected fun waitForText(activity: android.app.Activity, part: String, realMs: Long = 20_000) {
        val end = System.currentTimeMillis() + realMs
        while (System.currentTimeMillis() < end) {
            frame(activity)
            if (texts(activity).any { part in it }) return
            Thread.sleep(50)
        }
        error("'$part' not on screen: ${texts(activity)}")
    }

    /** Runs the click action of the last clickable node whose text or description holds [part]. */
    protected fun click(activity: android.app.Activity, part: String) {
        waitForText(activity, part)
        val n = nodes(activity).lastOrNull { SemanticsActions.OnClick in it.config && textsOf(it).any { t -> part in t } }
            ?: error("no clickable '$part': ${texts(activity)}")
        n.config[SemanticsActions.OnClick].action?.invoke()
        frame(activity)
    }

    /** Clicks the row that shows exactly [text] (a message in the list). */
    protected fun clickText(activity: android.app.Activity, text: String) {
        waitForText(activity, text)
        val n = nodes(activity).lastOrNull { SemanticsActions.OnClick in it.config && textsOf(it).any { t -> t == text } }
            ?: error("no clickable '$text': ${texts(activity)}")
        n.config[SemanticsActions.OnClick].action?.invoke()
        frame(activity)
    }

    protected fun longPress(activity: android.app.Activity, text: String) {
        waitForText(activity, text)
        val n = nodes(activity).lastOrNull { SemanticsActions.OnLongClick in it.config && textsOf(it).any { t -> t == text } }
            ?: error("no long-clickable '$text': ${texts(activity)}")
        n.config[SemanticsActions.OnLongClick].action?.invoke()
        frame(activity)
    }

    protected fun field(activity: android.app.Activity) =
        nodes(activity).firstOrNull { SemanticsActions.SetText in it.config } ?: error("no text field: ${texts(activity)}")

    protected fun fieldText(activity: android.app.Activity) = field(activity).config.getOrNull(SemanticsProperties.EditableText)?.text

    protected fun type(activity: android.app.Activity, text: String) {
        frame(activity)
        field(activity).config[SemanticsActions.SetText].action?.invoke(androidx.compose.ui.text.AnnotatedString(text))
        frame(activity)
    }

    protected fun hasText(activity: android.app.Activity, part: String) = texts(activity).any { part in it }

    protected fun waitGone(activity: android.app.Activity, part: String, realMs: Long = 20_000) {
        val end = System.currentTimeMillis() + realMs
        while (System.currentTimeMillis() < end) {
            frame(activity)
            if (!hasText(activity, part)) return
            Thread.sleep(50)
        }
        error("'$part' still on screen")
    }
}
