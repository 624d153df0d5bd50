package ir.telvevo

import android.app.Activity
import android.content.Intent
import ir.telvevo.testutil.ComposeKit
import ir.telvevo.testutil.StubServerRule
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start command: boots TelveVoApplication, launches SplashActivity the way a tap on the launcher icon
 * does (the launcher's MAIN/LAUNCHER intent), with the server stand-in running and the app pointed at it, then
 * follows each screen that it opens and writes a PNG of each to target/screens/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {
    @get:Rule val stub = StubServerRule()

    @Test
    fun launcherStartsSplashWhichLeadsANewUserToLogin() {
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val screens = follow(launch)
        assertEquals(listOf("SplashActivity", "LoginActivity"), screens.take(2))
    }

    /** Starts [first], then each activity that the one before started, and screenshots each. */
    private fun follow(first: Intent, max: Int = 4): List<String> {
        val seen = mutableListOf<String>()
        var intent: Intent? = first
        while (intent != null && seen.size < max) {
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName(intent.component!!.className) as Class<out Activity>
            val activity = Robolectric.buildActivity(cls, intent).setup().get()
            ComposeKit.settle(1000)
            seen += cls.simpleName
            if (activity.window.decorView.width > 0) ComposeKit.screenshot(activity, "${seen.size}-${cls.simpleName}")
            intent = shadowOf(activity).nextStartedActivity
        }
        return seen
    }
}
