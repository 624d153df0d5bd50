/*
 * Tests one encrypted backup that covers many sections at once. It seeds a secure-chat key with a
 * message sealed by it, rows in many database tables, a wallpaper file, several shared-preference
 * files, a second registered account and the backup settings, then uploads an encrypted backup
 * through BackupJobs. Next it closes and deletes the account's database, clears the listed
 * preference files and removes the wallpaper folder. After signing in again it restores from the
 * backup screen with the same password. It then checks each seeded value, the schedules re-synced
 * from the stub server, and that the sealed message opens in the chat.
 */
package ir.telvevo.account

import ir.telvevo.AccountEntry
import ir.telvevo.AccountsRegistry
import ir.telvevo.BackupJobs
import ir.telvevo.BackupSchedule
import ir.telvevo.BrushAlarmPrefs
import ir.telvevo.SecureChat
import ir.telvevo.WallpaperChoice
import ir.telvevo.core.data.resolveChatId
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.database.BanooScheduleEntity
import ir.telvevo.core.database.CallLogEntity
import ir.telvevo.core.database.ChatLockSecretEntity
import ir.telvevo.core.database.ChatMessageEntity
import ir.telvevo.core.database.ChatNotificationSettings
import ir.telvevo.core.database.DraftEntity
import ir.telvevo.core.database.FavoriteAdEntity
import ir.telvevo.core.database.GuardScheduleEntity
import ir.telvevo.core.database.PinnedMiniAppEntity
import ir.telvevo.core.database.RecentMediaEntity
import ir.telvevo.isBackupEncryptionEnabled
import ir.telvevo.loadBackupSchedule
import ir.telvevo.loadWallpaperChoice
import ir.telvevo.saveBackupSchedule
import ir.telvevo.saveWallpaperChoice
import ir.telvevo.setBackupEncryptionEnabled
import ir.telvevo.testutil.ComposeKit
import ir.telvevo.testutil.launchFromIcon
import ir.telvevo.testutil.tapThrough
import ir.telvevo.testutil.waitUntil
import ir.telvevo.uploadBackup
import ir.telvevo.wallpaperFileFor
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.HealthRoutes

@RunWith(RobolectricTestRunner::class)
class BackupRestoreAllTest : BackupRestoreTestBase() {
    /**
     * The other party's mobile: it names the secure-chat key entries, and it is the peer of the
     * seeded message, call and mute setting.
     */
    private val peer = "09120000132"
    /**
     * Preference files wiped before the restore; each holds a value that the assertions expect the
     * backup to bring back.
     */
    private val prefFiles = listOf("secure_chat", "chat_display_names", "chat_wallpapers", "AccountsRegistry", "brush_alarm_prefs", "backup_schedule")

