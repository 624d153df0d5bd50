package ir.telvevo.testutil

import android.app.Activity
import android.app.Application
import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import ir.telvevo.BootManager
import ir.telvevo.BootReceiver
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Calendar
import java.util.TimeZone

/** Sets the default zone to one where it is now about noon, so "a few minutes from now" is today; returns the old one. */
fun zoneAtNoon(): TimeZone {
    val saved = TimeZone.getDefault()
    val shift = 12 - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY)
    TimeZone.setDefault(TimeZone.getTimeZone(if (shift >= 0) "GMT+$shift" else "GMT$shift"))
    return saved
}

/** Minutes after midnight, [ahead] minutes from now. */
fun minutesFromNow(ahead: Int): Int = Calendar.getInstance().let { it.get(Calendar.HOUR_OF_DAY) * 60 + it.get(Calendar.MINUTE) + ahead }

/** On the home screen: the mini-apps tab, a row's reminder button ([action]), then the reminder dialog's switch on. */
fun turnOnReminder(home: Activity, action: String) {
    ComposeKit.click(home, "مینی\u200cاَپ")
    ComposeKit.waitForText(home, action, 20_000)
    ComposeKit.click(home, action)
    waitUntil("the reminder switch") {
        ComposeKit.frame(home)
        ComposeKit.nodes(home).any { SemanticsProperties.ToggleableState in it.config }
    }
    ComposeKit.nodes(home).first { SemanticsProperties.ToggleableState in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
    ComposeKit.settle(1000)
}

/**
 * The periodic check that BootManager's repeating alarm sends (CHECK_SERVICE to BootReceiver), which runs the
 * reminder watchers; returns the reminder screen it started, or null when none was started within [realMs].
 */
fun periodicCheck(realMs: Long = 20_000): Intent? {
    val app = RuntimeEnvironment.getApplication() as Application
    while (shadowOf(app).nextStartedActivity != null) Unit
    app.sendBroadcast(Intent(app, BootReceiver::class.java).setAction(BootManager.ACTION_CHECK_SERVICE))
    val end = System.currentTimeMillis() + realMs
    while (System.currentTimeMillis() < end) {
        ComposeKit.settle(100)
        generateSequence { shadowOf(app).nextStartedActivity }
            .firstOrNull { it.component?.className == "ir.telvevo.BrushAlarmActivity" }?.let { return it }
    }
    return null
}
