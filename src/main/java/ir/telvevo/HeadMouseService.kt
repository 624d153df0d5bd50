/*
 * Turns gestures from HeadMouse into input on other apps. A handler installed on connect routes
 * each gesture to a tap, a global navigation action, an upward swipe, a repeating volume step, or
 * a chained drag that scrolls until it is released. The drag keeps one finger down by continuing
 * each stroke from the previous segment's completion callback, and its state lives in dragDir,
 * dragX, dragY and stopPending. The companion holds the connected instance, which lets other code
 * toggle HeadTrackingService through setActive and hit-test the active window through
 * clickableBoundsAt.
 */
package ir.telvevo

import android.accessibilityservice.AccessibilityService
import android.accessibilityservice.GestureDescription
import android.content.Context
import android.content.Intent
import android.graphics.Path
import android.graphics.Rect
import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo

/**
 * Accessibility service that turns the [HeadMouse] gesture stream into real
 * input on other apps: taps, scrolling drags, navigation buttons and volume.
 * Head tracking itself runs in [HeadTrackingService].
 */
class HeadMouseService : AccessibilityService() {

    override fun onAccessibilityEvent(event: AccessibilityEvent?) {}
    override fun onInterrupt() {}

    override fun onServiceConnected() {
        super.onServiceConnected()
        instance = this
        // The lambda captures this service instance, and onUnbind sets the handler back to null so
        // gestures are no longer routed here.
        HeadMouse.gestureHandler = { g -> handle(g) }
        // Tracking starts on connect only when the persisted run state is active. Otherwise a
        // later setActive(true) starts it through the stored instance.
        if (HeadMouseRunState.isActive(this)) startTracking()
    }

    private fun startTracking() {
        try {
            // Failures are logged, not rethrown, so neither onServiceConnected nor setActive is
            // interrupted by a failed start.
            androidx.core.content.ContextCompat.startForegroundService(
                this, Intent(this, HeadTrackingService::class.java)
            )
        } catch (e: Exception) {
            android.util.Log.e(TAG, "start tracking failed: ${e.message}", e)
        }
    }

    override fun onUnbind(intent: Intent?): Boolean {
        instance = null
        HeadMouse.gestureHandler = null
        // Clears the main-looper volume repeat so no further volume steps are posted after
        // unbinding.
        stopVolumeHold()
        try {
            stopService(Intent(this, HeadTrackingService::class.java))
        } catch (_: Exception) { }
        return super.onUnbind(intent)
    }

    private fun handle(g: HeadMouse.Gesture) {
        when (g) {
            is HeadMouse.Gesture.Tap -> dispatchTap(g.x, g.y)
            is HeadMouse.Gesture.ScrollHold -> startOrContinueDrag(g.dir)
            is HeadMouse.Gesture.ScrollRelease -> stopDrag()
            is HeadMouse.Gesture.Back -> performGlobalAction(GLOBAL_ACTION_BACK)
            is HeadMouse.Gesture.Home -> performGlobalAction(GLOBAL_ACTION_HOME)
            is HeadMouse.Gesture.Recents -> performGlobalAction(GLOBAL_ACTION_RECENTS)
            is HeadMouse.Gesture.AppDrawer -> dispatchAppDrawer()
            is HeadMouse.Gesture.VolumeHold -> startVolumeHold(g.up)
            is HeadMouse.Gesture.VolumeRelease -> stopVolumeHold()
        }
    }

    // ---- volume hold (repeats until released) ----

    private val volumeHandler = Handler(Looper.getMainLooper())
    /**
     * Direction of the running volume repeat, with null meaning idle. The runnable reads it on
     * each tick, so clearing it stops the loop even when a tick is already queued.
     */
    private var volumeUp: Boolean? = null
    private val volumeRunnable = object : Runnable {
        override fun run() {
            // Returning without reposting is what ends the repeat loop.
            val up = volumeUp ?: return
            adjustVolume(up)
            volumeHandler.postDelayed(this, VOLUME_REPEAT_MS)
        }
    }

