package ir.telvevo.testutil

import android.app.Activity
import android.content.Intent
import ir.telvevo.SplashActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The way a user starts a job: a tap on the launcher icon (SplashActivity with MAIN/LAUNCHER), then each screen that
 * the app itself starts. For a signed-in user (StubServerRule.signIn) [launchFromIcon] returns the home screen.
 */
fun launchFromIcon(): Activity {
    val app = RuntimeEnvironment.getApplication()
    val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, SplashActivity::class.java)
    return followTo(Robolectric.buildActivity(SplashActivity::class.java, launcher).setup().get())
}

/**
 * Waits for the screen that [from] starts next and opens it with that intent, as the system would. Intents that name
 * no screen of the app (the system's permission dialog) are passed over.
 */
fun followTo(from: Activity, realMs: Long = 20_000): Activity {
    var next: Intent? = null
    waitUntil("a screen started from ${from.javaClass.simpleName}", realMs) {
        next = shadowOf(from).nextStartedActivity
        next != null && next!!.component != null
    }
    val type = Class.forName(next!!.component!!.className).asSubclass(Activity::class.java)
    return Robolectric.buildActivity(type, next).setup().get()
}
