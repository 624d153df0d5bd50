package ir.telvevo.core

import android.app.AlarmManager
import ir.telvevo.BootManager
import ir.telvevo.TelveVoApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** TelveVoApplication.onCreate, as the host runs it before every test, gets through to its last steps. */
@RunWith(RobolectricTestRunner::class)
class AppOnCreateTest {
    @Test
    fun startUpRunsToTheEnd() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is TelveVoApplication)
        // The first step installs the crash reporter as the default handler.
        assertEquals("ir.telvevo", Thread.getDefaultUncaughtExceptionHandler()!!.javaClass.`package`!!.name)
        // Near the end, BootManager sets the periodic service check that BootReceiver gets.
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms
        assertTrue(alarms.any {
            shadowOf(it.operation).savedIntent.action == BootManager.ACTION_CHECK_SERVICE &&
                it.interval == AlarmManager.INTERVAL_FIFTEEN_MINUTES
        })
    }
}
