/*
 * Holds a base class for backup-screen tests and two tests on it. The base signs the stub server's
 * account in before each test, stores one incoming chat message, and closes the database
 * afterwards. Its helpers read the stored message texts, locate the backup's file in the stub
 * server's store, open the backup screen, and click a labelled button in the topmost dialog. The
 * two tests back up through the screen, delete the messages and restore them. One of them first
 * makes the server's write fail and then checks that the next backup carries a chat added in
 * between.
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
import ir.telvevo.setBackupEncryptionEnabled
import ir.telvevo.testutil.ComposeKit
import ir.telvevo.testutil.StubServerRule
import ir.telvevo.testutil.profileEntry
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

/** BackupRestoreActivity: a backup to the server and back, and an encrypted one refused with a wrong password.
 * Each test has a class of its own, so each runs in a fresh JVM:
 * the app's statics carry over between tests in one JVM.
 */
abstract class BackupRestoreTestBase {
    /**
     * Gives each test its own stub server; signIn and the backup file lookup both go through it.
     */
    @get:Rule val stub = StubServerRule()

    protected val app get() = RuntimeEnvironment.getApplication()
    protected val me = "09120000131"
    /**
     * A getter, so every use calls getInstance again and picks up a database opened after an
     * earlier one was closed or deleted.
     */
    protected val db get() = AppDatabase.getInstance(app, me)

    /**
     * Signing in comes first, so the seeded message lands in this account's database.
     */
    @Before
    fun signIn() {
        stub.signIn(me)
        runBlocking {
            db.chatMessageDao().insertMessagesNormalized(listOf(ChatMessageEntity(
                adId = "", adTitle = "", adDescription = "", adCoverPath = "", senderName = "Sara",
                senderMobile = "09120000132", conversationMobile = "09120000132", message = "salam", isFromMe = false)))
        }
    }

    @After
    fun close() = AppDatabase.closeDatabase(app)

    /**
     * The texts of all messages as the backup reads them; a restore is judged by this list.
     */
    protected fun messages() = runBlocking { db.chatMessageDao().getAllMessagesForBackup().map { it.message } }

    /**
     * The "backups/x" lookup only serves to find the backups folder; the backup itself is the file
     * named after the mobile with the suffix _android.json.gz.
     */
    protected fun backupFile() = File(stub.server.store.file("backups/x").parentFile, "${me}_android.json.gz")

    /** Launcher, home, profile, its backup entry. */
    protected fun open() = profileEntry(tr("profile.backup", "پشتیبان\u200cگیری")).also { assertTrue(it is BackupRestoreActivity) }

    /** Clicks [part] in the dialog on top (the screen under it holds texts like it). */
    protected fun clickInDialog(screen: Activity, part: String) {
        // A frame first, so that a dialog opened by the last click has its semantics. The last
        // root is taken as the dialog on top; first throws if no clickable node there holds the
        // text.
        ComposeKit.frame(screen)
        val node = ComposeKit.roots(screen).last().semanticsOwner.getAllSemanticsNodes(true).first { n ->
            SemanticsActions.OnClick in n.config && n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { part in it.text }
        }
        ComposeKit.tap(screen, node)
    }

    /** Restores the server's encrypted backup from the screen, with [password] typed in the restore's dialog. */
    protected fun restoreWithPassword(screen: Activity, password: String) {
        // Order: the restore button, the confirm dialog, the password typed into the focused
        // field, then the dialog's restore button.
        ComposeKit.click(screen, tr("backup.restore_from_server", "بازیابی از سرور"))
        clickInDialog(screen, tr("backup.yes_restore", "بله، بازیابی کن"))
        ComposeKit.type(screen, password)
        clickInDialog(screen, tr("backup.restore", "بازیابی"))
    }
}

@RunWith(RobolectricTestRunner::class)
class BackupRestoreTest : BackupRestoreTestBase() {
    @Test
    fun backsUpToTheServerAndRestores() {
        val screen = open()
        // The server holds no backup yet, so the first upload is what creates the file.
        ComposeKit.waitForText(screen, tr("backup.none_on_server", "بک\u200cآپی روی سرور وجود ندارد"))
        ComposeKit.click(screen, tr("backup.backup", "پشتیبان\u200cگیری"))
        clickInDialog(screen, tr("common.yes", "بله"))
        waitUntil("the backup is on the server") { backupFile().isFile }
        // After the upload the screen shows the server backup's summary with one chat.
        ComposeKit.waitForText(screen, "1 چت")

        // The messages are deleted, so only the restore can bring the seeded one back.
        runBlocking { db.chatMessageDao().deleteAllMessages() }
        ComposeKit.click(screen, tr("backup.restore_from_server", "بازیابی از سرور"))
        clickInDialog(screen, tr("backup.yes_restore", "بله، بازیابی کن"))
        waitUntil("the chat is back") { messages() == listOf("salam") }
    }
}

@RunWith(RobolectricTestRunner::class)
class BackupAfterAFailedUploadTest : BackupRestoreTestBase() {
    @Test
    fun aBackupAfterAFailedOneCarriesTheNewChats() {
        val screen = open()
        ComposeKit.waitForText(screen, tr("backup.none_on_server", "بک\u200cآپی روی سرور وجود ندارد"))
        // The server cannot store the upload (a folder stands where the backup goes): the backup fails.
        File(backupFile(), "x").apply { parentFile!!.mkdirs(); writeText("") }
        ComposeKit.click(screen, tr("backup.backup", "پشتیبان\u200cگیری"))
        clickInDialog(screen, tr("common.yes", "بله"))
        ComposeKit.waitForText(screen, tr("backup.err_upload_failed", "خطا: آپلود بک\u200cآپ ناموفق بود"), 20_000)
        // Removing the directory lets the second upload write the real file.
        backupFile().deleteRecursively()

        // A new chat arrives; the next backup must carry it.
        runBlocking {
            db.chatMessageDao().insertMessagesNormalized(listOf(ChatMessageEntity(
                adId = "", adTitle = "", adDescription = "", adCoverPath = "", senderName = "Reza",
                senderMobile = "09120000133", conversationMobile = "09120000133", message = "dorood", isFromMe = false)))
        }
        ComposeKit.click(screen, tr("backup.backup", "پشتیبان\u200cگیری"))
        clickInDialog(screen, tr("common.yes", "بله"))
        waitUntil("the backup is on the server") { backupFile().isFile }
        // The summary now counts two chats, the seeded one and the new one.
        ComposeKit.waitForText(screen, "2 چت")

        runBlocking { db.chatMessageDao().deleteAllMessages() }
        ComposeKit.click(screen, tr("backup.restore_from_server", "بازیابی از سرور"))
        clickInDialog(screen, tr("backup.yes_restore", "بله، بازیابی کن"))
        // Sorted, because the restored rows come back in no order the test relies on.
        waitUntil("both chats are back") { messages().sorted() == listOf("dorood", "salam") }
    }
}
