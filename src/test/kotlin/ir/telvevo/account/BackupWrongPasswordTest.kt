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

/** BackupRestoreActivity: a backup to the server and back, and an encrypted one refused with a wrong password. */
@RunWith(RobolectricTestRunner::class)
class BackupWrongPasswordTest {
    @get:Rule val stub = StubServerRule()

    private val app get() = RuntimeEnvironment.getApplication()
    private val me = "09120000131"
    private val db get() = AppDatabase.getInstance(app, me)

    @Before
    fun signIn() {
        val token = stub.server.store.issueToken(stub.server.store.account(me))
        AppDatabase.closeDatabase(app)
        runBlocking {
            db.userProfileDao().insertUserProfile(UserProfileEntity(name = "Me", mobile = me, avatarUri = null, token = token))
            db.chatMessageDao().insertMessagesNormalized(listOf(ChatMessageEntity(
                adId = "", adTitle = "", adDescription = "", adCoverPath = "", senderName = "Sara",
                senderMobile = "09120000132", conversationMobile = "09120000132", message = "salam", isFromMe = false)))
        }
        saveToken(app, token)
    }

    @After
    fun close() = AppDatabase.closeDatabase(app)

    private fun waitUntil(what: String, realMs: Long = 10000, check: () -> Boolean) {
        val end = System.currentTimeMillis() + realMs
        while (System.currentTimeMillis() < end) {
            if (check()) return
            ComposeKit.idle(50); Thread.sleep(50)
        }
        error("timed out: $what")
    }

    private fun messages() = runBlocking { db.chatMessageDao().getAllMessagesForBackup().map { it.message } }

    private fun backupFile() = File(stub.server.store.file("backups/x").parentFile, "${me}_android.json.gz")

    private fun open() = Robolectric.buildActivity(BackupRestoreActivity::class.java, Intent(app, BackupRestoreActivity::class.java)).setup().get()

    /** Clicks [part] in the dialog on top (the screen under it holds texts like it). */
    private fun clickInDialog(screen: Activity, part: String) {
        ComposeKit.frame(screen)
        val node = ComposeKit.roots(screen).last().semanticsOwner.getAllSemanticsNodes(true).first { n ->
            SemanticsActions.OnClick in n.config && n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { part in it.text }
        }
        ComposeKit.tap(screen, node)
    }

    @Test
    fun restoreWithAWrongPasswordIsRefused() {
        setBackupEncryptionEnabled(app, true)
        val job = BackupJobs.run(app, "backup") { uploadBackup(app, "right-pass") }
        waitUntil("the encrypted backup is made") { job.isCompleted }
        assertTrue(backupFile().isFile)
        runBlocking { db.chatMessageDao().deleteAllMessages() }

        val screen = open()
        ComposeKit.waitForText(screen, "🔒", 10000)
        ComposeKit.click(screen, tr("backup.restore_from_server", "بازیابی از سرور"))
        clickInDialog(screen, tr("backup.yes_restore", "بله، بازیابی کن"))
        ComposeKit.type(screen, "wrong-pass")
        clickInDialog(screen, tr("backup.restore", "بازیابی"))

        ComposeKit.waitForText(screen, tr("backup.wrong_password", "رمز اشتباه بود"), 10000)
        assertEquals(emptyList<String>(), messages())
    }
}
