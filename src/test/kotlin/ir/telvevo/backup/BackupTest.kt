/*
 * Checks that BackupJobs runs one job at a time under BackupService. The first job is held open by
 * an incomplete CompletableDeferred, so a second job started meanwhile returns at once with a
 * backup error naming the running job. Completing the gate then lets the first job return its own
 * result.
 */
package ir.telvevo.backup

import android.app.Application
import ir.telvevo.BackupJobs
import ir.telvevo.BackupService
import ir.telvevo.isBackupError
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class BackupTest {

    private val app: Application get() = RuntimeEnvironment.getApplication()

    @Test
    fun backupJobRunsUnderTheServiceAndRefusesASecondOne() {
        val gate = CompletableDeferred<Unit>()
        val first = BackupJobs.run(app, "Backup") { gate.await(); "done" }
        assertEquals(BackupService::class.java.name, shadowOf(app).nextStartedService.component!!.className)

        val second = BackupJobs.run(app, "Restore") { "restored" }
        val busy = runBlocking { second.await() }
        // The refusal comes back as the job's string result and not as an exception. isBackupError
        // recognises it, and it contains the running job's label.
        assertTrue(busy, isBackupError(busy) && busy.contains("Backup"))

        gate.complete(Unit)
        assertEquals("done", runBlocking { first.await() })
    }
}