    private fun startVolumeHold(up: Boolean) {
        // Repeated holds in the same direction leave the current 320 ms cadence alone. Switching
        // from up to down drops any queued tick and posts at once, so the first step in the new
        // direction happens immediately.
        if (volumeUp == up) return // already repeating this direction
        volumeUp = up
        volumeHandler.removeCallbacks(volumeRunnable)
        volumeHandler.post(volumeRunnable)
    }

    private fun stopVolumeHold() {
        volumeUp = null
        volumeHandler.removeCallbacks(volumeRunnable)
    }

    private fun adjustVolume(up: Boolean) {
        try {
            val am = getSystemService(Context.AUDIO_SERVICE) as AudioManager
            // Only the music stream is raised or lowered, one step per tick.
            val dir = if (up) AudioManager.ADJUST_RAISE else AudioManager.ADJUST_LOWER
            am.adjustStreamVolume(
                AudioManager.STREAM_MUSIC,
                dir,
                AudioManager.FLAG_SHOW_UI // show the system volume slider while changing
            )
        } catch (e: Exception) {
            android.util.Log.e(TAG, "volume adjust failed: ${e.message}", e)
        }
    }

    // ---- app drawer ----

    private fun dispatchAppDrawer() {
        // Swipe up from the lower part of the screen to open the app drawer.
        val dm = resources.displayMetrics
        val cx = dm.widthPixels / 2f
        // Example: on a 2400 px tall screen the swipe runs at the horizontal center from y=1872 up
        // to y=672 over 220 ms.
        val startY = dm.heightPixels * 0.78f
        val endY = dm.heightPixels * 0.28f
        val path = Path().apply { moveTo(cx, startY); lineTo(cx, endY) }
        val stroke = GestureDescription.StrokeDescription(path, 0, 220)
        try {
            dispatchGesture(GestureDescription.Builder().addStroke(stroke).build(), null, null)
        } catch (e: Exception) {
            android.util.Log.e(TAG, "appdrawer failed: ${e.message}", e)
        }
    }

    // ---- hit-testing ----

    /**
     * Smallest on-screen clickable node bounds containing (x,y), or null.
     * Reads the active window's accessibility tree. Capped traversal keeps it
     * cheap; smallest-by-area picks the most specific control under the point.
     */
    fun findClickableBoundsAt(x: Float, y: Float): Rect? {
        // Returns null when there is no active window root or reading it throws.
        val root = try { rootInActiveWindow } catch (_: Exception) { return null } ?: return null
        val px = x.toInt(); val py = y.toInt()
        val queue = ArrayDeque<AccessibilityNodeInfo>()
        queue.addLast(root)
        var best: Rect? = null
        var bestArea = Int.MAX_VALUE
        val b = Rect()
        var visited = 0
        // removeLast makes this a depth-first walk. Only nodes whose bounds contain the point have
        // their children queued, and after 1500 visits the best match found so far is returned.
        while (queue.isNotEmpty() && visited < MAX_NODES_SCANNED) {
            visited++
            val n = queue.removeLast()
            try {
                n.getBoundsInScreen(b)
                if (b.contains(px, py)) {
                    if (n.isClickable && n.isVisibleToUser) {
                        val area = b.width() * b.height()
                        // Zero-area bounds are skipped, and ties keep the node visited first.
                        // Example: a 1080x200 row (216000) is replaced by a 200x200 button inside
                        // it (40000).
                        if (area in 1 until bestArea) { best = Rect(b); bestArea = area }
                    }
                    // Children are queued even when this node is not clickable, because a
                    // clickable descendant can lie under the point.
                    for (i in 0 until n.childCount) {
                        n.getChild(i)?.let { child -> queue.addLast(child) }
                    }
                }
            } catch (_: Exception) { /* stale node */ }
        }
        return best
    }

