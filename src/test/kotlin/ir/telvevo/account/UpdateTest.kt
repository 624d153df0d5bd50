/*
 * Drives the update screen against a stub server that publishes a release. The user taps download,
 * and the test runs the ApkDownloadService that the screen started. It then checks either the
 * installer intent and the saved apk, or that a reopened screen follows the running download.
 * UpdateTestBase holds the shared steps. Robolectric does not run started services by itself, so
 * runStartedService finds the service's start intent and runs it by hand. waitUntil polls in real
 * time until the service's state or the screen shows the expected step.
 */
package ir.telvevo.account

import android.content.Intent
import ir.telvevo.ApkDownloadService
import ir.telvevo.UpdateActivity
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.testutil.ComposeKit
import ir.telvevo.testutil.StubServerRule
import ir.telvevo.testutil.profileEntry
import java.io.File
import kotlin.random.Random
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.UpdateRoutes

/** UpdateActivity and ApkDownloadService: a release downloaded in chunks and handed to the installer; a broken-off download resumes.
 * Each test has a class of its own, so each runs in a fresh JVM:
 * the app's statics carry over between tests in one JVM.
 */
abstract class UpdateTestBase {
    @get:Rule val stub = StubServerRule()

    /**
     * A getter, so that each test reads the application Robolectric set up for it.
     */
    protected val app get() = RuntimeEnvironment.getApplication()
    protected val me = "09120000141"
    /**
     * The fixed seed 7 gives the same bytes on every run. The size is 5 * 64 * 1024 + 1000 =
     * 328,680 bytes, just over five 64 KiB blocks.
     */
    protected val apk = Random(7).nextBytes(5 * 64 * 1024 + 1000)

    @Before
    fun signIn() {
        stub.signIn(me)
    }

    /**
     * Closes the app database after each test so it is not left open when the test ends.
     */
    @After
    fun close() = AppDatabase.closeDatabase(app)

    /**
     * Checks roughly every 100 ms (50 ms of UI idling plus a 50 ms sleep) until check is true.
     * After realMs of wall-clock time it fails, with the service's current state in the message.
     */
    protected fun waitUntil(what: String, realMs: Long = 15000, check: () -> Boolean) {
        val end = System.currentTimeMillis() + realMs
        while (System.currentTimeMillis() < end) {
            if (check()) return
            ComposeKit.idle(50); Thread.sleep(50)
        }
        error("timed out: $what (${ApkDownloadService.state.value})")
    }

    /** Launcher, home, profile, its update entry. */
    protected fun updateScreen() = profileEntry(ir.telvevo.tr("profile.update", "به\u200cروزرسانی برنامه")) as UpdateActivity

    /** Runs the service for the intent that ApkDownloadService.start sent. */
    protected fun runStartedService() {
        var start: Intent? = null
        waitUntil("the download service is started") {
            // Drains the started-service queue, dropping intents for other services. The break
            // leaves start null when the queue is empty, so waitUntil tries again.
            while (start == null) {
                val next = shadowOf(app).nextStartedService ?: break
                if (next.component?.className == ApkDownloadService::class.java.name) start = next
            }
            start != null
        }
        // Runs the service with the intent found: onCreate, then onStartCommand with flags 0 and
        // start id 1.
        Robolectric.buildService(ApkDownloadService::class.java, start).create().startCommand(0, 1)
    }
}

@RunWith(RobolectricTestRunner::class)
class UpdateTest : UpdateTestBase() {
    @Test
    fun downloadsTheNewReleaseAndOpensTheInstaller() {
        UpdateRoutes.state(stub.server).publish(stub.server.store, "telvevo-201.0.600.apk", "201.0.600", apk, false)
        val screen = updateScreen()
        ComposeKit.waitForText(screen, "201.0.600")
        ComposeKit.click(screen, "دانلود و نصب")
        runStartedService()

        // peek leaves the intent queued so that the next line can take it.
        waitUntil("the installer is opened") { shadowOf(screen).peekNextStartedActivity() != null }
        val install = shadowOf(screen).nextStartedActivity
        // ACTION_VIEW with the apk MIME type is the intent that opens the package installer.
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        // Every byte of the release must be in the saved file.
        assertArrayEquals(apk, File(ApkDownloadService.apkDir(app), "telvevo-201.0.600.apk").readBytes())
    }
}

@RunWith(RobolectricTestRunner::class)
class UpdateFollowTest : UpdateTestBase() {
    @Test
    fun theReopenedScreenFollowsTheRunningDownload() {
        UpdateRoutes.state(stub.server).publish(stub.server.store, "telvevo-201.0.602.apk", "201.0.602", apk, false)
        val first = updateScreen()
        ComposeKit.waitForText(first, "201.0.602")
        ComposeKit.click(first, "دانلود و نصب")
        // The user goes back and opens the update screen again while the download runs.
        ComposeKit.click(first, "Back")
        val again = updateScreen()
        ComposeKit.waitForText(again, ir.telvevo.tr("update.downloading", "در حال دانلود"))
        // The service only runs here, so the reopened screen has already shown downloading before
        // the service did any work.
        runStartedService()
        // Allows up to 15 s for the download to finish and the screen to move on to installing.
        ComposeKit.waitForText(again, ir.telvevo.tr("update.installing", "در حال نصب"), 15000)
    }
}
