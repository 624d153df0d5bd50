package ir.telvevo.core.database;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Room schema migrations, one per version step.
 */
public final class AppDatabaseMigrations {

    /**
     * v43 → v44: add the `backup_secret` table (id + ciphertext + iv).
     * Strictly additive: one new empty table.
     */
    static final Migration MIGRATION_43_44 = new Migration(43, 44) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // IF NOT EXISTS lets a retry after a partial run succeed. It does not repair a table
            // that already exists with other columns, and Room's post-migration check would then
            // fail. The column types, NOT NULL flags and primary key must stay identical to the
            // entity.
            database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `backup_secret` (" +
                            "`id` INTEGER NOT NULL, " +
                            "`ciphertext` TEXT NOT NULL, " +
                            "`iv` TEXT NOT NULL, " +
                            "PRIMARY KEY(`id`))"
            );
        }
    };

    /**
     * v44 → v45: add the BRUSH kid binding columns ([brush_kid_id] /
     * [brush_parent_mobile]) to user_profile.
     */
    static final Migration MIGRATION_44_45 = new Migration(44, 45) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Unlike CREATE TABLE IF NOT EXISTS, ADD COLUMN fails if the column already exists.
            // This step relies on Room running each version step exactly once. Existing profiles
            // get '', meaning no binding.
            database.execSQL("ALTER TABLE user_profile ADD COLUMN brush_kid_id TEXT NOT NULL DEFAULT ''");
            database.execSQL("ALTER TABLE user_profile ADD COLUMN brush_parent_mobile TEXT NOT NULL DEFAULT ''");
        }
    };

    /**
     * v45 → v46: add the `brush_schedule` table. Strictly additive: one new
     * empty table.
     */
    static final Migration MIGRATION_45_46 = new Migration(45, 46) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `brush_schedule` (" +
                            "`id` INTEGER NOT NULL, `kid_id` TEXT NOT NULL, `name` TEXT NOT NULL, " +
                            "`emoji` TEXT NOT NULL, `morning_min` INTEGER NOT NULL, " +
                            "`night_min` INTEGER NOT NULL, `tol` INTEGER NOT NULL, " +
                            "`days_csv` TEXT NOT NULL, `stars` INTEGER NOT NULL, " +
                            "`streak` INTEGER NOT NULL, PRIMARY KEY(`id`))"
            );
        }
    };

    /**
     * v46 → v47: add the `pinned_mini_app` table. Strictly additive: one new
     * empty table.
     */
    static final Migration MIGRATION_46_47 = new Migration(46, 47) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `pinned_mini_app` (" +
                            "`url` TEXT NOT NULL, " +
                            "`pinned_at` INTEGER NOT NULL, " +
                            "PRIMARY KEY(`url`))"
            );
        }
    };

    /**
     * v47 → v48: add the `mini_app_cache` table — the local mirror of the
     * mini-app catalog. Strictly additive: one new empty table.
     */
    static final Migration MIGRATION_47_48 = new Migration(47, 48) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `mini_app_cache` (" +
                            "`url` TEXT NOT NULL, `title_fa` TEXT NOT NULL, `title_en` TEXT NOT NULL, " +
                            "`icon` TEXT NOT NULL, `description` TEXT NOT NULL, `category` TEXT NOT NULL, " +
                            "`requires_login` INTEGER NOT NULL, `is_official` INTEGER NOT NULL, " +
                            "`powered_by` TEXT NOT NULL, `sso_client` TEXT NOT NULL, " +
                            "`differentiator` TEXT NOT NULL, `sort_order` INTEGER NOT NULL, " +
                            "PRIMARY KEY(`url`))"
            );
        }
    };

    /**
     * v48 → v49: add the `chat_scroll_position` table — per-conversation
     * scroll-anchor persistence. Strictly additive: one new empty table.
     */
    static final Migration MIGRATION_48_49 = new Migration(48, 49) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `chat_scroll_position` (" +
                            "`chatId` TEXT NOT NULL, `anchorTimestamp` INTEGER NOT NULL, " +
                            "`scrollOffset` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, " +
                            "PRIMARY KEY(`chatId`))"
            );
        }
    };

    /**
     * v49 → v50: add the nullable `santralId` column to `call_log`.
     */
    static final Migration MIGRATION_49_50 = new Migration(49, 50) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // There is no NOT NULL and no default, so every existing call_log row reads santralId
            // as NULL.
            database.execSQL("ALTER TABLE call_log ADD COLUMN santralId TEXT");
        }
    };

    /**
     * v50 → v51: add the business-card slug ([business_card_slug]) to
     * `user_profile`.
     */
    static final Migration MIGRATION_50_51 = new Migration(50, 51) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE user_profile ADD COLUMN business_card_slug TEXT NOT NULL DEFAULT ''");
        }
    };

    /**
     * v51 → v52: add [has_nobat], [nobat_manage_slug] and [has_santral] to
     * `user_profile`.
     */
    static final Migration MIGRATION_51_52 = new Migration(51, 52) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Booleans are stored as INTEGER 0/1. The default 0 makes every existing profile read
            // these flags as false until new data arrives.
            database.execSQL("ALTER TABLE user_profile ADD COLUMN has_nobat INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE user_profile ADD COLUMN nobat_manage_slug TEXT NOT NULL DEFAULT ''");
            database.execSQL("ALTER TABLE user_profile ADD COLUMN has_santral INTEGER NOT NULL DEFAULT 0");
        }
    };

    /**
     * v52 → v53: add the [has_hozor] and [has_guard] flags to `user_profile`.
     */
    static final Migration MIGRATION_52_53 = new Migration(52, 53) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE user_profile ADD COLUMN has_hozor INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE user_profile ADD COLUMN has_guard INTEGER NOT NULL DEFAULT 0");
        }
    };

    /**
     * v53 → v54: add the [hozor_kid_slug] and [guard_cp_slug] slugs to
     * `user_profile`.
     */
    static final Migration MIGRATION_53_54 = new Migration(53, 54) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE user_profile ADD COLUMN hozor_kid_slug TEXT NOT NULL DEFAULT ''");
            database.execSQL("ALTER TABLE user_profile ADD COLUMN guard_cp_slug TEXT NOT NULL DEFAULT ''");
        }
    };

    /**
     * v54 → v55: add the per-conversation ordering cursor
     * ([ChatMessageEntity.seq]) and the seq sync high-water mark
     * ([ChatSyncCursorEntity.maxSyncedSeq]). Both default to 0.
     */
    static final Migration MIGRATION_54_55 = new Migration(54, 55) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Every existing message gets seq 0. Pre-migration rows therefore all tie on seq and
            // cannot be ordered by it among themselves.
            database.execSQL("ALTER TABLE chat_messages ADD COLUMN seq INTEGER NOT NULL DEFAULT 0");
            // A high-water mark of 0 means no seq has been recorded as synced for existing
            // conversations.
            database.execSQL("ALTER TABLE chat_sync_cursor ADD COLUMN maxSyncedSeq INTEGER NOT NULL DEFAULT 0");
        }
    };

    /**
     * v55 → v56: add the group-moderation columns ([whoCanPost], default
     * 'all', and [isMeAdmin]) to `group_membership`.
     */
    static final Migration MIGRATION_55_56 = new Migration(55, 56) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // The default is a quoted SQL string literal. Existing groups read whoCanPost as 'all'
            // and isMeAdmin as false.
            database.execSQL("ALTER TABLE group_membership ADD COLUMN whoCanPost TEXT NOT NULL DEFAULT 'all'");
            database.execSQL("ALTER TABLE group_membership ADD COLUMN isMeAdmin INTEGER NOT NULL DEFAULT 0");
        }
    };

    /**
     * v56 → v57: add the medication-reminder fields to `user_profile`
     * ([daroyar_person_id] / [daroyar_owner_mobile]) and the
     * `daroyar_schedule` cache table. Strictly additive, one migration.
     */
    static final Migration MIGRATION_56_57 = new Migration(56, 57) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE user_profile ADD COLUMN daroyar_person_id TEXT NOT NULL DEFAULT ''");
            database.execSQL("ALTER TABLE user_profile ADD COLUMN daroyar_owner_mobile TEXT NOT NULL DEFAULT ''");
            // The user_profile columns and the new table land in one migration. Room runs each
            // migration inside a transaction, so a failure leaves neither change applied.
            database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `daroyar_schedule` (" +
                            "`med_id` TEXT NOT NULL, `person_id` TEXT NOT NULL, " +
                            "`person_name` TEXT NOT NULL, `emoji` TEXT NOT NULL, " +
                            "`med_name` TEXT NOT NULL, `times_csv` TEXT NOT NULL, " +
                            "`days_csv` TEXT NOT NULL, `tol` INTEGER NOT NULL, " +
                            "`unit` TEXT NOT NULL, `dose_amount` TEXT NOT NULL, " +
                            "`out_of_stock` INTEGER NOT NULL, PRIMARY KEY(`med_id`))"
            );
        }
    };

    /**
     * v57 → v58: add the booking role flag ([has_nobat_booking]) to
     * `user_profile` and the `nobat_schedule` cache table, one row per
     * booking. Strictly additive, one migration.
     */
    static final Migration MIGRATION_57_58 = new Migration(57, 58) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE user_profile ADD COLUMN has_nobat_booking INTEGER NOT NULL DEFAULT 0");
            // booking_id alone is the primary key. A second row with the same booking_id, even
            // with a different role, conflicts.
            database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `nobat_schedule` (" +
                            "`booking_id` TEXT NOT NULL, `role` TEXT NOT NULL, " +
                            "`biz_title` TEXT NOT NULL, `staff_name` TEXT NOT NULL, " +
                            "`service` TEXT NOT NULL, `date` TEXT NOT NULL, " +
                            "`time` TEXT NOT NULL, `start_min` INTEGER NOT NULL, " +
                            "`customer_name` TEXT NOT NULL, PRIMARY KEY(`booking_id`))"
            );
        }
    };

    /**
     * v58 → v59: add the guard-shift role flag ([has_guard_shift]) to
     * `user_profile` and the `guard_schedule` cache table, one row per
     * checkpoint. Strictly additive, one migration.
     */
    static final Migration MIGRATION_58_59 = new Migration(58, 59) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE user_profile ADD COLUMN has_guard_shift INTEGER NOT NULL DEFAULT 0");
            database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `guard_schedule` (" +
                            "`cp_id` TEXT NOT NULL, `role` TEXT NOT NULL, " +
                            "`name` TEXT NOT NULL, `times_csv` TEXT NOT NULL, " +
                            "`days_csv` TEXT NOT NULL, `interval_min` INTEGER NOT NULL, " +
                            "PRIMARY KEY(`cp_id`))"
            );
        }
    };

    /**
     * v59 → v60: add [banoo_id] to `user_profile` and the `banoo_schedule`
     * cache table. Strictly additive, one migration.
     */
    static final Migration MIGRATION_59_60 = new Migration(59, 60) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE user_profile ADD COLUMN banoo_id TEXT NOT NULL DEFAULT ''");
            // id is the only key column. Rows are distinguished solely by that integer.
            database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `banoo_schedule` (" +
                            "`id` INTEGER NOT NULL, `next_start` TEXT NOT NULL, " +
                            "`reminder_days` INTEGER NOT NULL, PRIMARY KEY(`id`))"
            );
        }
    };

    /**
     * v60 → v61: add the [photo] column to `daroyar_schedule`.
     */
    static final Migration MIGRATION_60_61 = new Migration(60, 61) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Existing schedule rows get photo ''. The column is NOT NULL, so readers never see
            // NULL here.
            database.execSQL("ALTER TABLE daroyar_schedule ADD COLUMN photo TEXT NOT NULL DEFAULT ''");
        }
    };

    /**
     * v61 → v62: add the fastsit integration fields ([has_fastsit_site],
     * [fastsit_site_id], [fastsit_template]) to `user_profile`.
     */
    static final Migration MIGRATION_61_62 = new Migration(61, 62) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE user_profile ADD COLUMN has_fastsit_site INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE user_profile ADD COLUMN fastsit_site_id TEXT NOT NULL DEFAULT ''");
            database.execSQL("ALTER TABLE user_profile ADD COLUMN fastsit_template TEXT NOT NULL DEFAULT ''");
        }
    };

    /**
     * v62 → v63: add a message's view counter ([viewCount], default 0) to
     * `chat_messages`.
     */
    static final Migration MIGRATION_62_63 = new Migration(62, 63) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Existing messages start with viewCount 0.
            database.execSQL("ALTER TABLE chat_messages ADD COLUMN viewCount INTEGER NOT NULL DEFAULT 0");
        }
    };

    /**
     * v63 → v64: add the nullable edit/delete key ([updateKey]) to
     * `chat_messages`.
     */
    static final Migration MIGRATION_63_64 = new Migration(63, 64) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // This column is nullable with no default, so existing messages have updateKey NULL,
            // not ''.
            database.execSQL("ALTER TABLE chat_messages ADD COLUMN updateKey TEXT");
        }
    };

    /**
     * v64 → v65: backfill `conversationMobile` from `senderMobile` on every
     * row where it is NULL or empty, and index messages by
     * (conversationMobile, timestamp, messageId).
     */
    static final Migration MIGRATION_64_65 = new Migration(64, 65) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Both NULL and '' count as missing. The backfill runs before the index is created,
            // for the same reason as in the later convKey migration.
            database.execSQL("UPDATE chat_messages SET conversationMobile = senderMobile "
                    + "WHERE conversationMobile IS NULL OR conversationMobile = ''");
            // Room generates index names as index_<table>_<columns>. This string must equal that
            // name, or schema validation after migration fails.
            database.execSQL("CREATE INDEX IF NOT EXISTS "
                    + "`index_chat_messages_conversationMobile_timestamp_messageId` "
                    + "ON `chat_messages` (`conversationMobile`, `timestamp`, `messageId`)");
        }
    };

    /**
     * v65 → v66: introduce {@link ChatMessageEntity#convKey} — the thread a
     * row belongs to — backfill it for existing rows and index it with the
     * timestamp.
     *
     * <p>Backfill precedence:
     * <ol>
     *     <li>{@code adId} starting with {@code @}, {@code #} or {@code $} →
     *         {@code conversationMobile}, or {@code senderMobile} when that
     *         is empty;</li>
     *     <li>non-empty {@code chatId} → {@code chatId};</li>
     *     <li>non-empty {@code conversationMobile} → {@code conversationMobile};</li>
     *     <li>otherwise {@code senderMobile}.</li>
     * </ol>
     */
    static final Migration MIGRATION_65_66 = new Migration(65, 66) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // SQLite rejects ADD COLUMN ... NOT NULL without a non-null default. The default '' is
            // a placeholder that the UPDATE below overwrites for every row.
            database.execSQL("ALTER TABLE chat_messages ADD COLUMN convKey TEXT NOT NULL DEFAULT ''");
            // CASE takes the first WHEN that matches. The adId prefix test therefore wins over a
            // non-empty chatId: adId '@q', chatId 'g1', conversationMobile '' and senderMobile 'S'
            // give convKey 'S', not 'g1'. When adId is NULL, LIKE yields NULL, so that branch is
            // skipped.
            database.execSQL(
                    "UPDATE chat_messages SET convKey = CASE "
                            + "WHEN adId LIKE '@%' OR adId LIKE '#%' OR adId LIKE '$%' THEN "
                            +     "COALESCE(NULLIF(conversationMobile,''), senderMobile) "
                            + "WHEN chatId IS NOT NULL AND chatId != '' THEN chatId "
                            + "WHEN conversationMobile IS NOT NULL AND conversationMobile != '' THEN conversationMobile "
                            + "ELSE senderMobile END"
            );
            // The index is built after the backfill, so it covers the final convKey values rather
            // than being maintained through the mass UPDATE. The name and column order must match
            // what Room derives from the entity's index declaration. Room validates the schema
            // after migrating and fails on any mismatch.
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_chat_messages_convKey_timestamp` "
                    + "ON `chat_messages` (`convKey`, `timestamp`)");
        }
    };

    /**
     * v66 → v67: add the Hozor/Guard flags ([is_hozor_subject],
     * [is_guard_subject]) and [guard_my_cp_slug] to `user_profile`.
     */
    static final Migration MIGRATION_66_67 = new Migration(66, 67) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE user_profile ADD COLUMN is_hozor_subject INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE user_profile ADD COLUMN is_guard_subject INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE user_profile ADD COLUMN guard_my_cp_slug TEXT NOT NULL DEFAULT ''");
        }
    };

    /**
     * v67 → v68: add the Nobat customer role ([is_nobat_customer]) to
     * `user_profile`.
     */
    static final Migration MIGRATION_67_68 = new Migration(67, 68) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE user_profile ADD COLUMN is_nobat_customer INTEGER NOT NULL DEFAULT 0");
        }
    };

    /**
     * v68 → v69: add per-conversation lock columns
     * ([ChatNotificationSettingsEntity.isLocked] / `lockedAt`) and the
     * `chat_lock_secret` table (salt + hash). Strictly additive.
     */
    static final Migration MIGRATION_68_69 = new Migration(68, 69) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE chat_notification_settings ADD COLUMN isLocked INTEGER NOT NULL DEFAULT 0");
            // Existing conversations start unlocked, with lockedAt 0.
            database.execSQL("ALTER TABLE chat_notification_settings ADD COLUMN lockedAt INTEGER NOT NULL DEFAULT 0");
            // The identifiers are unquoted and the primary key is declared inline. This is still
            // equivalent to a single-column key on id, which is what Room compares.
            database.execSQL("CREATE TABLE IF NOT EXISTS chat_lock_secret (id INTEGER NOT NULL PRIMARY KEY, salt TEXT NOT NULL, hash TEXT NOT NULL)");
        }
    };

    /**
     * v69 → v70: add the archived-conversation columns
     * ([ChatNotificationSettingsEntity.isArchived] / `archivedAt`).
     */
    static final Migration MIGRATION_69_70 = new Migration(69, 70) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE chat_notification_settings ADD COLUMN isArchived INTEGER NOT NULL DEFAULT 0");
            // Existing conversations start unarchived, with archivedAt 0.
            database.execSQL("ALTER TABLE chat_notification_settings ADD COLUMN archivedAt INTEGER NOT NULL DEFAULT 0");
        }
    };

    /**
     * v70 → v71: add the `pinned_messages` cache table, keyed by
     * (conv, pin_id) and indexed by conv.
     */
    static final Migration MIGRATION_70_71 = new Migration(70, 71) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // The key is composite, so the same pin_id may appear under different conv values.
            // Within one conv, it identifies a single row.
            database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `pinned_messages` (" +
                            "`conv` TEXT NOT NULL, `pin_id` TEXT NOT NULL, " +
                            "`message_id` TEXT NOT NULL, `message_ts` INTEGER NOT NULL, " +
                            "`pinned_by` TEXT NOT NULL, `pinned_by_name` TEXT NOT NULL, " +
                            "`pinned_at` INTEGER NOT NULL, PRIMARY KEY(`conv`, `pin_id`))"
            );
            // The conv index name follows Room's index_<table>_<column> pattern and must match the
            // entity declaration.
            database.execSQL(
                    "CREATE INDEX IF NOT EXISTS `index_pinned_messages_conv` " +
                            "ON `pinned_messages` (`conv`)"
            );
        }
    };
}