    companion object {
        private const val TAG = "HeadMouse"
        /**
         * Each drag segment lasts SEGMENT_MS and moves STEP_FRAC of the screen size. The chain
         * rebases once the next point would come within EDGE_MARGIN px of any screen edge.
         */
        private const val SEGMENT_MS = 140L
        private const val STEP_FRAC = 0.07f
        private const val EDGE_MARGIN = 80f

        /**
         * Volatile so that writes from connect and unbind are visible to callers of the companion
         * functions on other threads.
         */
        @Volatile private var instance: HeadMouseService? = null
        fun isActive(context: Context): Boolean = HeadMouseRunState.isActive(context)
        /**
         * Returns null whenever no service is connected.
         */
        fun clickableBoundsAt(x: Float, y: Float): Rect? = instance?.findClickableBoundsAt(x, y)

        private const val MAX_NODES_SCANNED = 1500
        private const val VOLUME_REPEAT_MS = 320L // volume hold repeat interval

        /**
         * The run state is persisted first, so a service that connects later still starts tracking
         * even if no instance exists now.
         */
        fun setActive(context: Context, active: Boolean) {
            HeadMouseRunState.setActive(context, active)
            val s = instance ?: return
            if (active) {
                s.startTracking()
            } else {
                try { s.stopService(Intent(s, HeadTrackingService::class.java)) } catch (_: Exception) {}
            }
        }
    }

    // ---- tap ----

    private fun dispatchTap(x: Float, y: Float) {
        val path = Path().apply { moveTo(x, y) }
        // A single-point path held for 60 ms is what produces the tap at the given position.
        val stroke = GestureDescription.StrokeDescription(path, 0, 60)
        try {
            val dispatched = dispatchGesture(
                GestureDescription.Builder().addStroke(stroke).build(), null, null
            )
            android.util.Log.d(TAG, "tap @($x,$y) dispatched=$dispatched")
        } catch (e: Exception) {
            android.util.Log.e(TAG, "tap failed: ${e.message}", e)
        }
    }

    // ---- continuous drag-scroll ----

    private var dragDir: HeadMouse.ScrollDir? = null
    private var dragX = 0f
    private var dragY = 0f
    private var stopPending = false

    private fun startOrContinueDrag(dir: HeadMouse.ScrollDir) {
        // Same direction only cancels a pending stop. A different direction while a chain is
        // running just switches dragDir, and the next segment callback steps the new way. Only
        // when idle does a new chain begin.
        if (dragDir == dir) { stopPending = false; return }   // keep going same way
        if (dragDir != null) { dragDir = dir; stopPending = false; return } // change dir
        dragDir = dir; stopPending = false
        val dm = resources.displayMetrics
        dragX = dm.widthPixels / 2f
        dragY = dm.heightPixels / 2f
        // The first segment is a stationary press at screen center lasting SEGMENT_MS, left open
        // for continuation.
        val path = Path().apply { moveTo(dragX, dragY) }
        // willContinue=true so the gesture stays open for follow-up segments.
        dispatchSegment(GestureDescription.StrokeDescription(path, 0, SEGMENT_MS, true))
    }

    /**
     * Dispatch one segment and register a callback so the NEXT segment is only
     * sent AFTER this one has actually completed.
     */
    private fun dispatchSegment(stroke: GestureDescription.StrokeDescription) {
        try {
            val ok = dispatchGesture(
                GestureDescription.Builder().addStroke(stroke).build(),
                object : GestureResultCallback() {
                    // Completion of one segment is the only place the next segment, a rebase or
                    // the release gets dispatched, which keeps segments strictly sequential.
                    override fun onCompleted(gestureDescription: GestureDescription?) {
                        // This callback may itself dispatchGesture (the next
                        // segment / rebase / finishDrag). Guard the whole chain
                        // so a failure at worst aborts the drag.
                        try { onSegmentDone(stroke) } catch (e: Exception) {
                            android.util.Log.e(TAG, "drag onCompleted crashed, aborting drag safely: ${e.message}", e)
                            dragDir = null; stopPending = false
                        }
                    }
                    // Any cancellation resets the drag to idle, so the next ScrollHold starts a
                    // fresh chain from the center.
                    override fun onCancelled(gestureDescription: GestureDescription?) {
                        android.util.Log.w(TAG, "drag segment cancelled")
                        dragDir = null; stopPending = false
                    }
                },
                null
            )
            // A false return means the gesture was not dispatched and no callback will arrive, so
            // the state is reset here instead.
            if (!ok) {
                android.util.Log.w(TAG, "drag dispatch returned false")
                dragDir = null; stopPending = false
            }
        } catch (e: Exception) {
            android.util.Log.e(TAG, "drag dispatch failed: ${e.message}", e)
            dragDir = null; stopPending = false
        }
    }