    /** What an encrypted backup of each section brings back on a cleared phone, restored from the backup screen. */
    @Test
    fun anEncryptedBackupBringsBackEverySection() {
        // A secure chat with Sara whose key this device holds, and a text sealed with it.
        SecureChat.prefs(app).edit().putInt("ver_$peer", 1).putBoolean("on_$peer", true)
            .putString("k_${peer}_1", java.util.Base64.getEncoder().encodeToString(ByteArray(32) { it.toByte() })).commit()
        // Three known bytes, so after the restore the file can be compared byte for byte at the
        // same path.
        val wallpaper = wallpaperFileFor(app, "chat-1").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        runBlocking {
            // SecureChat.encrypt needs the key committed just above; the !! fails the test at once
            // if it returns null.
            db.chatMessageDao().insertMessagesNormalized(listOf(ChatMessageEntity(
                adId = "", adTitle = "", adDescription = "", adCoverPath = "", senderName = "Sara", senderMobile = peer,
                conversationMobile = peer, chatId = resolveChatId(me, peer), message = SecureChat.encrypt(app, peer, "رمزِ در")!!, isFromMe = false,
                timestamp = System.currentTimeMillis() + 1000)))
            db.favoriteAdDao().addFavorite(FavoriteAdEntity(fileName = "f1", title = "Fav", description = "", imagePath = "", category = "c"))
            db.callLogDao().insertCall(CallLogEntity(callId = "call-1", remoteMobile = peer, remoteName = "Sara",
                isIncoming = true, isVideo = false, callStatus = "answered", startTime = 1000))
            db.draftDao().upsertDraft(DraftEntity("09120000133", "half a thought", 5))
            db.recentMediaDao().insertAll(listOf(RecentMediaEntity("sticker-1", "sticker", "", 7, 2)))
            // The mute flag is keyed by the pair of "__mobile_thread__" and the peer, and it is
            // read back with that same pair after the restore.
            db.chatNotificationSettingsDao().saveSettings(ChatNotificationSettings("__mobile_thread__", peer, isMuted = true))
            db.chatLockSecretDao().save(ChatLockSecretEntity(salt = "s", hash = "h"))
            db.pinnedMiniAppDao().pin(PinnedMiniAppEntity("https://app.example/x", 9))
            // The server gets checkpoint cp1 below as well, so after the restore the row count
            // must come back to exactly one.
            db.guardScheduleDao().replaceAll(listOf(GuardScheduleEntity("cp1", "owner", "Gate", "08:00", "", 0)))
            // The local next start differs from the one the server is given below, so finding the
            // server's value afterwards shows the plan was fetched again, not only restored.
            db.banooScheduleDao().upsert(BanooScheduleEntity(1, "2031-01-01", 3))
            saveWallpaperChoice(app, "chat-1", WallpaperChoice(imagePath = wallpaper.path))
        }
        // Server-side plans that the app fetches once it signs in again; the banoo_id in the
        // profile is what the banoo request uses.
        HealthRoutes.of(stub.server).guard(me).add(HealthRoutes.Checkpoint("cp1", "owner", "Gate", listOf("08:00"), listOf(), 0))
        HealthRoutes.of(stub.server).setBanoo(me, HealthRoutes.Banoo("2031-02-01", 3))
        stub.server.store.account(me).profile.addProperty("banoo_id", "b1")
        app.getSharedPreferences("chat_display_names", 0).edit().putString(peer, "Sara B").commit()
        // A second account with a token; after the restore it must be listed again but with an
        // empty token, so tokens do not come back.
        AccountsRegistry.upsert(app, AccountEntry("09120000199", "Other", null, "tok-1"))
        saveBackupSchedule(app, BackupSchedule.WEEKLY)
        BrushAlarmPrefs.setVolume(app, 35)
        setBackupEncryptionEnabled(app, true)
        // The backup is made directly through BackupJobs with the password, not through the
        // screen. The job is awaited and the file must then exist on the stub server.
        val job = BackupJobs.run(app, "backup") { uploadBackup(app, "right-pass") }
        waitUntil("the encrypted backup is made") { job.isCompleted }
        assertTrue(backupFile().isFile)

        // A cleared phone: no database, settings or wallpapers; the login pointed it at the server by itself.
        AppDatabase.closeDatabase(app)
        AppDatabase.deleteAccountData(app, me)
        prefFiles.forEach { app.getSharedPreferences(it, 0).edit().clear().commit() }
        // server_config is emptied too, but auto_server is set to the stub's address; after the
        // restore selected_server must equal that address.
        app.getSharedPreferences("server_config", 0).edit().clear().putString("auto_server", stub.server.baseUrl()).commit()
        File(app.filesDir, "wallpapers").deleteRecursively()
        stub.signIn(me)

        // The backup screen, opened from launcher, home and profile by the helper in
        // BackupRestoreTestBase.
        val screen = open()
        // The restore starts only after the screen shows the summary it read from the server's
        // backup.
        ComposeKit.waitForText(screen, "1 علاقه\u200cمندی", 10000)
        restoreWithPassword(screen, "right-pass")
        // Both waits need the sign-in sync and the restore to have finished; each reads the
        // database again on every retry.
        waitUntil("the guard plan is synced again") { runBlocking { db.guardScheduleDao().count() } == 1 }
        // right after sign-in too, banoo's is asked for by the id in the account's roles: its next start is the server's
        waitUntil("the banoo plan is synced again") { runBlocking { db.banooScheduleDao().get() }?.nextStart == "2031-02-01" }

        runBlocking {
            assertEquals(listOf("Fav"), db.favoriteAdDao().getAllFavoritesForBackup().map { it.title })
            assertEquals(listOf("call-1"), db.callLogDao().getRecentCallsSync().map { it.callId })
            assertEquals("half a thought", db.draftDao().getDraft("09120000133")?.text)
            assertEquals(listOf("sticker-1"), db.recentMediaDao().getAllForBackup().map { it.content })
            assertTrue(db.chatNotificationSettingsDao().getSettings("__mobile_thread__", peer)!!.isMuted)
            assertEquals("h", db.chatLockSecretDao().get()?.hash)
            assertEquals(listOf("https://app.example/x"), db.pinnedMiniAppDao().getAllForBackup()!!.map { it.url })
            assertEquals(wallpaper.path, loadWallpaperChoice(app, "chat-1").imagePath)
        }
        // The wallpaper file is written back at its old path with the same bytes.
        assertEquals(listOf<Byte>(1, 2, 3), wallpaper.readBytes().toList())
        assertTrue(AccountsRegistry.list(app).any { it.mobile == "09120000199" && it.token.isEmpty() })
        assertEquals(stub.server.baseUrl(), app.getSharedPreferences("server_config", 0).getString("selected_server", null))
        assertEquals(BackupSchedule.WEEKLY, loadBackupSchedule(app))
        assertTrue(isBackupEncryptionEnabled(app))
        assertEquals(35, BrushAlarmPrefs.getVolume(app))

        // Sara's row carries her restored name, and her sealed text opens with the restored key.
        val chat = tapThrough(launchFromIcon(), "Sara B")
        ComposeKit.waitForText(chat, "رمزِ در", 10000)
    }
}
