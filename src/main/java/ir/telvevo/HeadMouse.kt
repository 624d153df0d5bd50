package ir.telvevo

import android.os.Handler
import android.os.Looper

/**
 * Routes head-mouse gestures to whichever handler is currently registered,
 * delivering them on the main thread.
 */
object HeadMouse {
    sealed interface Gesture {
        data class Tap(val x: Float, val y: Float) : Gesture
        data class ScrollHold(val dir: ScrollDir) : Gesture
        object ScrollRelease : Gesture
        object Back : Gesture
        object Home : Gesture
        object Recents : Gesture
        object AppDrawer : Gesture
        data class VolumeHold(val up: Boolean) : Gesture
        object VolumeRelease : Gesture
    }

    enum class ScrollDir { UP, DOWN, LEFT, RIGHT }

    private val main = Handler(Looper.getMainLooper())

    /**
     * Receiver for dispatched gestures. null = nothing to route them to right
     * now; gestures are dropped.
     */
    @Volatile var gestureHandler: ((Gesture) -> Unit)? = null

    /**
     * Callable from any thread; the handler captured at call time runs on the
     * main thread.
     */
    fun dispatch(g: Gesture) {
        // Read once, so the posted call runs the handler set at dispatch time. If it is cleared or
        // replaced before the main thread runs the post, this gesture still goes to the old one.
        val handler = gestureHandler ?: return
        main.post { handler(g) }
    }
}