    private fun onSegmentDone(stroke: GestureDescription.StrokeDescription) {
        // The drag ends here, by lifting at the current point, when stopDrag requested it or
        // dragDir was cleared.
        if (stopPending || dragDir == null) { finishDrag(stroke); return }
        val dm = resources.displayMetrics
        // Example: on a 1080x2400 screen, DOWN yields (0, 168) per 140 ms segment.
        val (dx, dy) = stepFor(dragDir!!)
        val nx = dragX + dx
        val ny = dragY + dy
        // Example for DOWN from y=1200 on a 2400 px screen: six steps reach 2208, and the seventh
        // would reach 2376, which is past 2320, so the chain rebases.
        if (nx < EDGE_MARGIN || nx > dm.widthPixels - EDGE_MARGIN ||
            ny < EDGE_MARGIN || ny > dm.heightPixels - EDGE_MARGIN
        ) {
            // Hit a screen edge: rebase on a fresh chain instead of stalling.
            val lift = Path().apply { moveTo(dragX, dragY) }
            try {
                // This ends the open stroke with a 1 ms non-continuing point at the current
                // position before the new chain restarts at center.
                dispatchGesture(
                    GestureDescription.Builder()
                        .addStroke(stroke.continueStroke(lift, 0, 1, false)).build(),
                    null, null
                )
            } catch (e: Exception) { android.util.Log.e(TAG, "rebase lift failed: ${e.message}", e) }
            dragX = dm.widthPixels / 2f
            dragY = dm.heightPixels / 2f
            val start = Path().apply { moveTo(dragX, dragY) }
            dispatchSegment(GestureDescription.StrokeDescription(start, 0, SEGMENT_MS, true))
            return
        }
        val pathTo = Path().apply { moveTo(dragX, dragY); lineTo(dragX + dx, dragY + dy) }
        // The position advances before dispatch, so the next callback steps from this segment's
        // endpoint. The next path must start where this one ends for continueStroke.
        dragX += dx; dragY += dy
        val cont = stroke.continueStroke(pathTo, 0, SEGMENT_MS, true)
        dispatchSegment(cont)
    }

    private fun finishDrag(lastStroke: GestureDescription.StrokeDescription) {
        val lift = Path().apply { moveTo(dragX, dragY) }
        try {
            dispatchGesture(
                GestureDescription.Builder()
                    .addStroke(lastStroke.continueStroke(lift, 0, 1, false)).build(),
                null, null
            )
        } catch (e: Exception) { android.util.Log.e(TAG, "drag release failed: ${e.message}", e) }
        // The state is cleared after the lift so a new ScrollHold starts a fresh chain.
        dragDir = null; stopPending = false
    }

    private fun stepFor(dir: HeadMouse.ScrollDir): Pair<Float, Float> {
        val dm = resources.displayMetrics
        val dy = dm.heightPixels * STEP_FRAC
        val dx = dm.widthPixels * STEP_FRAC
        return when (dir) {
            HeadMouse.ScrollDir.UP -> 0f to -dy
            HeadMouse.ScrollDir.DOWN -> 0f to dy
            HeadMouse.ScrollDir.LEFT -> -dx to 0f
            HeadMouse.ScrollDir.RIGHT -> dx to 0f
        }
    }

    /**
     * Ignored when no drag is running, so a stray release does not arm a stop for a later drag.
     */
    private fun stopDrag() {
        if (dragDir == null) return
        // End the chain at the next segment callback rather than cancelling
        // the in-flight stroke.
        stopPending = true
    }
}
