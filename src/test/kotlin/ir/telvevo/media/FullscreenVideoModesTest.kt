/*
 * Drives FullscreenVideoActivity under Robolectric from three starting points: a tap on a
 * downloaded video in a chat, leaving and returning to that screen, and an ACTION_VIEW intent from
 * another app. Each test writes fake video files to disk. Where a chat is needed, it inserts chat
 * messages directly into AppDatabase and then reaches the player from the launcher by taps. The
 * playing helper searches the window for PlayerViews and returns the paths of those set to play
 * when ready. Assertions can therefore require that exactly one page plays the expected file.
 * Every activity the tests reach goes into open, so close can finish it and reset the shared
 * gallery and database afterwards.
 */
package ir.telvevo.media

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.media3.ui.PlayerView
import ir.telvevo.AppLang
import ir.telvevo.ChatVideoGallery
import ir.telvevo.FullscreenVideoActivity
import ir.telvevo.core.data.resolveChatId
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.database.ChatMessageEntity
import ir.telvevo.testutil.ComposeKit
import ir.telvevo.testutil.StubServerRule
import ir.telvevo.testutil.launchFromIcon
import ir.telvevo.testutil.tapThrough
import ir.telvevo.testutil.waitUntil
import ir.telvevo.tr
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.util.ReflectionHelpers
import java.io.File

/** FullscreenVideoActivity as a tap on a chat's video message and an outside app's ACTION_VIEW of a video start it. */
@RunWith(RobolectricTestRunner::class)
class FullscreenVideoModesTest {
    /**
     * The stub server that signIn talks to and that the messages' url fields point at; as a JUnit
     * rule it wraps each test.
     */
    @get:Rule val stub = StubServerRule()

    /**
     * A getter rather than a stored value, so every use asks Robolectric for the current test's
     * application.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val me = "09120000191"
    private val peer = "09120000192"
    /**
     * Activities reached by a test; close finishes each one so none stays alive into the next
     * test.
     */
    private val open = mutableListOf<Activity>()

    @After
    fun close() {
        // ChatVideoGallery is reached as a singleton, so it is cleared here to keep one test's
        // video list out of the next.
        ChatVideoGallery.clear()
        open.forEach { it.finish() }
        // The 100 ms of idling after finishing gives the activities' teardown a chance to run
        // before the database is closed below.
        ComposeKit.idle(100)
        AppDatabase.closeDatabase(app)
    }

    /**
     * Puts a clip of the given name directly in the cache folder, as the outside-app test needs.
     */
    private fun clip(name: String) = clip(File(app.cacheDir, name))
    /**
     * Creates missing folders such as downloads/videos on first use, then writes 2048 bytes whose
     * values count up and wrap as bytes (index 200 becomes -56). The result is a non-empty file at
     * the path the player is given, not a decodable video.
     */
    private fun clip(file: File) = file.apply { parentFile?.mkdirs(); writeBytes(ByteArray(2048) { it.toByte() }) }

    /**
     * setup() moves the activity through create, start and resume before it is returned and
     * recorded in open.
     */
    private fun start(intent: Intent): Activity =
        Robolectric.buildActivity(FullscreenVideoActivity::class.java, intent).setup().get().also { open += it }

    /**
     * PlayerView is checked before ViewGroup because a PlayerView is itself a ViewGroup. A found
     * player is returned without searching its own children.
     */
    private fun players(v: View): List<PlayerView> = when (v) {
        is PlayerView -> listOf(v)
        is ViewGroup -> (0 until v.childCount).flatMap { players(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** The uri the shown page's player plays (the active page plays when ready; the others wait). */
    private fun playing(activity: Activity): List<String> {
        ComposeKit.frame(activity)
        // Pages with no player attached are dropped. Uri.fromFile paths match File.absolutePath,
        // so the result can be compared with the clips' absolute paths; it is empty while
        // everything is paused.
        return players(activity.window.decorView).mapNotNull { it.player }
            .filter { it.playWhenReady }
            .mapNotNull { it.currentMediaItem?.localConfiguration?.uri?.path }
    }

    /** A finger drag across the pager towards the next page (leftwards, or rightwards when the layout is RTL). */
    private fun swipeToNext(activity: Activity) {
        val v = ComposeKit.root(activity).view
        val y = v.height / 2f
        // For a 1080-pixel-wide root in a left-to-right layout, the drag runs from x0 = 972 to x1
        // = 108, at half the view's height.
        val (x0, x1) = if (AppLang.isRtl) v.width * 0.1f to v.width * 0.9f else v.width * 0.9f to v.width * 0.1f
        val t = SystemClock.uptimeMillis()
        // Every event carries the same downTime t, which ties the down, moves and up into one
        // gesture.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y, 0))
        // Ten moves, each a tenth of the way, with 16 ms of idling before each. At i = 5 the
        // finger sits at 540 in the example above.
        for (i in 1..10) {
            ComposeKit.idle(16)
            v.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y, 0))
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x1, y, 0))
    }

