package ir.telvevo

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log

/**
 * مانیتور فریزهای UI: while started, a heartbeat on the main thread checks every [TICK_MS] how late
 * it runs, and logs every delay longer than [FREEZE_MS] (the main thread was blocked that long).
 * ConversationsActivity starts it in onResume and stops it in onStop, so nothing is watched while
 * the app is in the background.
 */
object FrameWatch {
    private const val TAG = "FrameWatch"
    private const val TICK_MS = 500L
    private const val FREEZE_MS = 700L

    private val handler = Handler(Looper.getMainLooper())
    private var running = false
    private var screen = ""
    private var expectedAt = 0L

    private val tick = object : Runnable {
        override fun run() {
            if (!running) return
            val lateMs = SystemClock.uptimeMillis() - expectedAt
            if (lateMs > FREEZE_MS) Log.w(TAG, "UI freeze ${lateMs}ms on $screen")
            expectedAt = SystemClock.uptimeMillis() + TICK_MS
            handler.postDelayed(this, TICK_MS)
        }
    }

    /** Must be called on the main thread. A second start only changes the screen name. */
    fun start(activity: Activity) {
        screen = activity.javaClass.simpleName
        if (running) return
        running = true
        expectedAt = SystemClock.uptimeMillis() + TICK_MS
        handler.postDelayed(tick, TICK_MS)
    }

    fun stop() {
        running = false
        handler.removeCallbacks(tick)
    }
}
