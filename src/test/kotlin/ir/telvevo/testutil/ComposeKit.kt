package ir.telvevo.testutil

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.ByteArrayOutputStream
import java.io.File
import java.time.Duration

/** Reads and drives a Compose screen under Robolectric through its semantics tree, as a user would. */
object ComposeKit {

    /** Runs the main looper for [ms] of simulated time, so coroutines, animations and posts go on. */
    fun idle(ms: Long = 100) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Lets background threads (Dispatchers.IO, OkHttp) finish while the main looper keeps running. */
    fun settle(realMs: Long = 1500, step: Long = 50) {
        val end = System.currentTimeMillis() + realMs
        while (System.currentTimeMillis() < end) { idle(step); Thread.sleep(step) }
    }

    fun root(activity: Activity): ViewRootForTest =
        find(activity.window.decorView) ?: error("no compose view in ${activity.javaClass.simpleName}")

    /** The activity's compose root, then those of the dialogs it shows (a Compose Dialog is a window of its own). */
    fun roots(activity: Activity): List<ViewRootForTest> =
        listOfNotNull(find(activity.window.decorView)) +
            ShadowDialog.getShownDialogs().filter { it.isShowing }.mapNotNull { d -> d.window?.let { find(it.decorView) } }

    private val onePixel = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)

    /** Lays the screens out as a frame would: nothing draws under Robolectric, and lazy lists compose rows in layout. */
    fun frame(activity: Activity) {
        idle(20)
        roots(activity).forEach { runCatching { it.view.draw(Canvas(onePixel)) } }
    }

    private fun find(v: View): ViewRootForTest? {
        if (v is ViewRootForTest) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))?.let { return it }
        return null
    }

    fun nodes(activity: Activity): List<SemanticsNode> =
        roots(activity).flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }

    /** Every text and content description on screen. */
    fun texts(activity: Activity): List<String> = nodes(activity).flatMap { n ->
        n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()
    }

    fun hasText(activity: Activity, part: String) = texts(activity).any { part in it }

    /** Waits (main looper and real time) until [part] shows, or fails with what is on screen. */
    fun waitForText(activity: Activity, part: String, realMs: Long = 5000) {
        val end = System.currentTimeMillis() + realMs
        while (System.currentTimeMillis() < end) {
            frame(activity)
            if (hasText(activity, part)) return
            idle(30); Thread.sleep(50)
        }
        error("'$part' not on screen: ${texts(activity)}")
    }

    /** Clicks the clickable node that holds [part] in its merged text or content description. */
    fun click(activity: Activity, part: String) {
        val node = nodes(activity).firstOrNull { n ->
            SemanticsActions.OnClick in n.config && (
                n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { part in it.text } ||
                    n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().any { part in it })
        } ?: error("no clickable '$part': ${texts(activity)}")
        tap(activity, node)
    }

    /** A real touch at the centre of [node]. */
    fun tap(activity: Activity, node: SemanticsNode) {
        val root = roots(activity).first { r -> r.semanticsOwner.getAllSemanticsNodes(true).any { it.id == node.id } }
        val b = node.boundsInWindow
        val loc = IntArray(2).also { root.view.getLocationInWindow(it) }
        val x = b.center.x - loc[0]; val y = b.center.y - loc[1]
        val t = SystemClock.uptimeMillis()
        root.view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        idle(50)
        root.view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
        idle()
    }

    /** Taps the clickable node whose text is exactly [label] (a dialog's confirm, not a button that holds the word). */
    fun tapExact(activity: Activity, label: String) {
        waitForText(activity, label)
        tap(activity, nodes(activity).last { n ->
            SemanticsActions.OnClick in n.config && n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == label }
        })
    }

    /** Types into the editable node that [index] picks (in screen order). */
    fun type(activity: Activity, text: String, index: Int = 0) {
        val node = nodes(activity).filter { SemanticsActions.SetText in it.config }.getOrNull(index)
            ?: error("no text field #$index: ${texts(activity)}")
        node.config[SemanticsActions.SetText].action?.invoke(androidx.compose.ui.text.AnnotatedString(text))
        idle()
    }

    /** Writes a PNG of the activity's window to target/screens/NAME.png (needs @GraphicsMode(NATIVE)). */
    fun screenshot(activity: Activity, name: String): File {
        val decor = activity.window.decorView
        val bmp = Bitmap.createBitmap(decor.width.coerceAtLeast(1), decor.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bmp))
        // into memory first: writing straight to a FileOutputStream needs --add-opens java.base/java.io
        val png = ByteArrayOutputStream().also { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return File("target/screens/$name.png").apply { parentFile?.mkdirs(); writeBytes(png.toByteArray()) }
    }
}

/** Waits (main looper and real time) until [check] holds, or fails naming [what]. */
fun waitUntil(what: String, realMs: Long = 20_000, check: () -> Boolean) {
    val end = System.currentTimeMillis() + realMs
    while (System.currentTimeMillis() < end) {
        if (check()) return
        ComposeKit.idle(50); Thread.sleep(50)
    }
    error("timed out: $what")
}
