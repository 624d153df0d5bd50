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
import ir.telvevo.ChatVideoRef
import ir.telvevo.FullscreenVideoActivity
import ir.telvevo.buildChatVideoIntent
import ir.telvevo.testutil.ComposeKit
import ir.telvevo.testutil.waitUntil
import ir.telvevo.tr
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/** FullscreenVideoActivity as the chat's video list and an outside app's ACTION_VIEW of a video start it. */
@RunWith(RobolectricTestRunner::class)
class FullscreenVideoModesTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val open = mutableListOf<Activity>()

    @After
    fun close() {
        ChatVideoGallery.clear()
        open.forEach { it.finish() }
        ComposeKit.idle(100)
    }

    private fun clip(name: String) = File(app.cacheDir, name).apply { writeBytes(ByteArray(2048) { it.toByte() }) }

    private fun start(intent: Intent): Activity =
        Robolectric.buildActivity(FullscreenVideoActivity::class.java, intent).setup().get().also { open += it }

    private fun players(v: View): List<PlayerView> = when (v) {
        is PlayerView -> listOf(v)
        is ViewGroup -> (0 until v.childCount).flatMap { players(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** The uri the shown page's player plays (the active page plays when ready; the others wait). */
    private fun playing(activity: Activity): List<String> {
        ComposeKit.frame(activity)
        return players(activity.window.decorView).mapNotNull { it.player }
            .filter { it.playWhenReady }
            .mapNotNull { it.currentMediaItem?.localConfiguration?.uri?.path }
    }

    /** A finger drag across the pager towards the next page (leftwards, or rightwards when the layout is RTL). */
    private fun swipeToNext(activity: Activity) {
        val v = ComposeKit.root(activity).view
        val y = v.height / 2f
        val (x0, x1) = if (AppLang.isRtl) v.width * 0.1f to v.width * 0.9f else v.width * 0.9f to v.width * 0.1f
        val t = SystemClock.uptimeMillis()
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y, 0))
        for (i in 1..10) {
            ComposeKit.idle(16)
            v.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y, 0))
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x1, y, 0))
    }

    @Test
    fun theChatVideoListOpensAtTheTappedVideoAndSwipesToTheNext() {
        val (a, b, c) = listOf("chat_a.mp4", "chat_b.mp4", "chat_c.mp4").map { clip(it) }
        // The chat publishes its playable videos; a tap on the second one builds the player's intent.
        ChatVideoGallery.publish(listOf(a, b, c).mapIndexed { i, f -> ChatVideoRef("m$i", f.absolutePath, null, i.toLong()) })
        val player = start(buildChatVideoIntent(app, "m1", b.absolutePath))
        waitUntil("the tapped video plays") { playing(player) == listOf(b.absolutePath) }
        swipeToNext(player)
        waitUntil("the next video plays after a swipe") { playing(player) == listOf(c.absolutePath) }
    }

    @Test
    fun anOutsideAppsVideoIsResolvedToThePlayerAndPlayed() {
        val clip = clip("outside.mp4")
        val view = Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(clip), "video/mp4")
        val target = app.packageManager.resolveActivity(view, 0)?.activityInfo
        assertEquals(FullscreenVideoActivity::class.java.name, target?.name)
        val player = start(Intent(view).setClassName(app, target!!.name))
        waitUntil("the outside video plays") { playing(player) == listOf(clip.absolutePath) }
        assertFalse(ComposeKit.hasText(player, tr("video.not_available", "ویدیو در دسترس نیست")))
    }
}
