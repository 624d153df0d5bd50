/*
 * Declares the Room database and keeps one open instance at a time, stored as a separate file per
 * user mobile number and, for servers other than the two built-in ones, per server host.
 * getInstance picks the file from the given mobile or from the last user saved in
 * SharedPreferences. When that file name changes, it closes the old instance and cancels system
 * notifications. With no user at all it serves a throwaway in-memory database. closeDatabase
 * undoes all of this state, and deleteAccountData removes the stored files of any account other
 * than the active one.
 */
package ir.telvevo.core.database

import android.app.NotificationManager
import android.content.Context
import android.util.Log
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import ir.telvevo.core.database.AppDatabaseMigrations.*
import ir.telvevo.core.network.ServerConfig

/**
 * Version 71 is reached through the migrations registered in buildDb, which start at 43. Because
 * no schema is exported, those migrations must match the entities by hand.
 */
@Database(
    entities = [
        ChatMessageEntity::class,
        ConversationEntity::class,
        ContactEntity::class,
        CategoryEntity::class,
        Item::class,
        OrderEntity::class,
        OutboxRequestEntity::class,
        UserProfileEntity::class,
        DownloadEntity::class,
        FavoriteMusicEntity::class,
        PlaybackHistoryEntity::class,
        AudioTrackEntity::class,
        LinkPreviewEntity::class,
        VideoCacheEntity::class,
        MiniAppCacheEntity::class,
        PinnedMiniAppEntity::class,
        ChatScrollPositionEntity::class,
        FavoriteAdEntity::class,
        OrderStatusEntity::class,
        StoryEntity::class,
        DraftEntity::class,
        PendingActionEntity::class,
        MusicCacheEntity::class,
        ChatTransferProgressEntity::class,
        RecentMediaEntity::class,
        PdfFileEntity::class,
        AvatarCacheEntity::class,
        ChatNotificationSettings::class,
        CallLogEntity::class,
        BackupSecretEntity::class,
        ChatLockSecretEntity::class,
        VoiceMessageEntity::class,
        GroupMembershipEntity::class,
        ChatSyncCursorEntity::class,
        MapLocationEntity::class,
        ApkFileEntity::class,
        BrushScheduleEntity::class,
        NobatScheduleEntity::class,
        DaroyarScheduleEntity::class,
        GuardScheduleEntity::class,
        BanooScheduleEntity::class,
        PinnedMessageEntity::class,
    ],
    version = 71,
    exportSchema = false
)
/**
 * Room generates the implementation of each DAO getter. A DAO is only valid while the instance
 * that returned it stays open, and getInstance closes that instance when the user or server
 * changes.
 */
abstract class AppDatabase : RoomDatabase() {
    abstract fun apkFileDao(): ApkFileDao
    abstract fun chatMessageDao(): ChatMessageDao
    abstract fun conversationDao(): ConversationDao
    abstract fun contactDao(): ContactDao
    abstract fun categoryDao(): CategoryDao
    abstract fun itemDao(): ItemDao
    abstract fun orderDao(): OrderDao
    abstract fun outboxDao(): OutboxDao
    abstract fun userProfileDao(): UserProfileDao
    abstract fun downloadDao(): DownloadDao
    abstract fun favoriteMusicDao(): FavoriteMusicDao
    abstract fun playbackHistoryDao(): PlaybackHistoryDao
    abstract fun audioTrackDao(): AudioTrackDao
    abstract fun linkPreviewDao(): LinkPreviewDao
    abstract fun videoCacheDao(): VideoCacheDao
    abstract fun miniAppCacheDao(): MiniAppCacheDao
    abstract fun pinnedMiniAppDao(): PinnedMiniAppDao
    abstract fun chatScrollPositionDao(): ChatScrollPositionDao
    abstract fun favoriteAdDao(): FavoriteAdDao
    abstract fun orderStatusDao(): OrderStatusDao
    abstract fun storyDao(): StoryDao
    abstract fun draftDao(): DraftDao
    abstract fun pendingActionDao(): PendingActionDao
    abstract fun musicCacheDao(): MusicCacheDao
    abstract fun chatTransferProgressDao(): ChatTransferProgressDao
    abstract fun recentMediaDao(): RecentMediaDao
    abstract fun pdfFileDao(): PdfFileDao
    abstract fun avatarCacheDao(): AvatarCacheDao
    abstract fun chatNotificationSettingsDao(): ChatNotificationSettingsDao
    abstract fun callLogDao(): CallLogDao
    abstract fun backupSecretDao(): BackupSecretDao
    abstract fun chatLockSecretDao(): ChatLockSecretDao
    abstract fun voiceMessageDao(): VoiceMessageDao
    abstract fun groupMembershipDao(): GroupMembershipDao
    abstract fun chatSyncCursorDao(): ChatSyncCursorDao
    abstract fun mapLocationDao(): MapLocationDao
    abstract fun brushScheduleDao(): BrushScheduleDao
    abstract fun nobatScheduleDao(): NobatScheduleDao
    abstract fun daroyarScheduleDao(): DaroyarScheduleDao
    abstract fun guardScheduleDao(): GuardScheduleDao
    abstract fun banooScheduleDao(): BanooScheduleDao
    abstract fun pinnedMessageDao(): PinnedMessageDao

