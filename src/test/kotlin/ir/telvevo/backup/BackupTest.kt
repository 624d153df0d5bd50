package ir.telvevo.backup

import android.app.Application
import android.util.Base64
import ir.telvevo.BackupCrypto
import ir.telvevo.BackupJobs
import ir.telvevo.BackupService
import ir.telvevo.isBackupError
import java.io.File
import javax.crypto.AEADBadTagException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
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
        assertTrue(busy, isBackupError(busy) && busy.contains("Backup"))

        gate.complete(Unit)
        assertEquals("done", runBlocking { first.await() })
    }

    @Test
    fun encryptedBackupWithWrongPasswordIsRefused() {
        val plain = File.createTempFile("bkp", ".json").apply { writeText("{\"chats\":[]}") }
        val enc = File.createTempFile("bkp", ".bin")
        val (salt, iv) = BackupCrypto.encryptFileToFile(plain, enc, "right-pass")
        val payload = JSONObject().put("salt", salt).put("iv", iv)
            .put("ciphertext", Base64.encodeToString(enc.readBytes(), Base64.NO_WRAP))

        assertEquals("{\"chats\":[]}", BackupCrypto.decrypt(payload, "right-pass"))
        try {
            BackupCrypto.decrypt(payload, "wrong-pass")
            throw AssertionError("a wrong password was accepted")
        } catch (expected: AEADBadTagException) {
        }
    }
}
