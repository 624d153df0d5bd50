/*
 * Makes an encrypted backup directly through BackupJobs with one password and empties the
 * messages. It then restores from the backup screen with a different password. It expects the
 * wrong-password message and finds no message brought back.
 */
package ir.telvevo.account

import android.app.Activity
import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import ir.telvevo.BackupJobs
import ir.telvevo.BackupRestoreActivity
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.database.ChatMessageEntity
import ir.telvevo.core.database.UserProfileEntity
import ir.telvevo.saveToken
import ir.telvevo.setBackupEncryptionEnabled
import ir.telvevo.testutil.ComposeKit
import ir.telvevo.testutil.StubServerRule
import ir.telvevo.testutil.waitUntil
import ir.telvevo.tr
import ir.telvevo.uploadBackup
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BackupWrongPasswordTest : BackupRestoreTestBase() {
    @Test
    fun restoreWithAWrongPasswordIsRefused() {
        setBackupEncryptionEnabled(app, true)
        val job = BackupJobs.run(app, "backup") { uploadBackup(app, "right-pass") }
        waitUntil("the encrypted backup is made") { job.isCompleted }
        assertTrue(backupFile().isFile)
        runBlocking { db.chatMessageDao().deleteAllMessages() }

        val screen = open()
        // The lock sign marks the server's backup as encrypted; the restore starts only once it
        // shows.
        ComposeKit.waitForText(screen, "🔒", 10000)
        restoreWithPassword(screen, "wrong-pass")

        ComposeKit.waitForText(screen, tr("backup.wrong_password", "رمز اشتباه بود"), 10000)
        // Nothing was written, so the message list stays empty after the refused restore.
        assertEquals(emptyList<String>(), messages())
    }
}