    companion object {
        /**
         * INSTANCE is volatile so the unlocked read in getInstance sees a database published
         * inside the lock.
         */
        @Volatile private var INSTANCE: AppDatabase? = null
        /**
         * deleteAccountData uses this to refuse to delete the active user's files.
         */
        private var currentUserMobile: String? = null
        /**
         * getInstance compares this, not the mobile, so the same user on a different server host
         * also reopens.
         */
        private var currentDbName: String? = null

        /**
         * Passing null stores no user, so a later getInstance without a mobile falls back to the
         * in-memory database.
         */
        private fun saveLastLoggedInUser(context: Context, mobile: String?) {
            context.getSharedPreferences("AppPrefs", Context.MODE_PRIVATE)
                .edit().putString("last_logged_in_user", mobile).apply()
        }

        private fun getLastLoggedInUser(context: Context): String? {
            return context.getSharedPreferences("AppPrefs", Context.MODE_PRIVATE)
                .getString("last_logged_in_user", null)
        }

        private fun resolveDbName(context: Context, mobile: String): String {
            return try {
                val server = ServerConfig.getBaseUrl(context.applicationContext)

                if (server == ServerConfig.SERVER_IR || server == ServerConfig.SERVER_NET) {
                    "telvevo_db_$mobile"
                } else {
                    val host = server
                        .substringAfter("://", server)
                        .substringBefore(":")
                        .substringBefore("/")
                    if (host.isBlank()) "telvevo_db_$mobile"
                    else "telvevo_db_${mobile}_$host"
                }
            } catch (_: Exception) {
                "telvevo_db_$mobile"
            }
        }

        /**
         * Failures are swallowed because clearing notifications must never block a database switch
         * or close.
         */
        private fun clearSystemNotifications(context: Context) {
            try {
                (context.applicationContext
                    .getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager)?.cancelAll()
            } catch (_: Exception) {}
        }

        /**
         * A downgrade drops all tables instead of failing. An upgrade from below 43 has no
         * migration path and fails when the file is opened, which getInstance handles by wiping
         * the file.
         */
        private fun buildDb(context: Context, dbName: String): AppDatabase {
            return Room.databaseBuilder(context.applicationContext, AppDatabase::class.java, dbName)
                .addMigrations(
                    MIGRATION_43_44, MIGRATION_44_45, MIGRATION_45_46, MIGRATION_46_47,
                    MIGRATION_47_48, MIGRATION_48_49, MIGRATION_49_50, MIGRATION_50_51,
                    MIGRATION_51_52, MIGRATION_52_53, MIGRATION_53_54, MIGRATION_54_55,
                    MIGRATION_55_56, MIGRATION_56_57, MIGRATION_57_58, MIGRATION_58_59,
                    MIGRATION_59_60, MIGRATION_60_61, MIGRATION_61_62, MIGRATION_62_63,
                    MIGRATION_63_64, MIGRATION_64_65, MIGRATION_65_66, MIGRATION_66_67,
                    MIGRATION_67_68, MIGRATION_68_69, MIGRATION_69_70, MIGRATION_70_71
                )
                .fallbackToDestructiveMigrationOnDowngrade(dropAllTables = true)
                .build()
        }

        /**
         * Returns how many database files were deleted. It returns 0 for a blank mobile or the
         * currently open user.
         */
        fun deleteAccountData(context: Context, mobile: String): Int {
            if (mobile.isBlank()) return 0
            if (currentUserMobile == mobile) return 0
            val appCtx = context.applicationContext
            val baseName = "telvevo_db_$mobile"
            var deleted = 0
            return try {
                // Matches the base name and its per-host variants. The "_" keeps mobile "123" from
                // matching "telvevo_db_1234".
                val targets = appCtx.databaseList()
                    .filter { it == baseName || it.startsWith("${baseName}_") }
                    .filterNot { it.endsWith("-wal") || it.endsWith("-shm") || it.endsWith("-journal") }
                // Only successful deletions are counted. Context.deleteDatabase also removes the
                // -wal, -shm and -journal files, which is why those names are filtered out above.
                targets.forEach { if (appCtx.deleteDatabase(it)) deleted++ }
                deleted
            } catch (e: Exception) {
                Log.w("AppDatabase", "حذفِ داده‌های $mobile ناموفق: ${e.message}")
                deleted
            }
        }

        /**
         * A null mobile means "reuse the last logged-in user". If none was saved and an instance
         * is already open, that instance is returned whatever user it belongs to.
         */
        fun getInstance(context: Context, mobile: String? = null): AppDatabase {
            val targetUser = mobile ?: getLastLoggedInUser(context)
            val targetDbName = targetUser?.let { resolveDbName(context, it) }

            // The unlocked check skips the lock on the common path. The repeated check inside the
            // lock keeps two racing callers from closing and resetting the instance twice.
            if (targetUser != null && targetDbName != currentDbName) {
                var userChanged = false
                synchronized(this) {
                    if (targetDbName != currentDbName) {
                        // This is false on the first open in a process, so notifications are
                        // cleared only when switching away from an existing database.
                        userChanged = currentDbName != null
                        INSTANCE?.close()
                        INSTANCE = null
                        currentUserMobile = targetUser
                        currentDbName = targetDbName
                        saveLastLoggedInUser(context, targetUser)
                    }
                }
                // Runs outside the lock so that system service work does not hold up other
                // callers.
                if (userChanged) clearSystemNotifications(context)
            }

            var instance = INSTANCE
            if (instance == null) {
                synchronized(this) {
                    instance = INSTANCE
                    if (instance == null) {
                        // Having no known user gives an in-memory database whose contents vanish
                        // with the process or the next switch.
                        if (targetUser == null) {
                            val memDb = Room.inMemoryDatabaseBuilder(
                                context.applicationContext,
                                AppDatabase::class.java
                            )
                                .fallbackToDestructiveMigration(dropAllTables = true)
                                .build()
                            instance = memDb
                            INSTANCE = memDb
                        } else {
                            val dbName = targetDbName ?: resolveDbName(context, targetUser)
                            val db = try {
                                val built = buildDb(context, dbName)
                                // Opening the writable database here forces migrations and
                                // corruption checks to run now instead of on a later query. On
                                // failure the file is deleted and rebuilt without being opened
                                // again, so a second failure appears at the first query.
                                built.openHelper.writableDatabase
                                built
                            } catch (e: Exception) {
                                Log.w("AppDatabase", "DB open failed (${e.message}) → wipe & rebuild")
                                context.applicationContext.deleteDatabase(dbName)
                                buildDb(context, dbName)
                            }
                            instance = db
                            INSTANCE = db
                        }
                    }
                }
            }
            // Always non-null here, because every path above assigns instance under the lock.
            return instance!!
        }

        /**
         * This also clears the saved user, so the next getInstance call without a mobile gets an
         * in-memory database. Notifications are cleared outside the lock.
         */
        fun closeDatabase(context: Context) {
            synchronized(this) {
                INSTANCE?.close()
                INSTANCE = null
                currentUserMobile = null
                currentDbName = null
                saveLastLoggedInUser(context, null)
            }
            clearSystemNotifications(context)
        }
    }
}
