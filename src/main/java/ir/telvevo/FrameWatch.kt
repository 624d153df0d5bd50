package ir.telvevo

import android.app.Activity
import android.util.Log
import android.view.Choreographer

/**
 * مانیتور فریزهای UI: while started, watches the gap between drawn frames on the main thread and
 * logs every gap longer than [FREEZE_MS]. ConversationsActivity starts it in onResume and stops it
 * in onStop, so nothing is watched while the app is in the background.
 */
object FrameWatch {
    private const val TAG = "FrameWatch"
    private const val FREEZE_MS = 700L

    private var running = false
    private var screen = ""
    private var lastFrameNanos = 0L

    private val callback = object : Choreographer.FrameCallback {
        override fun doFrame(frameTimeNanos: Long) {
            if (!running) return
            if (lastFrameNanos != 0L) {
                val gapMs = (frameTimeNanos - lastFrameNanos) / 1_000_000
                if (gapMs > FREEZE_MS) Log.w(TAG, "UI freeze ${gapMs}ms on $screen")
            }
            lastFrameNanos = frameTimeNanos
            Choreographer.getInstance().postFrameCallback(this)
        }
    }

    /** Must be called on the main thread. A second start only changes the screen name. */
    fun start(activity: Activity) {
        screen = activity.javaClass.simpleName
        if (running) return
        running = true
        lastFrameNanos = 0L
        Choreographer.getInstance().postFrameCallback(callback)
    }

    fun stop() {
        running = false
        Choreographer.getInstance().removeFrameCallback(callback)
    }
}