    @Test
    fun theChatVideoListOpensAtTheTappedVideoAndSwipesToTheNext() {
        stub.signIn(me)
        // Three videos the peer sent, already downloaded into the chat's videos folder (in that order).
        val (a, b, c) = listOf("chat_a.mp4", "chat_b.mp4", "chat_c.mp4").map { clip(File(app.filesDir, "downloads/videos/$it")) }
        runBlocking {
            // Message i gets id m0, m1 or m2 and timestamp 7000, 8000 or 9000, so the time order
            // is a, b, c.
            listOf(a, b, c).forEachIndexed { i, f ->
                val content = JSONObject().put("type", "chat_file").put("url", stub.server.baseUrl() + "/chatfiles/" + f.name)
                    .put("fileName", f.name).put("mimeType", "video/mp4").put("size", f.length()).toString()
                // localVideoPath points the message at the clip written above, and chatId comes
                // from the same pair of numbers used to sign in.
                AppDatabase.getInstance(app, me).chatMessageDao().insertMessage(ChatMessageEntity(
                    messageId = "m$i", adId = "", adTitle = "", adDescription = "", adCoverPath = "", senderName = "Bahar",
                    senderMobile = peer, chatId = resolveChatId(me, peer), message = content, isFromMe = false,
                    timestamp = 7000L + i * 1000L, localVideoPath = f.absolutePath))
            }
        }
        // From the launcher: the chat's row on the home list, then a tap on the second video's message.
        val chat = tapThrough(launchFromIcon(), "Bahar")
        // tapThrough returns the activity the tap started; it is added to open by hand because
        // start() was not used.
        val player = tapThrough(chat, "chat_b.mp4").also { open += it }
        // The list must equal exactly b's path, so a playing neighbour page would fail this wait.
        waitUntil("the tapped video plays") { playing(player) == listOf(b.absolutePath) }
        swipeToNext(player)
        // Only c may play after the swipe; b still playing would make the list differ.
        waitUntil("the next video plays after a swipe") { playing(player) == listOf(c.absolutePath) }
    }

    @Test
    fun leavingTheScreenPausesTheVideoAndComingBackPlaysItAgain() {
        stub.signIn(me)
        val a = clip(File(app.filesDir, "downloads/videos/chat_a.mp4"))
        runBlocking {
            val content = JSONObject().put("type", "chat_file").put("url", stub.server.baseUrl() + "/chatfiles/" + a.name)
                .put("fileName", a.name).put("mimeType", "video/mp4").put("size", a.length()).toString()
            AppDatabase.getInstance(app, me).chatMessageDao().insertMessage(ChatMessageEntity(
                messageId = "m0", adId = "", adTitle = "", adDescription = "", adCoverPath = "", senderName = "Bahar",
                senderMobile = peer, chatId = resolveChatId(me, peer), message = content, isFromMe = false,
                timestamp = 7000L, localVideoPath = a.absolutePath))
        }
        // The home row, then the video message, each reached by one tap.
        val player = tapThrough(tapThrough(launchFromIcon(), "Bahar"), "chat_a.mp4").also { open += it }
        waitUntil("the tapped video plays") { playing(player) == listOf(a.absolutePath) }
        // The activity came from a tap, so the test holds no ActivityController. The controller
        // Robolectric keeps on the activity's shadow is read by reflection to drive its lifecycle.
        val screen = ReflectionHelpers.getField<ActivityController<*>>(shadowOf(player), "controller")
        // Pause then stop is the order the platform uses when a screen is left.
        screen.pause().stop()
        waitUntil("the video pauses while the screen is left") { playing(player).isEmpty() }
        // Restart then resume mirrors coming back to a stopped screen.
        screen.restart().resume()
        waitUntil("the video plays again on return") { playing(player) == listOf(a.absolutePath) }
    }

    @Test
    fun anOutsideAppsVideoIsResolvedToThePlayerAndPlayed() {
        val clip = clip("outside.mp4")
        val view = Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(clip), "video/mp4")
        // Asks the package manager which activity the manifest routes a video/mp4 file uri to; the
        // assertion below requires it to be FullscreenVideoActivity.
        val target = app.packageManager.resolveActivity(view, 0)?.activityInfo
        assertEquals(FullscreenVideoActivity::class.java.name, target?.name)
        // Intent(view) copies the action, data and type, and setClassName makes it explicit for
        // the activity resolved above.
        val player = start(Intent(view).setClassName(app, target!!.name))
        waitUntil("the outside video plays") { playing(player) == listOf(clip.absolutePath) }
        // The video.not_available text must be absent once the outside clip plays.
        assertFalse(ComposeKit.hasText(player, tr("video.not_available", "ویدیو در دسترس نیست")))
    }
}
