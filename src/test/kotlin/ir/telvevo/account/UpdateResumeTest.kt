/*
 * Checks that an update download broken off by the stub server resumes where it stopped. The
 * server fails chunk requests from index 3, and the screen reports the failure. The user taps
 * download again, and the second service run must ask only for the chunks still missing and write
 * the whole apk.
 */
package ir.telvevo.account

import ir.telvevo.ApkDownloadService
import ir.telvevo.UpdateActivity
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.database.UserProfileEntity
import ir.telvevo.saveToken
import ir.telvevo.testutil.ComposeKit
import ir.telvevo.testutil.StubServerRule
import java.io.File
import kotlin.random.Random
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.UpdateRoutes

@RunWith(RobolectricTestRunner::class)
class UpdateResumeTest : UpdateTestBase() {
    @Test
    fun anInterruptedDownloadResumesWhereItStopped() {
        val update = UpdateRoutes.state(stub.server)
        update.publish(stub.server.store, "telvevo-201.0.601.apk", "201.0.601", apk, false)
        // From chunk 3 on, the server breaks requests off. The base's apk is five 64 KiB blocks
        // plus 1000 bytes, so chunks 3, 4 and 5 are left for later.
        update.failFrom = 3
        val screen = updateScreen()
        ComposeKit.waitForText(screen, "201.0.601")
        ComposeKit.click(screen, "دانلود و نصب")
        runStartedService()
        waitUntil("the download breaks off") { ApkDownloadService.state.value is ApkDownloadService.Companion.State.Failed }

        val asked = update.chunkRequests.getValue("telvevo-201.0.601.apk")
        // Requests counted so far belong to the failed run; the second run's requests are the ones
        // after this index.
        val before = asked.size
        // -1 is set before the retry so that the second run can reach Done.
        update.failFrom = -1
        // The user presses the button again once the screen reports the failure.
        ComposeKit.waitForText(screen, ir.telvevo.tr("update.download_failed", "دانلود ناموفق بود — لطفاً دوباره تلاش کنید"))
        ComposeKit.frame(screen)
        ComposeKit.click(screen, "دانلود و نصب")
        runStartedService()
        waitUntil("the download completes") { ApkDownloadService.state.value is ApkDownloadService.Companion.State.Done }

        // Only the missing chunks are asked for again, in order.
        assertEquals(listOf(3, 4, 5), asked.drop(before))
        assertArrayEquals(apk, File(ApkDownloadService.apkDir(app), "telvevo-201.0.601.apk").readBytes())
        // containsAll rather than equality, since the first run may also have asked for chunk 3
        // before it failed.
        assertTrue(asked.take(before).containsAll(listOf(0, 1, 2)))
    }
}
