/*
 * Runs the head-mouse accessibility service and the head-tracking service under Robolectric and
 * follows gestures from one to the other. Gestures the tracker emits reach the mouse service,
 * which performs a global action or dispatches a tap stroke. While GazeTypingActivity is open, the
 * tracker's gestures are held back and the screen returns the typed text as its result. The mouse
 * service must be marked active and connected before the tracker is set up.
 */
package ir.telvevo.devices

import android.accessibilityservice.AccessibilityService
import android.app.Activity
import android.content.Intent
import ir.telvevo.GazeTypingActivity
import ir.telvevo.HeadMouse
import ir.telvevo.HeadMouseService
import ir.telvevo.HeadTrackingService
import ir.telvevo.testutil.ComposeKit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Hands-free control: head gestures become accessibility actions; the gaze keyboard returns what was typed. */
@RunWith(RobolectricTestRunner::class)
class HandsFreeTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @After
    fun clear() {
        HeadMouse.gestureHandler = null
        // The gaze screen suppresses the tracker. Resetting it here means the next test starts
        // with the tracker sending, whatever this one left.
        HeadTrackingService.setSuppressed(app, false)
    }

    /** The system connects the accessibility service once the user enables it in the accessibility settings. */
    private fun connect(service: HeadMouseService) {
        // onServiceConnected is protected, so it is reached by reflection to run the step the
        // system runs when it binds the service.
        AccessibilityService::class.java.getDeclaredMethod("onServiceConnected").apply { isAccessible = true }.invoke(service)
    }

    @Test
    fun headGesturesBecomeAccessibilityActions() {
        // The active flag is stored before connecting, since connecting with it on starts the
        // tracker, as the next assertion shows.
        HeadMouseService.setActive(app, true)
        val mouse = Robolectric.setupService(HeadMouseService::class.java)
        connect(mouse)
        // The head mouse was left on, so connecting starts the camera tracker in the foreground.
        assertEquals(HeadTrackingService::class.java.name, shadowOf(app).nextStartedService.component?.className)
        val tracker = Robolectric.setupService(HeadTrackingService::class.java)

        tracker.emit(HeadMouse.Gesture.Back)
        tracker.emit(HeadMouse.Gesture.Tap(120f, 340f))
        // The gestures are emitted first, and idle() then lets the queued work run before the
        // shadow is read.
        ComposeKit.idle()
        val shadow = shadowOf(mouse)
        assertEquals(listOf(AccessibilityService.GLOBAL_ACTION_BACK), shadow.globalActionsPerformed)
        val tap = shadow.gesturesDispatched.single().description().getStroke(0)
        // The tap is one 60 ms stroke whose path begins at the gesture's point, so its bounds'
        // left and top equal 120 and 340.
        assertEquals(60L, tap.duration)
        val bounds = android.graphics.RectF().also { tap.path.computeBounds(it, true) }
        assertEquals(120f, bounds.left); assertEquals(340f, bounds.top)
    }

    @Test
    fun gazeKeyboardReturnsTypedTextAndHoldsTheTrackerMeanwhile() {
        HeadMouseService.setActive(app, true)
        val mouse = Robolectric.setupService(HeadMouseService::class.java)
        connect(mouse)
        val tracker = Robolectric.setupService(HeadTrackingService::class.java)

        val screen = Robolectric.buildActivity(GazeTypingActivity::class.java, Intent(app, GazeTypingActivity::class.java)).setup().get()
        // While the gaze keyboard has the camera, the head tracker sends nothing.
        tracker.emit(HeadMouse.Gesture.Home)
        ComposeKit.idle()
        // An empty list shows the Home gesture was held back rather than passed on as a global
        // action.
        assertTrue(shadowOf(mouse).globalActionsPerformed.isEmpty())

        // Each key is clicked by its label in turn, so the four letters spell the text expected
        // below.
        for (k in listOf("س", "ل", "ا", "م")) ComposeKit.click(screen, k)
        ComposeKit.click(screen, "تمام")
        assertTrue(screen.isFinishing)
        // Pressing "تمام" finishes the screen with RESULT_OK and puts the typed text under
        // EXTRA_TYPED_TEXT.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals("سلام", shadowOf(screen).resultIntent.getStringExtra(GazeTypingActivity.EXTRA_TYPED_TEXT))
    }
}
