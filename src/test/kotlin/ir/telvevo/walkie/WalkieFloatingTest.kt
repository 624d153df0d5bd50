package ir.telvevo.walkie

import android.app.Application
import android.provider.Settings
import android.view.WindowManager
import ir.telvevo.WalkieFloatingService
import ir.telvevo.WalkieFloatingServiceKt
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowWindowManagerImpl

/**
 * The floating walkie button as launchWalkieFloating starts it: without the overlay grant it opens that settings page and
 * starts nothing; with it (and the microphone) it runs as foreground service 4477 and keeps one button over other apps
 * until it is destroyed.
 */
@RunWith(RobolectricTestRunner::class)
class WalkieFloatingTest {

    private val app: Application get() = RuntimeEnvironment.getApplication()

    @Test
    fun theFloatingButtonAsksForTheOverlayThenRunsInTheForeground() {
        shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO)
        ShadowSettings.setCanDrawOverlays(false)
        WalkieFloatingServiceKt.launchWalkieFloating(app, "Team", "g1", "@g1")
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(app).nextStartedActivity.action)
        assertNull(shadowOf(app).nextStartedService)

        ShadowSettings.setCanDrawOverlays(true)
        WalkieFloatingServiceKt.launchWalkieFloating(app, "Team", "g1", "@g1")
        val start = shadowOf(app).nextStartedService
        assertEquals(WalkieFloatingService::class.java.name, start.component?.className)
        val service = Robolectric.buildService(WalkieFloatingService::class.java, start).create().startCommand(0, 1)
        val shadow = shadowOf(service.get())
        assertEquals(4477, shadow.lastForegroundNotificationId)
        assertEquals("Team", shadow.lastForegroundNotification.extras.getCharSequence("android.title").toString())
        assertEquals(1, overlays(service.get()))
        service.destroy()
        assertEquals(0, overlays(service.get()))
    }

    private fun overlays(service: WalkieFloatingService): Int =
        Shadow.extract<ShadowWindowManagerImpl>(service.getSystemService(WindowManager::class.java)).views.size
}
