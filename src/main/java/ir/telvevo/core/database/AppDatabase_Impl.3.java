package ir.telvevo.core.database;

import androidx.core.os.HandlerCompat;
import androidx.room.RoomOpenDelegate;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;
import androidx.work.NetworkType$EnumUnboxingLocalUtility;

import ir.telvevo.SantralGreetingRecorderKt$$ExternalSyntheticApiModelOutline1;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import kotlin.text.RegexKt;

import okio.Okio__JvmOkioKt;

public final class AppDatabase_Impl extends AppDatabase {

    @Override
    public RoomOpenDelegate createOpenDelegate() {
        // The first argument is the schema version, 71. It is followed by the current identity
        // hash and the legacy identity hash. Room uses the version stored in the file to decide
        // between creating, migrating or opening as is, and uses the hashes to confirm the file
        // matches this schema. Any change to a CREATE statement below must be matched in three
        // places: the expected TableInfo in onValidateSchema, the hash written into
        // room_master_table, and a higher version number with a migration from 71. Otherwise files
        // already on a device fail to open.
        return new RoomOpenDelegate(71, "acfe68a9f83d666aa09348bc58d096b6", "a4c9d661ccd2a32a27a548ae802aad4a") {
            @Override
            public void createAllTables(SQLiteConnection connection) {
                // Every statement uses IF NOT EXISTS. Running creation against a file that already
                // holds a table of the same name leaves that table exactly as it is, even if its
                // columns are older. The mismatch then shows up in onValidateSchema, not here.
                // Every TEXT column in user_profile except avatar_uri, token, block_reason and
                // all_ads_json is NOT NULL with no default, so each insert must supply all of
                // them. A migration that adds a NOT NULL column here with ALTER TABLE ADD COLUMN
                // needs a non-NULL DEFAULT, because SQLite rejects the statement without one.
                SQLite.execSQL("CREATE TABLE IF NOT EXISTS `user_profile` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `mobile` TEXT NOT NULL, `avatar_uri` TEXT, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `address` TEXT NOT NULL, `token` TEXT, `online_status` INTEGER NOT NULL, `last_activity` INTEGER NOT NULL, `is_blocked` INTEGER NOT NULL, `block_reason` TEXT, `block_date` INTEGER, `subscription_type` TEXT NOT NULL, `subscription_status` TEXT NOT NULL, `subscription_start` INTEGER NOT NULL, `subscription_end` INTEGER NOT NULL, `remaining_days` INTEGER NOT NULL, `daily_requests` INTEGER NOT NULL, `can_download` INTEGER NOT NULL, `ad_free` INTEGER NOT NULL, `support_priority` TEXT NOT NULL, `concurrent_devices` INTEGER NOT NULL, `max_duration` TEXT NOT NULL, `max_speed` TEXT NOT NULL, `all_ads_json` TEXT, `role` TEXT NOT NULL, `bio` TEXT NOT NULL, `username` TEXT NOT NULL, `email` TEXT NOT NULL, `city` TEXT NOT NULL, `birthday` TEXT NOT NULL, `website` TEXT NOT NULL, `instagram` TEXT NOT NULL, `landline_phone` TEXT NOT NULL, `user_id` TEXT NOT NULL, `brush_kid_id` TEXT NOT NULL, `brush_parent_mobile` TEXT NOT NULL, `daroyar_person_id` TEXT NOT NULL, `daroyar_owner_mobile` TEXT NOT NULL, `business_card_slug` TEXT NOT NULL, `has_nobat` INTEGER NOT NULL, `has_nobat_booking` INTEGER NOT NULL, `nobat_manage_slug` TEXT NOT NULL, `has_santral` INTEGER NOT NULL, `has_hozor` INTEGER NOT NULL, `hozor_kid_slug` TEXT NOT NULL, `has_guard` INTEGER NOT NULL, `has_guard_shift` INTEGER NOT NULL, `banoo_id` TEXT NOT NULL, `guard_cp_slug` TEXT NOT NULL, `is_hozor_subject` INTEGER NOT NULL, `is_guard_subject` INTEGER NOT NULL, `guard_my_cp_slug` TEXT NOT NULL, `is_nobat_customer` INTEGER NOT NULL, `has_fastsit_site` INTEGER NOT NULL, `fastsit_site_id` TEXT NOT NULL, `fastsit_template` TEXT NOT NULL)", connection);
                // `id` is the local AUTOINCREMENT key. messageId is TEXT NOT NULL but not unique,
                // since its index is a plain one. The schema allows the same messageId in more
                // than one row. The nullable columns are optional per message. NOT NULL flags such
                // as isEdited, isDeleted, viewOnce and voicePlayed must be written on every
                // insert, because none has a default.
                SQLite.execSQL("CREATE TABLE IF NOT EXISTS `chat_messages` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `messageId` TEXT NOT NULL, `adId` TEXT NOT NULL, `adTitle` TEXT NOT NULL, `adDescription` TEXT NOT NULL, `adCoverPath` TEXT NOT NULL, `senderName` TEXT NOT NULL, `isRead` INTEGER NOT NULL, `senderMobile` TEXT NOT NULL, `conversationMobile` TEXT NOT NULL, `convKey` TEXT NOT NULL, `chatId` TEXT NOT NULL, `seq` INTEGER NOT NULL, `message` TEXT NOT NULL, `isFromMe` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `messageStatus` INTEGER NOT NULL, `scheduledAt` INTEGER NOT NULL, `deliveryTime` INTEGER, `imagePath` TEXT, `mapCachePath` TEXT, `liveLocationCount` INTEGER, `liveLocationId` TEXT, `updateKey` TEXT, `isEdited` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL, `reaction` TEXT, `otherReaction` TEXT, `allReactions` TEXT, `imgGroupId` TEXT, `replyToMessageId` TEXT, `replyToSenderName` TEXT, `replyToText` TEXT, `clientSentAt` INTEGER, `serverAckReceivedAt` INTEGER, `retryCount` INTEGER NOT NULL, `lastError` TEXT, `fileServerSha256` TEXT, `fileServerVerifiedAt` INTEGER, `fileServerMissing` INTEGER NOT NULL, `localVideoPath` TEXT, `thumbPath` TEXT, `previewLocalPath` TEXT, `previewTitle` TEXT, `previewDescription` TEXT, `previewImageUrl` TEXT, `previewDomain` TEXT, `viewOnce` INTEGER NOT NULL, `viewOnceOpened` INTEGER NOT NULL, `voicePlayed` INTEGER NOT NULL, `viewCount` INTEGER NOT NULL)", connection);
                // This index is non-unique. It speeds up lookups by messageId but does not reject
                // a repeated messageId.
                SQLite.execSQL("CREATE INDEX IF NOT EXISTS `index_chat_messages_messageId` ON `chat_messages` (`messageId`)", connection);
                // This index is prefixed by conversationMobile and serves lookups for one
                // conversation ordered by time. messageId as the last column gives rows with equal
                // timestamps a fixed order inside the index.
                SQLite.execSQL("CREATE INDEX IF NOT EXISTS `index_chat_messages_conversationMobile_timestamp_messageId` ON `chat_messages` (`conversationMobile`, `timestamp`, `messageId`)", connection);
                // This index covers the same kind of query keyed by convKey, not
                // conversationMobile. Queries filtering on convKey can use it, while queries on
                // timestamp alone cannot.
                SQLite.execSQL("CREATE INDEX IF NOT EXISTS `index_chat_messages_convKey_timestamp` ON `chat_messages` (`convKey`, `timestamp`)", connection);
                // mobile is the primary key, compared as an exact string. The same number stored
                // in two formats becomes two separate contacts. Inserting an existing mobile
                // conflicts.
                SQLite.execSQL("CREATE TABLE IF NOT EXISTS `contacts` (`mobile` TEXT NOT NULL, `firstName` TEXT NOT NULL, `lastName` TEXT NOT NULL, `countryCode` TEXT NOT NULL, `avatarUrl` TEXT NOT NULL, `avatarColor` INTEGER NOT NULL, `addedDate` INTEGER NOT NULL, `isBlocked` INTEGER NOT NULL, PRIMARY KEY(`mobile`))", connection);
                // There is one draft per mobile. Saving a second draft for the same mobile
                // conflicts with the first unless the insert replaces it.
                SQLite.execSQL("CREATE TABLE IF NOT EXISTS `drafts` (`mobile` TEXT NOT NULL, `text` TEXT NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`mobile`))", connection);
                // chatId is the only key, so each chat has at most one conversation row.
                // peerMobile and adId are NOT NULL, so chats without them must store empty
                // strings.
                SQLite.execSQL("CREATE TABLE IF NOT EXISTS `conversations` (`chatId` TEXT NOT NULL, `peerMobile` TEXT NOT NULL, `displayName` TEXT NOT NULL, `avatarUrl` TEXT NOT NULL, `badge` TEXT NOT NULL, `type` TEXT NOT NULL, `adId` TEXT NOT NULL, `initiatedByMe` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`chatId`))", connection);
                // The key is the adId and senderMobile pair, with no separate index. Each flag
                // such as isMuted has its own timestamp column, and all are NOT NULL with no
                // default.
                SQLite.execSQL("CREATE TABLE IF NOT EXISTS `chat_notification_settings` (`adId` TEXT NOT NULL, `senderMobile` TEXT NOT NULL, `isMuted` INTEGER NOT NULL, `mutedUntil` INTEGER NOT NULL, `isPinned` INTEGER NOT NULL, `pinnedAt` INTEGER NOT NULL, `isLocked` INTEGER NOT NULL, `lockedAt` INTEGER NOT NULL, `isArchived` INTEGER NOT NULL, `archivedAt` INTEGER NOT NULL, PRIMARY KEY(`adId`, `senderMobile`))", connection);
                // `key` is the primary key, and `url` is not unique. etag and lastModified are
                // nullable, so a cached avatar may have neither validator recorded.
                SQLite.execSQL("CREATE TABLE IF NOT EXISTS `avatar_cache` (`key` TEXT NOT NULL, `url` TEXT NOT NULL, `fileSize` INTEGER NOT NULL, `etag` TEXT, `lastModified` TEXT, `lastValidatedAt` INTEGER NOT NULL, `downloadedAt` INTEGER NOT NULL, PRIMARY KEY(`key`))", connection);
                // AUTOINCREMENT makes SQLite hand out ids that always grow and are never reused.
                // For example, after ids 1, 2 and 3, deleting 3 and inserting again gives 4.
                // Ordering by id therefore follows insertion order even after deletes.
                SQLite.execSQL("CREATE TABLE IF NOT EXISTS `pending_actions` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `actionJson` TEXT NOT NULL, `createdAt` INTEGER NOT NULL)", connection);
                // dedupKey is nullable and has no index of its own. The schema therefore accepts
                // any number of rows with the same dedupKey and any number with NULL. needsAuth is
                // stored as an INTEGER, since SQLite has no boolean type.
                SQLite.execSQL("CREATE TABLE IF NOT EXISTS `outbox_requests` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `method` TEXT NOT NULL, `url` TEXT NOT NULL, `body` TEXT NOT NULL, `kind` TEXT NOT NULL, `dedupKey` TEXT, `needsAuth` INTEGER NOT NULL, `retryCount` INTEGER NOT NULL, `lastError` TEXT, `createdAt` INTEGER NOT NULL)", connection);
                // There is one membership row per groupId. whoCanPost is TEXT NOT NULL, so an
                // unknown value has to be written as some string.
                SQLite.execSQL("CREATE TABLE IF NOT EXISTS `group_membership` (`groupId` TEXT NOT NULL, `isMember` INTEGER NOT NULL, `whoCanPost` TEXT NOT NULL, `isMeAdmin` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`groupId`))", connection);
                // There is one cursor per chatId. maxSyncedTs and maxSyncedSeq are both NOT NULL,
                // so a first sync must write starting values for both.
                SQLite.execSQL("CREATE TABLE IF NOT EXISTS `chat_sync_cursor` (`chatId` TEXT NOT NULL, `maxSyncedTs` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `maxSyncedSeq` INTEGER NOT NULL, PRIMARY KEY(`chatId`))", connection);
                // itemId is the primary key. storyId groups items but is not unique.
                // serverMediaUrl and serverItemId are the only nullable columns, left NULL until
                // the item has a server counterpart.
                SQLite.execSQL("CREATE TABLE IF NOT EXISTS `stories` (`itemId` TEXT NOT NULL, `storyId` TEXT NOT NULL, `mobile` TEXT NOT NULL, `localPath` TEXT NOT NULL, `mediaType` TEXT NOT NULL, `caption` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `expiresAt` INTEGER NOT NULL, `syncStatus` TEXT NOT NULL, `downloadStatus` TEXT NOT NULL, `serverMediaUrl` TEXT, `serverItemId` TEXT, `coverUrl` TEXT NOT NULL, `musicTitle` TEXT NOT NULL, `musicArtist` TEXT NOT NULL, `bgMusicPath` TEXT NOT NULL, `checksum` TEXT NOT NULL, `orderIndex` INTEGER NOT NULL, `sizeBytes` INTEGER NOT NULL, `isMine` INTEGER NOT NULL, `viewed` INTEGER NOT NULL, `userName` TEXT NOT NULL, `userAvatar` TEXT NOT NULL, `revision` TEXT NOT NULL, PRIMARY KEY(`itemId`))", connection);
                // The five indexes after this table are single-column and non-unique. Each speeds
                // up filtering on its own column only; a query filtering on two of them uses at
                // most one index per table scan.
                SQLite.execSQL("CREATE INDEX IF NOT EXISTS `index_stories_mobile` ON `stories` (`mobile`)", connection);
                SQLite.execSQL("CREATE INDEX IF NOT EXISTS `index_stories_storyId` ON `stories` (`storyId`)", connection);
                // expiresAt is an INTEGER, so range filters such as expiresAt < ? can use this
                // index.
                SQLite.execSQL("CREATE INDEX IF NOT EXISTS `index_stories_expiresAt` ON `stories` (`expiresAt`)", connection);
                SQLite.execSQL("CREATE INDEX IF NOT EXISTS `index_stories_syncStatus` ON `stories` (`syncStatus`)", connection);
                // isMine holds only 0 or 1. This index splits the table into two groups, not many.
                SQLite.execSQL("CREATE INDEX IF NOT EXISTS `index_stories_isMine` ON `stories` (`isMine`)", connection);
                // This is an AUTOINCREMENT key with no uniqueness on fileName, so saving the same
                // ad twice creates two rows.
                SQLite.execSQL("CREATE TABLE IF NOT EXISTS `favorite_ads` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fileName` TEXT NOT NULL, `title` TEXT NOT NULL, `description` TEXT NOT NULL, `imagePath` TEXT NOT NULL, `category` TEXT NOT NULL, `addedDate` INTEGER NOT NULL)", connection);
                // santralId is the only nullable column. endTime and duration are NOT NULL, so an
                // unfinished call must still store some value in them.
                SQLite.execSQL("CREATE TABLE IF NOT EXISTS `call_log` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `callId` TEXT NOT NULL, `remoteMobile` TEXT NOT NULL, `remoteName` TEXT NOT NULL, `remoteAvatar` TEXT NOT NULL, `isIncoming` INTEGER NOT NULL, `isVideo` INTEGER NOT NULL, `callStatus` TEXT NOT NULL, `startTime` INTEGER NOT NULL, `endTime` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `santralId` TEXT)", connection);
                // content is the primary key. Using the same content again hits the same row, and
                // lastUsed and useCount are updated there instead of in a new row.
                SQLite.execSQL("CREATE TABLE IF NOT EXISTS `recent_media` (`content` TEXT NOT NULL, `type` TEXT NOT NULL, `previewUrl` TEXT NOT NULL, `lastUsed` INTEGER NOT NULL, `useCount` INTEGER NOT NULL, PRIMARY KEY(`content`))", connection);
                // The primary key is messageTimestamp alone. Two transfers whose messages carry
                // the same timestamp map to a single row, and the later write decides kind,
                // percent and totalBytes for both. metadataJson is the only nullable column.
                SQLite.execSQL("CREATE TABLE IF NOT EXISTS `chat_transfer_progress` (`messageTimestamp` INTEGER NOT NULL, `kind` TEXT NOT NULL, `percent` INTEGER NOT NULL, `totalBytes` INTEGER NOT NULL, `isPaused` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `metadataJson` TEXT, PRIMARY KEY(`messageTimestamp`))", connection);
                // image is a nullable BLOB. It is the only BLOB column in the schema, and its
                // TableInfo entry declares the type as "BLOB" to match.
                SQLite.execSQL("CREATE TABLE IF NOT EXISTS `items` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `description` TEXT NOT NULL, `image` BLOB)", connection);
                // price and totalPrice are TEXT NOT NULL. SQLite compares and sorts them as
                // strings. For example, "90" sorts after "100", and ORDER BY price puts "1000"
                // before "200". Numeric ordering or sums in SQL need an explicit CAST. latitude
                // and longitude are the only nullable columns, so an order without a position
                // stores NULL there, not 0.0.
                SQLite.execSQL("CREATE TABLE IF NOT EXISTS `orders` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `itemId` TEXT NOT NULL, `name` TEXT NOT NULL, `category` TEXT NOT NULL, `businessType` TEXT NOT NULL, `invoiceNumber` TEXT NOT NULL, `price` TEXT NOT NULL, `description` TEXT NOT NULL, `quantity` INTEGER NOT NULL, `restaurantName` TEXT NOT NULL, `restaurantUniqueId` TEXT NOT NULL, `restaurantAddress` TEXT NOT NULL, `restaurantPhone` TEXT NOT NULL, `restaurantMobile` TEXT NOT NULL, `sellerUsername` TEXT NOT NULL, `sellerMobile` TEXT NOT NULL, `latitude` REAL, `longitude` REAL, `totalPrice` TEXT NOT NULL, `orderDate` INTEGER NOT NULL, `orderCustomDate` TEXT NOT NULL, `orderCustomTime` TEXT NOT NULL)", connection);
                // There is no uniqueness on invoiceNumber, so several status rows may share one
                // invoice. currentProgress is a REAL NOT NULL.
                SQLite.execSQL("CREATE TABLE IF NOT EXISTS `order_status` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `invoiceNumber` TEXT NOT NULL, `businessType` TEXT NOT NULL, `restaurantName` TEXT NOT NULL, `restaurantUniqueId` TEXT NOT NULL, `totalPrice` TEXT NOT NULL, `orderCustomDate` TEXT NOT NULL, `orderCustomTime` TEXT NOT NULL, `currentStep` TEXT NOT NULL, `currentProgress` REAL NOT NULL, `isConfirmEnabled` INTEGER NOT NULL, `isRejectEnabled` INTEGER NOT NULL, `isPickupEnabled` INTEGER NOT NULL, `isTimerRunning` INTEGER NOT NULL, `elapsedTimeInStep` INTEGER NOT NULL)", connection);
                // status is free TEXT. totalSize and downloadedSize are NOT NULL integers, so a
                // download of unknown size must store a placeholder number.
                SQLite.execSQL("CREATE TABLE IF NOT EXISTS `downloads` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fileName` TEXT NOT NULL, `url` TEXT NOT NULL, `totalSize` INTEGER NOT NULL, `downloadedSize` INTEGER NOT NULL, `status` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `lastModified` INTEGER NOT NULL)", connection);
                // url is the primary key. Because it is TEXT, not INTEGER, it does not alias the
                // rowid. Sender fields are nullable, while receiveDate and receiveDateFormatted
                // are both required.
                SQLite.execSQL("CREATE TABLE IF NOT EXISTS `audio_tracks` (`url` TEXT NOT NULL, `fileName` TEXT NOT NULL, `localPath` TEXT, `albumArtPath` TEXT, `duration` INTEGER NOT NULL, `isDownloaded` INTEGER NOT NULL, `lastPosition` INTEGER NOT NULL, `name` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `cacheKey` TEXT NOT NULL, `downloadProgress` REAL NOT NULL, `isPlaying` INTEGER NOT NULL, `isDownloading` INTEGER NOT NULL, `isFavorite` INTEGER NOT NULL, `rating` INTEGER NOT NULL, `playlistOrder` INTEGER NOT NULL, `senderName` TEXT, `senderPhone` TEXT, `senderUserId` TEXT, `receiveDate` INTEGER NOT NULL, `receiveDateFormatted` TEXT NOT NULL, PRIMARY KEY(`url`))", connection);
                // The snake_case column names here are what the validation block expects, letter
                // for letter. Renaming a field without keeping its column name fails validation.
                SQLite.execSQL("CREATE TABLE IF NOT EXISTS `voice_messages` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `url` TEXT NOT NULL, `file_name` TEXT NOT NULL, `local_path` TEXT, `album_art_path` TEXT, `duration` INTEGER NOT NULL, `is_downloaded` INTEGER NOT NULL, `last_position` INTEGER NOT NULL, `title` TEXT NOT NULL, `created_at` INTEGER NOT NULL, `cache_key` TEXT NOT NULL, `sender_username` TEXT NOT NULL, `sender_mobile` TEXT NOT NULL, `receiver_username` TEXT NOT NULL, `receiver_mobile` TEXT NOT NULL, `is_playing` INTEGER NOT NULL, `message_status` INTEGER NOT NULL, `download_progress` REAL NOT NULL, `file_size` INTEGER NOT NULL, `mime_type` TEXT, `last_played` INTEGER, `total_plays` INTEGER NOT NULL, `is_favorite` INTEGER NOT NULL, `play_speed` REAL NOT NULL, `background_color` TEXT)", connection);
                SQLite.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_voice_messages_url` ON `voice_messages` (`url`)", connection);
                // This table has no index on url or packageName, so the same APK url can appear in
                // many rows. versionCode and minSdkVersion are NOT NULL integers.
                SQLite.execSQL("CREATE TABLE IF NOT EXISTS `apk_files` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `url` TEXT NOT NULL, `fileName` TEXT NOT NULL, `localPath` TEXT, `iconPath` TEXT, `isDownloaded` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `fileSize` INTEGER NOT NULL, `packageName` TEXT, `versionName` TEXT, `versionCode` INTEGER NOT NULL, `appName` TEXT, `downloadProgress` REAL NOT NULL, `lastUpdateTime` INTEGER NOT NULL, `description` TEXT, `minSdkVersion` INTEGER NOT NULL, `cacheKey` TEXT NOT NULL)", connection);
                // Most descriptive columns, such as title, author and keywords, are nullable.
                // cacheKey and the sizes are required.
                SQLite.execSQL("CREATE TABLE IF NOT EXISTS `pdf_files` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `url` TEXT NOT NULL, `fileName` TEXT NOT NULL, `localPath` TEXT, `thumbnailPath` TEXT, `isDownloaded` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `fileSize` INTEGER NOT NULL, `pageCount` INTEGER NOT NULL, `title` TEXT, `author` TEXT, `downloadProgress` REAL NOT NULL, `lastUpdateTime` INTEGER NOT NULL, `description` TEXT, `cacheKey` TEXT NOT NULL, `creationDate` TEXT, `modificationDate` TEXT, `keywords` TEXT)", connection);
                // There is no uniqueness on downloadUrl, so the same track can be saved more than
                // once.
                SQLite.execSQL("CREATE TABLE IF NOT EXISTS `favorite_music` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `artist` TEXT NOT NULL, `downloadUrl` TEXT NOT NULL, `localPath` TEXT, `coverUrl` TEXT, `isLiked` INTEGER NOT NULL, `coverLocalPath` TEXT, `lastPosition` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `dateAdded` INTEGER NOT NULL)", connection);
                // Apart from title, artist, filePath, serverDate and systemTimestamp, every column
                // is nullable. A partially known entry can leave the rest NULL. releaseYear is
                // TEXT here.
                SQLite.execSQL("CREATE TABLE IF NOT EXISTS `music_cache` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `artist` TEXT NOT NULL, `filePath` TEXT NOT NULL, `serverDate` TEXT NOT NULL, `systemTimestamp` INTEGER NOT NULL, `format` TEXT, `album` TEXT, `genre` TEXT, `bitrate` INTEGER, `length` REAL, `filename` TEXT, `filesize` INTEGER, `coverPath` TEXT, `hasCover` INTEGER, `fileType` TEXT, `category` TEXT, `description` TEXT, `director` TEXT, `cast` TEXT, `releaseYear` TEXT, `resolution` TEXT, `languages` TEXT, `subtitles` TEXT, `subCategory` TEXT, `rating` INTEGER, `contentRating` TEXT, `tags` TEXT, `composer` TEXT, `sampleRate` INTEGER, `lyrics` TEXT, `language` TEXT, `trackNumber` INTEGER)", connection);
                SQLite.execSQL("CREATE TABLE IF NOT EXISTS `playback_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `artist` TEXT NOT NULL, `filePath` TEXT NOT NULL, `lastPosition` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `lastPlayedAt` INTEGER NOT NULL, `isPlaying` INTEGER NOT NULL)", connection);
                // Every column is NOT NULL with no default. release_year is an INTEGER and rating
                // a REAL here, unlike music_cache, where they are TEXT and INTEGER. Values copied
                // between the two tables need converting.
                SQLite.execSQL("CREATE TABLE IF NOT EXISTS `videos` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `filePath` TEXT NOT NULL, `coverPath` TEXT NOT NULL, `fileSize` INTEGER NOT NULL, `duration` REAL NOT NULL, `addedDate` TEXT NOT NULL, `bitrate` INTEGER NOT NULL, `format` TEXT NOT NULL, `filename` TEXT NOT NULL, `serverDate` TEXT NOT NULL, `systemTimestamp` INTEGER NOT NULL, `series_name` TEXT NOT NULL, `season_number` INTEGER NOT NULL, `episode_number` INTEGER NOT NULL, `episode_title` TEXT NOT NULL, `mongoId` TEXT NOT NULL, `album` TEXT NOT NULL, `artist` TEXT NOT NULL, `length` REAL NOT NULL, `cover_path` TEXT NOT NULL, `has_cover` INTEGER NOT NULL, `cast` TEXT NOT NULL, `category` TEXT NOT NULL, `content_rating` TEXT NOT NULL, `description` TEXT NOT NULL, `director` TEXT NOT NULL, `file_type` TEXT NOT NULL, `genre` TEXT NOT NULL, `languages` TEXT NOT NULL, `rating` REAL NOT NULL, `release_year` INTEGER NOT NULL, `resolution` TEXT NOT NULL, `sub_category` TEXT NOT NULL, `subtitles` TEXT NOT NULL, `tags` TEXT NOT NULL)", connection);
                // slug is the primary key. Any later write for the same slug conflicts with the
                // existing row.
                SQLite.execSQL("CREATE TABLE IF NOT EXISTS `categories` (`slug` TEXT NOT NULL, `nameFa` TEXT NOT NULL, `iconName` TEXT NOT NULL, `colorHex` TEXT NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`slug`))", connection);
                // uniqueId is the key, with latitude and longitude required as REAL.
                SQLite.execSQL("CREATE TABLE IF NOT EXISTS `map_locations` (`uniqueId` TEXT NOT NULL, `name` TEXT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `category` TEXT NOT NULL, `userName` TEXT NOT NULL, `userMobile` TEXT NOT NULL, `cover` TEXT NOT NULL, `logo` TEXT NOT NULL, PRIMARY KEY(`uniqueId`))", connection);
                // There is one preview per exact url string. fetchedAt is a required INTEGER for
                // every cached preview.
                SQLite.execSQL("CREATE TABLE IF NOT EXISTS `link_previews` (`url` TEXT NOT NULL, `title` TEXT NOT NULL, `description` TEXT NOT NULL, `imageUrl` TEXT NOT NULL, `domain` TEXT NOT NULL, `fetchedAt` INTEGER NOT NULL, PRIMARY KEY(`url`))", connection);
                // `id` is INTEGER PRIMARY KEY without AUTOINCREMENT, so it aliases the rowid. When
                // no id is supplied, SQLite picks one more than the current largest. For example,
                // with ids 1 and 2 present, deleting 2 and inserting again gives 2 again.
                // ciphertext and iv are both NOT NULL, so a row always carries both.
                SQLite.execSQL("CREATE TABLE IF NOT EXISTS `backup_secret` (`id` INTEGER NOT NULL, `ciphertext` TEXT NOT NULL, `iv` TEXT NOT NULL, PRIMARY KEY(`id`))", connection);
                // As with backup_secret, `id` aliases the rowid and is not AUTOINCREMENT. salt and
                // hash are both NOT NULL, so a stored row always has both values.
                SQLite.execSQL("CREATE TABLE IF NOT EXISTS `chat_lock_secret` (`id` INTEGER NOT NULL, `salt` TEXT NOT NULL, `hash` TEXT NOT NULL, PRIMARY KEY(`id`))", connection);
                // This table also uses a plain INTEGER rowid key, not AUTOINCREMENT. days_csv is
                // TEXT NOT NULL, so a schedule with no days has to be stored as an empty string,
                // not NULL.
                SQLite.execSQL("CREATE TABLE IF NOT EXISTS `brush_schedule` (`id` INTEGER NOT NULL, `kid_id` TEXT NOT NULL, `name` TEXT NOT NULL, `emoji` TEXT NOT NULL, `morning_min` INTEGER NOT NULL, `night_min` INTEGER NOT NULL, `tol` INTEGER NOT NULL, `days_csv` TEXT NOT NULL, `stars` INTEGER NOT NULL, `streak` INTEGER NOT NULL, PRIMARY KEY(`id`))", connection);
                // med_id is a TEXT primary key. times_csv and days_csv are NOT NULL, so an empty
                // list is stored as an empty string.
                SQLite.execSQL("CREATE TABLE IF NOT EXISTS `daroyar_schedule` (`med_id` TEXT NOT NULL, `person_id` TEXT NOT NULL, `person_name` TEXT NOT NULL, `emoji` TEXT NOT NULL, `med_name` TEXT NOT NULL, `times_csv` TEXT NOT NULL, `days_csv` TEXT NOT NULL, `tol` INTEGER NOT NULL, `unit` TEXT NOT NULL, `dose_amount` TEXT NOT NULL, `out_of_stock` INTEGER NOT NULL, `photo` TEXT NOT NULL, PRIMARY KEY(`med_id`))", connection);
                // booking_id is the key. date and time are TEXT, while start_min is the numeric
                // value stored beside them.
                SQLite.execSQL("CREATE TABLE IF NOT EXISTS `nobat_schedule` (`booking_id` TEXT NOT NULL, `role` TEXT NOT NULL, `biz_title` TEXT NOT NULL, `staff_name` TEXT NOT NULL, `service` TEXT NOT NULL, `date` TEXT NOT NULL, `time` TEXT NOT NULL, `start_min` INTEGER NOT NULL, `customer_name` TEXT NOT NULL, PRIMARY KEY(`booking_id`))", connection);
                // cp_id is the key. interval_min is a required INTEGER.
                SQLite.execSQL("CREATE TABLE IF NOT EXISTS `guard_schedule` (`cp_id` TEXT NOT NULL, `role` TEXT NOT NULL, `name` TEXT NOT NULL, `times_csv` TEXT NOT NULL, `days_csv` TEXT NOT NULL, `interval_min` INTEGER NOT NULL, PRIMARY KEY(`cp_id`))", connection);
                // `id` is again a plain rowid alias. next_start is TEXT NOT NULL, so SQLite does
                // no date checking on it, and reminder_days is a plain INTEGER.
                SQLite.execSQL("CREATE TABLE IF NOT EXISTS `banoo_schedule` (`id` INTEGER NOT NULL, `next_start` TEXT NOT NULL, `reminder_days` INTEGER NOT NULL, PRIMARY KEY(`id`))", connection);
                // There is one pin per url. Pinning the same url again conflicts unless the insert
                // replaces the row.
                SQLite.execSQL("CREATE TABLE IF NOT EXISTS `pinned_mini_app` (`url` TEXT NOT NULL, `pinned_at` INTEGER NOT NULL, PRIMARY KEY(`url`))", connection);
                // url is the key. requires_login and is_official are stored as 0 or 1 integers,
                // and sort_order is a required INTEGER.
                SQLite.execSQL("CREATE TABLE IF NOT EXISTS `mini_app_cache` (`url` TEXT NOT NULL, `title_fa` TEXT NOT NULL, `title_en` TEXT NOT NULL, `icon` TEXT NOT NULL, `description` TEXT NOT NULL, `category` TEXT NOT NULL, `requires_login` INTEGER NOT NULL, `is_official` INTEGER NOT NULL, `powered_by` TEXT NOT NULL, `sso_client` TEXT NOT NULL, `differentiator` TEXT NOT NULL, `sort_order` INTEGER NOT NULL, PRIMARY KEY(`url`))", connection);
                // There is one saved position per chatId, replaced in place, not kept as history.
                SQLite.execSQL("CREATE TABLE IF NOT EXISTS `chat_scroll_position` (`chatId` TEXT NOT NULL, `anchorTimestamp` INTEGER NOT NULL, `scrollOffset` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`chatId`))", connection);
                // The key is the conv and pin_id pair.
                SQLite.execSQL("CREATE TABLE IF NOT EXISTS `pinned_messages` (`conv` TEXT NOT NULL, `pin_id` TEXT NOT NULL, `message_id` TEXT NOT NULL, `message_ts` INTEGER NOT NULL, `pinned_by` TEXT NOT NULL, `pinned_by_name` TEXT NOT NULL, `pinned_at` INTEGER NOT NULL, PRIMARY KEY(`conv`, `pin_id`))", connection);
                // This index lets queries filtered by conv alone read only that conversation's
                // pins.
                SQLite.execSQL("CREATE INDEX IF NOT EXISTS `index_pinned_messages_conv` ON `pinned_messages` (`conv`)", connection);
                // room_master_table is created after every entity table and index. The identity
                // hash is therefore written only once the rest of the schema has been built.
                // Unlike the entity tables, this table is not listed in dropAllTables, so a
                // destructive rebuild keeps it and the INSERT OR REPLACE that follows overwrites
                // its single row.
                SQLite.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)", connection);
                // Room keeps exactly one row in room_master_table. INSERT OR REPLACE with the
                // fixed id overwrites that row, so running creation again replaces an old hash
                // instead of adding a second row. The hash stored here must match the identity
                // hash passed to the RoomOpenDelegate constructor. On later opens Room compares
                // the two, and a mismatch stops the file from opening. A schema change that
                // updates one hash but not the other fails on every existing install.
                SQLite.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'acfe68a9f83d666aa09348bc58d096b6')", connection);
            }

            @Override
            public void dropAllTables(SQLiteConnection connection) {
                // This deletes every entity table and all rows in them. Room calls it only when
                // rebuilding the schema destructively, and follows it with createAllTables. No
                // DROP INDEX statements are needed, because SQLite drops a table's indexes along
                // with the table. Any table added to createAllTables must also be added to this
                // list. Otherwise a destructive rebuild keeps the old table, and the IF NOT EXISTS
                // in createAllTables then leaves its old columns in place.
                SQLite.execSQL("DROP TABLE IF EXISTS `user_profile`", connection);
                SQLite.execSQL("DROP TABLE IF EXISTS `chat_messages`", connection);
                SQLite.execSQL("DROP TABLE IF EXISTS `contacts`", connection);
                SQLite.execSQL("DROP TABLE IF EXISTS `drafts`", connection);
                SQLite.execSQL("DROP TABLE IF EXISTS `conversations`", connection);
                SQLite.execSQL("DROP TABLE IF EXISTS `chat_notification_settings`", connection);
                SQLite.execSQL("DROP TABLE IF EXISTS `avatar_cache`", connection);
                SQLite.execSQL("DROP TABLE IF EXISTS `pending_actions`", connection);
                SQLite.execSQL("DROP TABLE IF EXISTS `outbox_requests`", connection);
                SQLite.execSQL("DROP TABLE IF EXISTS `group_membership`", connection);
                SQLite.execSQL("DROP TABLE IF EXISTS `chat_sync_cursor`", connection);
                SQLite.execSQL("DROP TABLE IF EXISTS `stories`", connection);
                SQLite.execSQL("DROP TABLE IF EXISTS `favorite_ads`", connection);
                SQLite.execSQL("DROP TABLE IF EXISTS `call_log`", connection);
                SQLite.execSQL("DROP TABLE IF EXISTS `recent_media`", connection);
                SQLite.execSQL("DROP TABLE IF EXISTS `chat_transfer_progress`", connection);
                SQLite.execSQL("DROP TABLE IF EXISTS `items`", connection);
                SQLite.execSQL("DROP TABLE IF EXISTS `orders`", connection);
                SQLite.execSQL("DROP TABLE IF EXISTS `order_status`", connection);
                SQLite.execSQL("DROP TABLE IF EXISTS `downloads`", connection);
                SQLite.execSQL("DROP TABLE IF EXISTS `audio_tracks`", connection);
                SQLite.execSQL("DROP TABLE IF EXISTS `voice_messages`", connection);
                SQLite.execSQL("DROP TABLE IF EXISTS `apk_files`", connection);
                SQLite.execSQL("DROP TABLE IF EXISTS `pdf_files`", connection);
                SQLite.execSQL("DROP TABLE IF EXISTS `favorite_music`", connection);
                SQLite.execSQL("DROP TABLE IF EXISTS `music_cache`", connection);
                SQLite.execSQL("DROP TABLE IF EXISTS `playback_history`", connection);
                SQLite.execSQL("DROP TABLE IF EXISTS `videos`", connection);
                SQLite.execSQL("DROP TABLE IF EXISTS `categories`", connection);
                SQLite.execSQL("DROP TABLE IF EXISTS `map_locations`", connection);
                SQLite.execSQL("DROP TABLE IF EXISTS `link_previews`", connection);
                SQLite.execSQL("DROP TABLE IF EXISTS `backup_secret`", connection);
                SQLite.execSQL("DROP TABLE IF EXISTS `chat_lock_secret`", connection);
                SQLite.execSQL("DROP TABLE IF EXISTS `brush_schedule`", connection);
                SQLite.execSQL("DROP TABLE IF EXISTS `daroyar_schedule`", connection);
                SQLite.execSQL("DROP TABLE IF EXISTS `nobat_schedule`", connection);
                SQLite.execSQL("DROP TABLE IF EXISTS `guard_schedule`", connection);
                SQLite.execSQL("DROP TABLE IF EXISTS `banoo_schedule`", connection);
                SQLite.execSQL("DROP TABLE IF EXISTS `pinned_mini_app`", connection);
                SQLite.execSQL("DROP TABLE IF EXISTS `mini_app_cache`", connection);
                SQLite.execSQL("DROP TABLE IF EXISTS `chat_scroll_position`", connection);
                SQLite.execSQL("DROP TABLE IF EXISTS `pinned_messages`", connection);
            }

            // Left empty: nothing extra runs after createAllTables on a new file.
            @Override
            public void onCreate(SQLiteConnection connection) {
            }

            @Override
            public void onOpen(SQLiteConnection connection) {
                // Every opened connection is attached to the invalidation tracker. Observed
                // queries are then re-run after writes to the tables they read. Without this call,
                // observers keep showing the data from their first load.
                AppDatabase_Impl.this.internalInitInvalidationTracker(connection);
            }

            // Left empty: nothing runs after migrations besides the schema check.
            @Override
            public void onPostMigrate(SQLiteConnection connection) {
            }

            @Override
            public void onPreMigrate(SQLiteConnection connection) {
                // This runs before the first migration step. It removes the full-text sync
                // triggers, so a migration that rewrites or renames a table does not fire them
                // against a half-changed schema.
                HandlerCompat.dropFtsSyncTriggers(connection);
            }

            @Override
            public RoomOpenDelegate.ValidationResult onValidateSchema(SQLiteConnection connection) {
                // For each table the helper puts the last column and returns an empty foreign-key set.
                LinkedHashMap map = new LinkedHashMap();
                // Each Column takes these values in order: the column's position in the primary
                // key, a creation marker that is 1 for every column in this method, the name, the
                // declared type, the expected default value, and whether the column is NOT NULL.
                // Position 0 means the column is not part of the key. Here `id` is 1, the only key
                // column. The null default means no DEFAULT clause is expected. Example:
                // `avatar_uri` ends in false because its CREATE clause is `TEXT` without NOT NULL,
                // while `name` ends in true for `TEXT NOT NULL`.
                map.put("id", new TableInfo.Column(1, 1, "id", "INTEGER", null, true));
                map.put("name", new TableInfo.Column(0, 1, "name", "TEXT", null, true));
                map.put("mobile", new TableInfo.Column(0, 1, "mobile", "TEXT", null, true));
                map.put("avatar_uri", new TableInfo.Column(0, 1, "avatar_uri", "TEXT", null, false));
                map.put("latitude", new TableInfo.Column(0, 1, "latitude", "REAL", null, true));
                map.put("longitude", new TableInfo.Column(0, 1, "longitude", "REAL", null, true));
                map.put("address", new TableInfo.Column(0, 1, "address", "TEXT", null, true));
                map.put("token", new TableInfo.Column(0, 1, "token", "TEXT", null, false));
                map.put("online_status", new TableInfo.Column(0, 1, "online_status", "INTEGER", null, true));
                map.put("last_activity", new TableInfo.Column(0, 1, "last_activity", "INTEGER", null, true));
                map.put("is_blocked", new TableInfo.Column(0, 1, "is_blocked", "INTEGER", null, true));
                map.put("block_reason", new TableInfo.Column(0, 1, "block_reason", "TEXT", null, false));
                map.put("block_date", new TableInfo.Column(0, 1, "block_date", "INTEGER", null, false));
                map.put("subscription_type", new TableInfo.Column(0, 1, "subscription_type", "TEXT", null, true));
                map.put("subscription_status", new TableInfo.Column(0, 1, "subscription_status", "TEXT", null, true));
                map.put("subscription_start", new TableInfo.Column(0, 1, "subscription_start", "INTEGER", null, true));
                map.put("subscription_end", new TableInfo.Column(0, 1, "subscription_end", "INTEGER", null, true));
                map.put("remaining_days", new TableInfo.Column(0, 1, "remaining_days", "INTEGER", null, true));
                map.put("daily_requests", new TableInfo.Column(0, 1, "daily_requests", "INTEGER", null, true));
                map.put("can_download", new TableInfo.Column(0, 1, "can_download", "INTEGER", null, true));
                map.put("ad_free", new TableInfo.Column(0, 1, "ad_free", "INTEGER", null, true));
                map.put("support_priority", new TableInfo.Column(0, 1, "support_priority", "TEXT", null, true));
                map.put("concurrent_devices", new TableInfo.Column(0, 1, "concurrent_devices", "INTEGER", null, true));
                map.put("max_duration", new TableInfo.Column(0, 1, "max_duration", "TEXT", null, true));
                map.put("max_speed", new TableInfo.Column(0, 1, "max_speed", "TEXT", null, true));
                map.put("all_ads_json", new TableInfo.Column(0, 1, "all_ads_json", "TEXT", null, false));
                map.put("role", new TableInfo.Column(0, 1, "role", "TEXT", null, true));
                map.put("bio", new TableInfo.Column(0, 1, "bio", "TEXT", null, true));
                map.put("username", new TableInfo.Column(0, 1, "username", "TEXT", null, true));
                map.put("email", new TableInfo.Column(0, 1, "email", "TEXT", null, true));
                map.put("city", new TableInfo.Column(0, 1, "city", "TEXT", null, true));
                map.put("birthday", new TableInfo.Column(0, 1, "birthday", "TEXT", null, true));
                map.put("website", new TableInfo.Column(0, 1, "website", "TEXT", null, true));
                map.put("instagram", new TableInfo.Column(0, 1, "instagram", "TEXT", null, true));
                map.put("landline_phone", new TableInfo.Column(0, 1, "landline_phone", "TEXT", null, true));
                map.put("user_id", new TableInfo.Column(0, 1, "user_id", "TEXT", null, true));
                map.put("brush_kid_id", new TableInfo.Column(0, 1, "brush_kid_id", "TEXT", null, true));
                map.put("brush_parent_mobile", new TableInfo.Column(0, 1, "brush_parent_mobile", "TEXT", null, true));
                map.put("daroyar_person_id", new TableInfo.Column(0, 1, "daroyar_person_id", "TEXT", null, true));
                map.put("daroyar_owner_mobile", new TableInfo.Column(0, 1, "daroyar_owner_mobile", "TEXT", null, true));
                map.put("business_card_slug", new TableInfo.Column(0, 1, "business_card_slug", "TEXT", null, true));
                map.put("has_nobat", new TableInfo.Column(0, 1, "has_nobat", "INTEGER", null, true));
                map.put("has_nobat_booking", new TableInfo.Column(0, 1, "has_nobat_booking", "INTEGER", null, true));
                map.put("nobat_manage_slug", new TableInfo.Column(0, 1, "nobat_manage_slug", "TEXT", null, true));
                map.put("has_santral", new TableInfo.Column(0, 1, "has_santral", "INTEGER", null, true));
                map.put("has_hozor", new TableInfo.Column(0, 1, "has_hozor", "INTEGER", null, true));
                map.put("hozor_kid_slug", new TableInfo.Column(0, 1, "hozor_kid_slug", "TEXT", null, true));
                map.put("has_guard", new TableInfo.Column(0, 1, "has_guard", "INTEGER", null, true));
                map.put("has_guard_shift", new TableInfo.Column(0, 1, "has_guard_shift", "INTEGER", null, true));
                map.put("banoo_id", new TableInfo.Column(0, 1, "banoo_id", "TEXT", null, true));
                map.put("guard_cp_slug", new TableInfo.Column(0, 1, "guard_cp_slug", "TEXT", null, true));
                map.put("is_hozor_subject", new TableInfo.Column(0, 1, "is_hozor_subject", "INTEGER", null, true));
                map.put("is_guard_subject", new TableInfo.Column(0, 1, "is_guard_subject", "INTEGER", null, true));
                map.put("guard_my_cp_slug", new TableInfo.Column(0, 1, "guard_my_cp_slug", "TEXT", null, true));
                map.put("is_nobat_customer", new TableInfo.Column(0, 1, "is_nobat_customer", "INTEGER", null, true));
                map.put("has_fastsit_site", new TableInfo.Column(0, 1, "has_fastsit_site", "INTEGER", null, true));
                map.put("fastsit_site_id", new TableInfo.Column(0, 1, "fastsit_site_id", "TEXT", null, true));
                LinkedHashSet foreignKeys = SantralGreetingRecorderKt$$ExternalSyntheticApiModelOutline1.m(map, "fastsit_template", new TableInfo.Column(0, 1, "fastsit_template", "TEXT", null, true));
                LinkedHashSet indices = new LinkedHashSet();
                // indices stays empty because user_profile has no CREATE INDEX. Adding an index to
                // the table means adding a matching TableInfo.Index here, or validation fails.
                TableInfo tableInfo = new TableInfo("user_profile", map, foreignKeys, indices);
                // The expected definition is compared with what the open connection reports for
                // the same table name.
                TableInfo tableInfoRead = RegexKt.read("user_profile", connection);
                // TableInfo equality compares the table name, every column, the foreign-key set
                // and the index set. For each column it checks the name, primary-key position, NOT
                // NULL flag and SQLite type affinity. So "INT" and "INTEGER" count as equal, but
                // "TEXT" and "INTEGER" do not. The columns sit in a map and the indices in a set,
                // so their order does not matter. Insertion order only shapes the Expected text in
                // the failure message. The method returns at the first table that differs, so only
                // that table is reported and later tables are not checked on that open.
                if (!tableInfo.equals(tableInfoRead)) {
                    // The failure result names the table and its entity class, then lists the
                    // expected and found definitions. A mismatch therefore points straight at the
                    // class whose fields no longer match the file.
                    return new RoomOpenDelegate.ValidationResult(false, NetworkType$EnumUnboxingLocalUtility.m("user_profile(ir.telvevo.core.database.UserProfileEntity).\n Expected:\n", tableInfo, "\n Found:\n", tableInfoRead));
                }
                LinkedHashMap map2 = new LinkedHashMap();
                map2.put("id", new TableInfo.Column(1, 1, "id", "INTEGER", null, true));
                map2.put("messageId", new TableInfo.Column(0, 1, "messageId", "TEXT", null, true));
                map2.put("adId", new TableInfo.Column(0, 1, "adId", "TEXT", null, true));
                map2.put("adTitle", new TableInfo.Column(0, 1, "adTitle", "TEXT", null, true));
                map2.put("adDescription", new TableInfo.Column(0, 1, "adDescription", "TEXT", null, true));
                map2.put("adCoverPath", new TableInfo.Column(0, 1, "adCoverPath", "TEXT", null, true));
                map2.put("senderName", new TableInfo.Column(0, 1, "senderName", "TEXT", null, true));
                map2.put("isRead", new TableInfo.Column(0, 1, "isRead", "INTEGER", null, true));
                map2.put("senderMobile", new TableInfo.Column(0, 1, "senderMobile", "TEXT", null, true));
                map2.put("conversationMobile", new TableInfo.Column(0, 1, "conversationMobile", "TEXT", null, true));
                map2.put("convKey", new TableInfo.Column(0, 1, "convKey", "TEXT", null, true));
                map2.put("chatId", new TableInfo.Column(0, 1, "chatId", "TEXT", null, true));
                map2.put("seq", new TableInfo.Column(0, 1, "seq", "INTEGER", null, true));
                map2.put("message", new TableInfo.Column(0, 1, "message", "TEXT", null, true));
                map2.put("isFromMe", new TableInfo.Column(0, 1, "isFromMe", "INTEGER", null, true));
                map2.put("timestamp", new TableInfo.Column(0, 1, "timestamp", "INTEGER", null, true));
                map2.put("messageStatus", new TableInfo.Column(0, 1, "messageStatus", "INTEGER", null, true));
                map2.put("scheduledAt", new TableInfo.Column(0, 1, "scheduledAt", "INTEGER", null, true));
                map2.put("deliveryTime", new TableInfo.Column(0, 1, "deliveryTime", "INTEGER", null, false));
                map2.put("imagePath", new TableInfo.Column(0, 1, "imagePath", "TEXT", null, false));
                map2.put("mapCachePath", new TableInfo.Column(0, 1, "mapCachePath", "TEXT", null, false));
                map2.put("liveLocationCount", new TableInfo.Column(0, 1, "liveLocationCount", "INTEGER", null, false));
                map2.put("liveLocationId", new TableInfo.Column(0, 1, "liveLocationId", "TEXT", null, false));
                map2.put("updateKey", new TableInfo.Column(0, 1, "updateKey", "TEXT", null, false));
                map2.put("isEdited", new TableInfo.Column(0, 1, "isEdited", "INTEGER", null, true));
                map2.put("isDeleted", new TableInfo.Column(0, 1, "isDeleted", "INTEGER", null, true));
                map2.put("reaction", new TableInfo.Column(0, 1, "reaction", "TEXT", null, false));
                map2.put("otherReaction", new TableInfo.Column(0, 1, "otherReaction", "TEXT", null, false));
                map2.put("allReactions", new TableInfo.Column(0, 1, "allReactions", "TEXT", null, false));
                map2.put("imgGroupId", new TableInfo.Column(0, 1, "imgGroupId", "TEXT", null, false));
                map2.put("replyToMessageId", new TableInfo.Column(0, 1, "replyToMessageId", "TEXT", null, false));
                map2.put("replyToSenderName", new TableInfo.Column(0, 1, "replyToSenderName", "TEXT", null, false));
                map2.put("replyToText", new TableInfo.Column(0, 1, "replyToText", "TEXT", null, false));
                map2.put("clientSentAt", new TableInfo.Column(0, 1, "clientSentAt", "INTEGER", null, false));
                map2.put("serverAckReceivedAt", new TableInfo.Column(0, 1, "serverAckReceivedAt", "INTEGER", null, false));
                map2.put("retryCount", new TableInfo.Column(0, 1, "retryCount", "INTEGER", null, true));
                map2.put("lastError", new TableInfo.Column(0, 1, "lastError", "TEXT", null, false));
                map2.put("fileServerSha256", new TableInfo.Column(0, 1, "fileServerSha256", "TEXT", null, false));
                map2.put("fileServerVerifiedAt", new TableInfo.Column(0, 1, "fileServerVerifiedAt", "INTEGER", null, false));
                map2.put("fileServerMissing", new TableInfo.Column(0, 1, "fileServerMissing", "INTEGER", null, true));
                map2.put("localVideoPath", new TableInfo.Column(0, 1, "localVideoPath", "TEXT", null, false));
                map2.put("thumbPath", new TableInfo.Column(0, 1, "thumbPath", "TEXT", null, false));
                map2.put("previewLocalPath", new TableInfo.Column(0, 1, "previewLocalPath", "TEXT", null, false));
                map2.put("previewTitle", new TableInfo.Column(0, 1, "previewTitle", "TEXT", null, false));
                map2.put("previewDescription", new TableInfo.Column(0, 1, "previewDescription", "TEXT", null, false));
                map2.put("previewImageUrl", new TableInfo.Column(0, 1, "previewImageUrl", "TEXT", null, false));
                map2.put("previewDomain", new TableInfo.Column(0, 1, "previewDomain", "TEXT", null, false));
                map2.put("viewOnce", new TableInfo.Column(0, 1, "viewOnce", "INTEGER", null, true));
                map2.put("viewOnceOpened", new TableInfo.Column(0, 1, "viewOnceOpened", "INTEGER", null, true));
                map2.put("voicePlayed", new TableInfo.Column(0, 1, "voicePlayed", "INTEGER", null, true));
                LinkedHashSet foreignKeys2 = SantralGreetingRecorderKt$$ExternalSyntheticApiModelOutline1.m(map2, "viewCount", new TableInfo.Column(0, 1, "viewCount", "INTEGER", null, true));
                LinkedHashSet indices2 = new LinkedHashSet();
                // Index entries hold the column list, one sort order per column, the index name,
                // and whether it is unique. Index equality checks all four. Renaming
                // `index_chat_messages_messageId` in the CREATE statement without changing it here
                // fails validation.
                indices2.add(new TableInfo.Index(Okio__JvmOkioKt.listOf("messageId"), Okio__JvmOkioKt.listOf("ASC"), "index_chat_messages_messageId", false));
                // The column order conversationMobile, timestamp, messageId matches the CREATE
                // INDEX statement, and index equality checks it. SQLite can use this index only
                // from its leftmost column onward. For example, WHERE conversationMobile = ? ORDER
                // BY timestamp reads it in order, but WHERE timestamp > ? on its own cannot use
                // it.
                indices2.add(new TableInfo.Index(Okio__JvmOkioKt.listOf(new String[]{"conversationMobile", "timestamp", "messageId"}), Okio__JvmOkioKt.listOf(new String[]{"ASC", "ASC", "ASC"}), "index_chat_messages_conversationMobile_timestamp_messageId", false));
                indices2.add(new TableInfo.Index(Okio__JvmOkioKt.listOf(new String[]{"convKey", "timestamp"}), Okio__JvmOkioKt.listOf(new String[]{"ASC", "ASC"}), "index_chat_messages_convKey_timestamp", false));
                TableInfo tableInfo2 = new TableInfo("chat_messages", map2, foreignKeys2, indices2);
                TableInfo tableInfoRead2 = RegexKt.read("chat_messages", connection);
                // The three indices above must match the CREATE INDEX statements by name, columns,
                // column order and uniqueness.
                if (!tableInfo2.equals(tableInfoRead2)) {
                    return new RoomOpenDelegate.ValidationResult(false, NetworkType$EnumUnboxingLocalUtility.m("chat_messages(ir.telvevo.core.database.ChatMessageEntity).\n Expected:\n", tableInfo2, "\n Found:\n", tableInfoRead2));
                }
                LinkedHashMap map3 = new LinkedHashMap();
                map3.put("mobile", new TableInfo.Column(1, 1, "mobile", "TEXT", null, true));
                map3.put("firstName", new TableInfo.Column(0, 1, "firstName", "TEXT", null, true));
                map3.put("lastName", new TableInfo.Column(0, 1, "lastName", "TEXT", null, true));
                map3.put("countryCode", new TableInfo.Column(0, 1, "countryCode", "TEXT", null, true));
                map3.put("avatarUrl", new TableInfo.Column(0, 1, "avatarUrl", "TEXT", null, true));
                map3.put("avatarColor", new TableInfo.Column(0, 1, "avatarColor", "INTEGER", null, true));
                map3.put("addedDate", new TableInfo.Column(0, 1, "addedDate", "INTEGER", null, true));
                LinkedHashSet foreignKeys3 = SantralGreetingRecorderKt$$ExternalSyntheticApiModelOutline1.m(map3, "isBlocked", new TableInfo.Column(0, 1, "isBlocked", "INTEGER", null, true));
                LinkedHashSet indices3 = new LinkedHashSet();
                TableInfo tableInfo3 = new TableInfo("contacts", map3, foreignKeys3, indices3);
                TableInfo tableInfoRead3 = RegexKt.read("contacts", connection);
                if (!tableInfo3.equals(tableInfoRead3)) {
                    return new RoomOpenDelegate.ValidationResult(false, NetworkType$EnumUnboxingLocalUtility.m("contacts(ir.telvevo.core.database.ContactEntity).\n Expected:\n", tableInfo3, "\n Found:\n", tableInfoRead3));
                }
                LinkedHashMap map4 = new LinkedHashMap();
                map4.put("mobile", new TableInfo.Column(1, 1, "mobile", "TEXT", null, true));
                map4.put("text", new TableInfo.Column(0, 1, "text", "TEXT", null, true));
                LinkedHashSet foreignKeys4 = SantralGreetingRecorderKt$$ExternalSyntheticApiModelOutline1.m(map4, "updatedAt", new TableInfo.Column(0, 1, "updatedAt", "INTEGER", null, true));
                LinkedHashSet indices4 = new LinkedHashSet();
                TableInfo tableInfo4 = new TableInfo("drafts", map4, foreignKeys4, indices4);
                TableInfo tableInfoRead4 = RegexKt.read("drafts", connection);
                if (!tableInfo4.equals(tableInfoRead4)) {
                    return new RoomOpenDelegate.ValidationResult(false, NetworkType$EnumUnboxingLocalUtility.m("drafts(ir.telvevo.core.database.DraftEntity).\n Expected:\n", tableInfo4, "\n Found:\n", tableInfoRead4));
                }
                LinkedHashMap map5 = new LinkedHashMap();
                map5.put("chatId", new TableInfo.Column(1, 1, "chatId", "TEXT", null, true));
                map5.put("peerMobile", new TableInfo.Column(0, 1, "peerMobile", "TEXT", null, true));
                map5.put("displayName", new TableInfo.Column(0, 1, "displayName", "TEXT", null, true));
                map5.put("avatarUrl", new TableInfo.Column(0, 1, "avatarUrl", "TEXT", null, true));
                map5.put("badge", new TableInfo.Column(0, 1, "badge", "TEXT", null, true));
                map5.put("type", new TableInfo.Column(0, 1, "type", "TEXT", null, true));
                map5.put("adId", new TableInfo.Column(0, 1, "adId", "TEXT", null, true));
                map5.put("initiatedByMe", new TableInfo.Column(0, 1, "initiatedByMe", "INTEGER", null, true));
                LinkedHashSet foreignKeys5 = SantralGreetingRecorderKt$$ExternalSyntheticApiModelOutline1.m(map5, "updatedAt", new TableInfo.Column(0, 1, "updatedAt", "INTEGER", null, true));
                LinkedHashSet indices5 = new LinkedHashSet();
                TableInfo tableInfo5 = new TableInfo("conversations", map5, foreignKeys5, indices5);
                TableInfo tableInfoRead5 = RegexKt.read("conversations", connection);
                if (!tableInfo5.equals(tableInfoRead5)) {
                    return new RoomOpenDelegate.ValidationResult(false, NetworkType$EnumUnboxingLocalUtility.m("conversations(ir.telvevo.core.database.ConversationEntity).\n Expected:\n", tableInfo5, "\n Found:\n", tableInfoRead5));
                }
                LinkedHashMap map6 = new LinkedHashMap();
                map6.put("adId", new TableInfo.Column(1, 1, "adId", "TEXT", null, true));
                // senderMobile has key position 2 and adId has position 1, matching PRIMARY
                // KEY(`adId`, `senderMobile`). The key is the pair. For example, rows (A, x) and
                // (A, y) can both exist, but a second (A, x) conflicts. Swapping the two positions
                // here without changing the CREATE statement fails validation.
                map6.put("senderMobile", new TableInfo.Column(2, 1, "senderMobile", "TEXT", null, true));
                map6.put("isMuted", new TableInfo.Column(0, 1, "isMuted", "INTEGER", null, true));
                map6.put("mutedUntil", new TableInfo.Column(0, 1, "mutedUntil", "INTEGER", null, true));
                map6.put("isPinned", new TableInfo.Column(0, 1, "isPinned", "INTEGER", null, true));
                map6.put("pinnedAt", new TableInfo.Column(0, 1, "pinnedAt", "INTEGER", null, true));
                map6.put("isLocked", new TableInfo.Column(0, 1, "isLocked", "INTEGER", null, true));
                map6.put("lockedAt", new TableInfo.Column(0, 1, "lockedAt", "INTEGER", null, true));
                map6.put("isArchived", new TableInfo.Column(0, 1, "isArchived", "INTEGER", null, true));
                LinkedHashSet foreignKeys6 = SantralGreetingRecorderKt$$ExternalSyntheticApiModelOutline1.m(map6, "archivedAt", new TableInfo.Column(0, 1, "archivedAt", "INTEGER", null, true));
                LinkedHashSet indices6 = new LinkedHashSet();
                TableInfo tableInfo6 = new TableInfo("chat_notification_settings", map6, foreignKeys6, indices6);
                TableInfo tableInfoRead6 = RegexKt.read("chat_notification_settings", connection);
                if (!tableInfo6.equals(tableInfoRead6)) {
                    return new RoomOpenDelegate.ValidationResult(false, NetworkType$EnumUnboxingLocalUtility.m("chat_notification_settings(ir.telvevo.core.database.ChatNotificationSettings).\n Expected:\n", tableInfo6, "\n Found:\n", tableInfoRead6));
                }
                LinkedHashMap map7 = new LinkedHashMap();
                map7.put("key", new TableInfo.Column(1, 1, "key", "TEXT", null, true));
                map7.put("url", new TableInfo.Column(0, 1, "url", "TEXT", null, true));
                map7.put("fileSize", new TableInfo.Column(0, 1, "fileSize", "INTEGER", null, true));
                map7.put("etag", new TableInfo.Column(0, 1, "etag", "TEXT", null, false));
                map7.put("lastModified", new TableInfo.Column(0, 1, "lastModified", "TEXT", null, false));
                map7.put("lastValidatedAt", new TableInfo.Column(0, 1, "lastValidatedAt", "INTEGER", null, true));
                LinkedHashSet foreignKeys7 = SantralGreetingRecorderKt$$ExternalSyntheticApiModelOutline1.m(map7, "downloadedAt", new TableInfo.Column(0, 1, "downloadedAt", "INTEGER", null, true));
                LinkedHashSet indices7 = new LinkedHashSet();
                TableInfo tableInfo7 = new TableInfo("avatar_cache", map7, foreignKeys7, indices7);
                TableInfo tableInfoRead7 = RegexKt.read("avatar_cache", connection);
                if (!tableInfo7.equals(tableInfoRead7)) {
                    return new RoomOpenDelegate.ValidationResult(false, NetworkType$EnumUnboxingLocalUtility.m("avatar_cache(ir.telvevo.core.database.AvatarCacheEntity).\n Expected:\n", tableInfo7, "\n Found:\n", tableInfoRead7));
                }
                LinkedHashMap map8 = new LinkedHashMap();
                map8.put("id", new TableInfo.Column(1, 1, "id", "INTEGER", null, true));
                map8.put("actionJson", new TableInfo.Column(0, 1, "actionJson", "TEXT", null, true));
                LinkedHashSet foreignKeys8 = SantralGreetingRecorderKt$$ExternalSyntheticApiModelOutline1.m(map8, "createdAt", new TableInfo.Column(0, 1, "createdAt", "INTEGER", null, true));
                LinkedHashSet indices8 = new LinkedHashSet();
                TableInfo tableInfo8 = new TableInfo("pending_actions", map8, foreignKeys8, indices8);
                TableInfo tableInfoRead8 = RegexKt.read("pending_actions", connection);
                if (!tableInfo8.equals(tableInfoRead8)) {
                    return new RoomOpenDelegate.ValidationResult(false, NetworkType$EnumUnboxingLocalUtility.m("pending_actions(ir.telvevo.core.database.PendingActionEntity).\n Expected:\n", tableInfo8, "\n Found:\n", tableInfoRead8));
                }
                LinkedHashMap map9 = new LinkedHashMap();
                map9.put("id", new TableInfo.Column(1, 1, "id", "INTEGER", null, true));
                map9.put("method", new TableInfo.Column(0, 1, "method", "TEXT", null, true));
                map9.put("url", new TableInfo.Column(0, 1, "url", "TEXT", null, true));
                map9.put("body", new TableInfo.Column(0, 1, "body", "TEXT", null, true));
                map9.put("kind", new TableInfo.Column(0, 1, "kind", "TEXT", null, true));
                map9.put("dedupKey", new TableInfo.Column(0, 1, "dedupKey", "TEXT", null, false));
                map9.put("needsAuth", new TableInfo.Column(0, 1, "needsAuth", "INTEGER", null, true));
                map9.put("retryCount", new TableInfo.Column(0, 1, "retryCount", "INTEGER", null, true));
                map9.put("lastError", new TableInfo.Column(0, 1, "lastError", "TEXT", null, false));
                LinkedHashSet foreignKeys9 = SantralGreetingRecorderKt$$ExternalSyntheticApiModelOutline1.m(map9, "createdAt", new TableInfo.Column(0, 1, "createdAt", "INTEGER", null, true));
                LinkedHashSet indices9 = new LinkedHashSet();
                TableInfo tableInfo9 = new TableInfo("outbox_requests", map9, foreignKeys9, indices9);
                TableInfo tableInfoRead9 = RegexKt.read("outbox_requests", connection);
                if (!tableInfo9.equals(tableInfoRead9)) {
                    return new RoomOpenDelegate.ValidationResult(false, NetworkType$EnumUnboxingLocalUtility.m("outbox_requests(ir.telvevo.core.database.OutboxRequestEntity).\n Expected:\n", tableInfo9, "\n Found:\n", tableInfoRead9));
                }
                LinkedHashMap map10 = new LinkedHashMap();
                map10.put("groupId", new TableInfo.Column(1, 1, "groupId", "TEXT", null, true));
                map10.put("isMember", new TableInfo.Column(0, 1, "isMember", "INTEGER", null, true));
                map10.put("whoCanPost", new TableInfo.Column(0, 1, "whoCanPost", "TEXT", null, true));
                map10.put("isMeAdmin", new TableInfo.Column(0, 1, "isMeAdmin", "INTEGER", null, true));
                LinkedHashSet foreignKeys10 = SantralGreetingRecorderKt$$ExternalSyntheticApiModelOutline1.m(map10, "updatedAt", new TableInfo.Column(0, 1, "updatedAt", "INTEGER", null, true));
                LinkedHashSet indices10 = new LinkedHashSet();
                TableInfo tableInfo10 = new TableInfo("group_membership", map10, foreignKeys10, indices10);
                TableInfo tableInfoRead10 = RegexKt.read("group_membership", connection);
                if (!tableInfo10.equals(tableInfoRead10)) {
                    return new RoomOpenDelegate.ValidationResult(false, NetworkType$EnumUnboxingLocalUtility.m("group_membership(ir.telvevo.core.database.GroupMembershipEntity).\n Expected:\n", tableInfo10, "\n Found:\n", tableInfoRead10));
                }
                LinkedHashMap map11 = new LinkedHashMap();
                map11.put("chatId", new TableInfo.Column(1, 1, "chatId", "TEXT", null, true));
                map11.put("maxSyncedTs", new TableInfo.Column(0, 1, "maxSyncedTs", "INTEGER", null, true));
                map11.put("updatedAt", new TableInfo.Column(0, 1, "updatedAt", "INTEGER", null, true));
                LinkedHashSet foreignKeys11 = SantralGreetingRecorderKt$$ExternalSyntheticApiModelOutline1.m(map11, "maxSyncedSeq", new TableInfo.Column(0, 1, "maxSyncedSeq", "INTEGER", null, true));
                LinkedHashSet indices11 = new LinkedHashSet();
                TableInfo tableInfo11 = new TableInfo("chat_sync_cursor", map11, foreignKeys11, indices11);
                TableInfo tableInfoRead11 = RegexKt.read("chat_sync_cursor", connection);
                if (!tableInfo11.equals(tableInfoRead11)) {
                    return new RoomOpenDelegate.ValidationResult(false, NetworkType$EnumUnboxingLocalUtility.m("chat_sync_cursor(ir.telvevo.core.database.ChatSyncCursorEntity).\n Expected:\n", tableInfo11, "\n Found:\n", tableInfoRead11));
                }
                LinkedHashMap map12 = new LinkedHashMap();
                map12.put("itemId", new TableInfo.Column(1, 1, "itemId", "TEXT", null, true));
                map12.put("storyId", new TableInfo.Column(0, 1, "storyId", "TEXT", null, true));
                map12.put("mobile", new TableInfo.Column(0, 1, "mobile", "TEXT", null, true));
                map12.put("localPath", new TableInfo.Column(0, 1, "localPath", "TEXT", null, true));
                map12.put("mediaType", new TableInfo.Column(0, 1, "mediaType", "TEXT", null, true));
                map12.put("caption", new TableInfo.Column(0, 1, "caption", "TEXT", null, true));
                map12.put("createdAt", new TableInfo.Column(0, 1, "createdAt", "INTEGER", null, true));
                map12.put("expiresAt", new TableInfo.Column(0, 1, "expiresAt", "INTEGER", null, true));
                map12.put("syncStatus", new TableInfo.Column(0, 1, "syncStatus", "TEXT", null, true));
                map12.put("downloadStatus", new TableInfo.Column(0, 1, "downloadStatus", "TEXT", null, true));
                map12.put("serverMediaUrl", new TableInfo.Column(0, 1, "serverMediaUrl", "TEXT", null, false));
                map12.put("serverItemId", new TableInfo.Column(0, 1, "serverItemId", "TEXT", null, false));
                map12.put("coverUrl", new TableInfo.Column(0, 1, "coverUrl", "TEXT", null, true));
                map12.put("musicTitle", new TableInfo.Column(0, 1, "musicTitle", "TEXT", null, true));
                map12.put("musicArtist", new TableInfo.Column(0, 1, "musicArtist", "TEXT", null, true));
                map12.put("bgMusicPath", new TableInfo.Column(0, 1, "bgMusicPath", "TEXT", null, true));
                map12.put("checksum", new TableInfo.Column(0, 1, "checksum", "TEXT", null, true));
                map12.put("orderIndex", new TableInfo.Column(0, 1, "orderIndex", "INTEGER", null, true));
                map12.put("sizeBytes", new TableInfo.Column(0, 1, "sizeBytes", "INTEGER", null, true));
                map12.put("isMine", new TableInfo.Column(0, 1, "isMine", "INTEGER", null, true));
                map12.put("viewed", new TableInfo.Column(0, 1, "viewed", "INTEGER", null, true));
                map12.put("userName", new TableInfo.Column(0, 1, "userName", "TEXT", null, true));
                map12.put("userAvatar", new TableInfo.Column(0, 1, "userAvatar", "TEXT", null, true));
                LinkedHashSet foreignKeys12 = SantralGreetingRecorderKt$$ExternalSyntheticApiModelOutline1.m(map12, "revision", new TableInfo.Column(0, 1, "revision", "TEXT", null, true));
                LinkedHashSet indices12 = new LinkedHashSet();
                // These five entries correspond one to one with the five CREATE INDEX statements
                // for stories, each on a single ASC column and non-unique.
                indices12.add(new TableInfo.Index(Okio__JvmOkioKt.listOf("mobile"), Okio__JvmOkioKt.listOf("ASC"), "index_stories_mobile", false));
                indices12.add(new TableInfo.Index(Okio__JvmOkioKt.listOf("storyId"), Okio__JvmOkioKt.listOf("ASC"), "index_stories_storyId", false));
                indices12.add(new TableInfo.Index(Okio__JvmOkioKt.listOf("expiresAt"), Okio__JvmOkioKt.listOf("ASC"), "index_stories_expiresAt", false));
                indices12.add(new TableInfo.Index(Okio__JvmOkioKt.listOf("syncStatus"), Okio__JvmOkioKt.listOf("ASC"), "index_stories_syncStatus", false));
                indices12.add(new TableInfo.Index(Okio__JvmOkioKt.listOf("isMine"), Okio__JvmOkioKt.listOf("ASC"), "index_stories_isMine", false));
                TableInfo tableInfo12 = new TableInfo("stories", map12, foreignKeys12, indices12);
                TableInfo tableInfoRead12 = RegexKt.read("stories", connection);
                if (!tableInfo12.equals(tableInfoRead12)) {
                    return new RoomOpenDelegate.ValidationResult(false, NetworkType$EnumUnboxingLocalUtility.m("stories(ir.telvevo.core.database.StoryEntity).\n Expected:\n", tableInfo12, "\n Found:\n", tableInfoRead12));
                }
                LinkedHashMap map13 = new LinkedHashMap();
                map13.put("id", new TableInfo.Column(1, 1, "id", "INTEGER", null, true));
                map13.put("fileName", new TableInfo.Column(0, 1, "fileName", "TEXT", null, true));
                map13.put("title", new TableInfo.Column(0, 1, "title", "TEXT", null, true));
                map13.put("description", new TableInfo.Column(0, 1, "description", "TEXT", null, true));
                map13.put("imagePath", new TableInfo.Column(0, 1, "imagePath", "TEXT", null, true));
                map13.put("category", new TableInfo.Column(0, 1, "category", "TEXT", null, true));
                LinkedHashSet foreignKeys13 = SantralGreetingRecorderKt$$ExternalSyntheticApiModelOutline1.m(map13, "addedDate", new TableInfo.Column(0, 1, "addedDate", "INTEGER", null, true));
                LinkedHashSet indices13 = new LinkedHashSet();
                TableInfo tableInfo13 = new TableInfo("favorite_ads", map13, foreignKeys13, indices13);
                TableInfo tableInfoRead13 = RegexKt.read("favorite_ads", connection);
                if (!tableInfo13.equals(tableInfoRead13)) {
                    return new RoomOpenDelegate.ValidationResult(false, NetworkType$EnumUnboxingLocalUtility.m("favorite_ads(ir.telvevo.core.database.FavoriteAdEntity).\n Expected:\n", tableInfo13, "\n Found:\n", tableInfoRead13));
                }
                LinkedHashMap map14 = new LinkedHashMap();
                map14.put("id", new TableInfo.Column(1, 1, "id", "INTEGER", null, true));
                map14.put("callId", new TableInfo.Column(0, 1, "callId", "TEXT", null, true));
                map14.put("remoteMobile", new TableInfo.Column(0, 1, "remoteMobile", "TEXT", null, true));
                map14.put("remoteName", new TableInfo.Column(0, 1, "remoteName", "TEXT", null, true));
                map14.put("remoteAvatar", new TableInfo.Column(0, 1, "remoteAvatar", "TEXT", null, true));
                map14.put("isIncoming", new TableInfo.Column(0, 1, "isIncoming", "INTEGER", null, true));
                map14.put("isVideo", new TableInfo.Column(0, 1, "isVideo", "INTEGER", null, true));
                map14.put("callStatus", new TableInfo.Column(0, 1, "callStatus", "TEXT", null, true));
                map14.put("startTime", new TableInfo.Column(0, 1, "startTime", "INTEGER", null, true));
                map14.put("endTime", new TableInfo.Column(0, 1, "endTime", "INTEGER", null, true));
                map14.put("duration", new TableInfo.Column(0, 1, "duration", "INTEGER", null, true));
                LinkedHashSet foreignKeys14 = SantralGreetingRecorderKt$$ExternalSyntheticApiModelOutline1.m(map14, "santralId", new TableInfo.Column(0, 1, "santralId", "TEXT", null, false));
                LinkedHashSet indices14 = new LinkedHashSet();
                TableInfo tableInfo14 = new TableInfo("call_log", map14, foreignKeys14, indices14);
                TableInfo tableInfoRead14 = RegexKt.read("call_log", connection);
                if (!tableInfo14.equals(tableInfoRead14)) {
                    return new RoomOpenDelegate.ValidationResult(false, NetworkType$EnumUnboxingLocalUtility.m("call_log(ir.telvevo.core.database.CallLogEntity).\n Expected:\n", tableInfo14, "\n Found:\n", tableInfoRead14));
                }
                LinkedHashMap map15 = new LinkedHashMap();
                map15.put("content", new TableInfo.Column(1, 1, "content", "TEXT", null, true));
                map15.put("type", new TableInfo.Column(0, 1, "type", "TEXT", null, true));
                map15.put("previewUrl", new TableInfo.Column(0, 1, "previewUrl", "TEXT", null, true));
                map15.put("lastUsed", new TableInfo.Column(0, 1, "lastUsed", "INTEGER", null, true));
                LinkedHashSet foreignKeys15 = SantralGreetingRecorderKt$$ExternalSyntheticApiModelOutline1.m(map15, "useCount", new TableInfo.Column(0, 1, "useCount", "INTEGER", null, true));
                LinkedHashSet indices15 = new LinkedHashSet();
                TableInfo tableInfo15 = new TableInfo("recent_media", map15, foreignKeys15, indices15);
                TableInfo tableInfoRead15 = RegexKt.read("recent_media", connection);
                if (!tableInfo15.equals(tableInfoRead15)) {
                    return new RoomOpenDelegate.ValidationResult(false, NetworkType$EnumUnboxingLocalUtility.m("recent_media(ir.telvevo.core.database.RecentMediaEntity).\n Expected:\n", tableInfo15, "\n Found:\n", tableInfoRead15));
                }
                LinkedHashMap map16 = new LinkedHashMap();
                map16.put("messageTimestamp", new TableInfo.Column(1, 1, "messageTimestamp", "INTEGER", null, true));
                map16.put("kind", new TableInfo.Column(0, 1, "kind", "TEXT", null, true));
                map16.put("percent", new TableInfo.Column(0, 1, "percent", "INTEGER", null, true));
                map16.put("totalBytes", new TableInfo.Column(0, 1, "totalBytes", "INTEGER", null, true));
                map16.put("isPaused", new TableInfo.Column(0, 1, "isPaused", "INTEGER", null, true));
                map16.put("updatedAt", new TableInfo.Column(0, 1, "updatedAt", "INTEGER", null, true));
                LinkedHashSet foreignKeys16 = SantralGreetingRecorderKt$$ExternalSyntheticApiModelOutline1.m(map16, "metadataJson", new TableInfo.Column(0, 1, "metadataJson", "TEXT", null, false));
                LinkedHashSet indices16 = new LinkedHashSet();
                TableInfo tableInfo16 = new TableInfo("chat_transfer_progress", map16, foreignKeys16, indices16);
                TableInfo tableInfoRead16 = RegexKt.read("chat_transfer_progress", connection);
                if (!tableInfo16.equals(tableInfoRead16)) {
                    return new RoomOpenDelegate.ValidationResult(false, NetworkType$EnumUnboxingLocalUtility.m("chat_transfer_progress(ir.telvevo.core.database.ChatTransferProgressEntity).\n Expected:\n", tableInfo16, "\n Found:\n", tableInfoRead16));
                }
                LinkedHashMap map17 = new LinkedHashMap();
                map17.put("id", new TableInfo.Column(1, 1, "id", "INTEGER", null, true));
                map17.put("name", new TableInfo.Column(0, 1, "name", "TEXT", null, true));
                map17.put("description", new TableInfo.Column(0, 1, "description", "TEXT", null, true));
                // The declared type "BLOB" must match the CREATE statement, because its affinity
                // differs from TEXT and the comparison would fail.
                LinkedHashSet foreignKeys17 = SantralGreetingRecorderKt$$ExternalSyntheticApiModelOutline1.m(map17, "image", new TableInfo.Column(0, 1, "image", "BLOB", null, false));
                LinkedHashSet indices17 = new LinkedHashSet();
                TableInfo tableInfo17 = new TableInfo("items", map17, foreignKeys17, indices17);
                TableInfo tableInfoRead17 = RegexKt.read("items", connection);
                if (!tableInfo17.equals(tableInfoRead17)) {
                    return new RoomOpenDelegate.ValidationResult(false, NetworkType$EnumUnboxingLocalUtility.m("items(ir.telvevo.core.database.Item).\n Expected:\n", tableInfo17, "\n Found:\n", tableInfoRead17));
                }
                LinkedHashMap map18 = new LinkedHashMap();
                map18.put("id", new TableInfo.Column(1, 1, "id", "INTEGER", null, true));
                map18.put("itemId", new TableInfo.Column(0, 1, "itemId", "TEXT", null, true));
                map18.put("name", new TableInfo.Column(0, 1, "name", "TEXT", null, true));
                map18.put("category", new TableInfo.Column(0, 1, "category", "TEXT", null, true));
                map18.put("businessType", new TableInfo.Column(0, 1, "businessType", "TEXT", null, true));
                map18.put("invoiceNumber", new TableInfo.Column(0, 1, "invoiceNumber", "TEXT", null, true));
                map18.put("price", new TableInfo.Column(0, 1, "price", "TEXT", null, true));
                map18.put("description", new TableInfo.Column(0, 1, "description", "TEXT", null, true));
                map18.put("quantity", new TableInfo.Column(0, 1, "quantity", "INTEGER", null, true));
                map18.put("restaurantName", new TableInfo.Column(0, 1, "restaurantName", "TEXT", null, true));
                map18.put("restaurantUniqueId", new TableInfo.Column(0, 1, "restaurantUniqueId", "TEXT", null, true));
                map18.put("restaurantAddress", new TableInfo.Column(0, 1, "restaurantAddress", "TEXT", null, true));
                map18.put("restaurantPhone", new TableInfo.Column(0, 1, "restaurantPhone", "TEXT", null, true));
                map18.put("restaurantMobile", new TableInfo.Column(0, 1, "restaurantMobile", "TEXT", null, true));
                map18.put("sellerUsername", new TableInfo.Column(0, 1, "sellerUsername", "TEXT", null, true));
                map18.put("sellerMobile", new TableInfo.Column(0, 1, "sellerMobile", "TEXT", null, true));
                // latitude and longitude end in false here because orders allows NULL for them,
                // unlike user_profile and map_locations.
                map18.put("latitude", new TableInfo.Column(0, 1, "latitude", "REAL", null, false));
                map18.put("longitude", new TableInfo.Column(0, 1, "longitude", "REAL", null, false));
                map18.put("totalPrice", new TableInfo.Column(0, 1, "totalPrice", "TEXT", null, true));
                map18.put("orderDate", new TableInfo.Column(0, 1, "orderDate", "INTEGER", null, true));
                map18.put("orderCustomDate", new TableInfo.Column(0, 1, "orderCustomDate", "TEXT", null, true));
                LinkedHashSet foreignKeys18 = SantralGreetingRecorderKt$$ExternalSyntheticApiModelOutline1.m(map18, "orderCustomTime", new TableInfo.Column(0, 1, "orderCustomTime", "TEXT", null, true));
                LinkedHashSet indices18 = new LinkedHashSet();
                TableInfo tableInfo18 = new TableInfo("orders", map18, foreignKeys18, indices18);
                TableInfo tableInfoRead18 = RegexKt.read("orders", connection);
                if (!tableInfo18.equals(tableInfoRead18)) {
                    return new RoomOpenDelegate.ValidationResult(false, NetworkType$EnumUnboxingLocalUtility.m("orders(ir.telvevo.core.database.OrderEntity).\n Expected:\n", tableInfo18, "\n Found:\n", tableInfoRead18));
                }
                LinkedHashMap map19 = new LinkedHashMap();
                map19.put("id", new TableInfo.Column(1, 1, "id", "INTEGER", null, true));
                map19.put("invoiceNumber", new TableInfo.Column(0, 1, "invoiceNumber", "TEXT", null, true));
                map19.put("businessType", new TableInfo.Column(0, 1, "businessType", "TEXT", null, true));
                map19.put("restaurantName", new TableInfo.Column(0, 1, "restaurantName", "TEXT", null, true));
                map19.put("restaurantUniqueId", new TableInfo.Column(0, 1, "restaurantUniqueId", "TEXT", null, true));
                map19.put("totalPrice", new TableInfo.Column(0, 1, "totalPrice", "TEXT", null, true));
                map19.put("orderCustomDate", new TableInfo.Column(0, 1, "orderCustomDate", "TEXT", null, true));
                map19.put("orderCustomTime", new TableInfo.Column(0, 1, "orderCustomTime", "TEXT", null, true));
                map19.put("currentStep", new TableInfo.Column(0, 1, "currentStep", "TEXT", null, true));
                map19.put("currentProgress", new TableInfo.Column(0, 1, "currentProgress", "REAL", null, true));
                map19.put("isConfirmEnabled", new TableInfo.Column(0, 1, "isConfirmEnabled", "INTEGER", null, true));
                map19.put("isRejectEnabled", new TableInfo.Column(0, 1, "isRejectEnabled", "INTEGER", null, true));
                map19.put("isPickupEnabled", new TableInfo.Column(0, 1, "isPickupEnabled", "INTEGER", null, true));
                map19.put("isTimerRunning", new TableInfo.Column(0, 1, "isTimerRunning", "INTEGER", null, true));
                LinkedHashSet foreignKeys19 = SantralGreetingRecorderKt$$ExternalSyntheticApiModelOutline1.m(map19, "elapsedTimeInStep", new TableInfo.Column(0, 1, "elapsedTimeInStep", "INTEGER", null, true));
                LinkedHashSet indices19 = new LinkedHashSet();
                TableInfo tableInfo19 = new TableInfo("order_status", map19, foreignKeys19, indices19);
                TableInfo tableInfoRead19 = RegexKt.read("order_status", connection);
                if (!tableInfo19.equals(tableInfoRead19)) {
                    return new RoomOpenDelegate.ValidationResult(false, NetworkType$EnumUnboxingLocalUtility.m("order_status(ir.telvevo.core.database.OrderStatusEntity).\n Expected:\n", tableInfo19, "\n Found:\n", tableInfoRead19));
                }
                LinkedHashMap map20 = new LinkedHashMap();
                map20.put("id", new TableInfo.Column(1, 1, "id", "INTEGER", null, true));
                map20.put("fileName", new TableInfo.Column(0, 1, "fileName", "TEXT", null, true));
                map20.put("url", new TableInfo.Column(0, 1, "url", "TEXT", null, true));
                map20.put("totalSize", new TableInfo.Column(0, 1, "totalSize", "INTEGER", null, true));
                map20.put("downloadedSize", new TableInfo.Column(0, 1, "downloadedSize", "INTEGER", null, true));
                map20.put("status", new TableInfo.Column(0, 1, "status", "TEXT", null, true));
                map20.put("timestamp", new TableInfo.Column(0, 1, "timestamp", "INTEGER", null, true));
                LinkedHashSet foreignKeys20 = SantralGreetingRecorderKt$$ExternalSyntheticApiModelOutline1.m(map20, "lastModified", new TableInfo.Column(0, 1, "lastModified", "INTEGER", null, true));
                LinkedHashSet indices20 = new LinkedHashSet();
                TableInfo tableInfo20 = new TableInfo("downloads", map20, foreignKeys20, indices20);
                TableInfo tableInfoRead20 = RegexKt.read("downloads", connection);
                if (!tableInfo20.equals(tableInfoRead20)) {
                    return new RoomOpenDelegate.ValidationResult(false, NetworkType$EnumUnboxingLocalUtility.m("downloads(ir.telvevo.core.database.DownloadEntity).\n Expected:\n", tableInfo20, "\n Found:\n", tableInfoRead20));
                }
                LinkedHashMap map21 = new LinkedHashMap();
                map21.put("url", new TableInfo.Column(1, 1, "url", "TEXT", null, true));
                map21.put("fileName", new TableInfo.Column(0, 1, "fileName", "TEXT", null, true));
                map21.put("localPath", new TableInfo.Column(0, 1, "localPath", "TEXT", null, false));
                map21.put("albumArtPath", new TableInfo.Column(0, 1, "albumArtPath", "TEXT", null, false));
                map21.put("duration", new TableInfo.Column(0, 1, "duration", "INTEGER", null, true));
                map21.put("isDownloaded", new TableInfo.Column(0, 1, "isDownloaded", "INTEGER", null, true));
                map21.put("lastPosition", new TableInfo.Column(0, 1, "lastPosition", "INTEGER", null, true));
                map21.put("name", new TableInfo.Column(0, 1, "name", "TEXT", null, true));
                map21.put("timestamp", new TableInfo.Column(0, 1, "timestamp", "INTEGER", null, true));
                map21.put("cacheKey", new TableInfo.Column(0, 1, "cacheKey", "TEXT", null, true));
                map21.put("downloadProgress", new TableInfo.Column(0, 1, "downloadProgress", "REAL", null, true));
                map21.put("isPlaying", new TableInfo.Column(0, 1, "isPlaying", "INTEGER", null, true));
                map21.put("isDownloading", new TableInfo.Column(0, 1, "isDownloading", "INTEGER", null, true));
                map21.put("isFavorite", new TableInfo.Column(0, 1, "isFavorite", "INTEGER", null, true));
                map21.put("rating", new TableInfo.Column(0, 1, "rating", "INTEGER", null, true));
                map21.put("playlistOrder", new TableInfo.Column(0, 1, "playlistOrder", "INTEGER", null, true));
                map21.put("senderName", new TableInfo.Column(0, 1, "senderName", "TEXT", null, false));
                map21.put("senderPhone", new TableInfo.Column(0, 1, "senderPhone", "TEXT", null, false));
                map21.put("senderUserId", new TableInfo.Column(0, 1, "senderUserId", "TEXT", null, false));
                map21.put("receiveDate", new TableInfo.Column(0, 1, "receiveDate", "INTEGER", null, true));
                LinkedHashSet foreignKeys21 = SantralGreetingRecorderKt$$ExternalSyntheticApiModelOutline1.m(map21, "receiveDateFormatted", new TableInfo.Column(0, 1, "receiveDateFormatted", "TEXT", null, true));
                LinkedHashSet indices21 = new LinkedHashSet();
                TableInfo tableInfo21 = new TableInfo("audio_tracks", map21, foreignKeys21, indices21);
                TableInfo tableInfoRead21 = RegexKt.read("audio_tracks", connection);
                if (!tableInfo21.equals(tableInfoRead21)) {
                    return new RoomOpenDelegate.ValidationResult(false, NetworkType$EnumUnboxingLocalUtility.m("audio_tracks(ir.telvevo.core.database.AudioTrackEntity).\n Expected:\n", tableInfo21, "\n Found:\n", tableInfoRead21));
                }
                LinkedHashMap map22 = new LinkedHashMap();
                map22.put("id", new TableInfo.Column(1, 1, "id", "INTEGER", null, true));
                map22.put("url", new TableInfo.Column(0, 1, "url", "TEXT", null, true));
                map22.put("file_name", new TableInfo.Column(0, 1, "file_name", "TEXT", null, true));
                map22.put("local_path", new TableInfo.Column(0, 1, "local_path", "TEXT", null, false));
                map22.put("album_art_path", new TableInfo.Column(0, 1, "album_art_path", "TEXT", null, false));
                map22.put("duration", new TableInfo.Column(0, 1, "duration", "INTEGER", null, true));
                map22.put("is_downloaded", new TableInfo.Column(0, 1, "is_downloaded", "INTEGER", null, true));
                map22.put("last_position", new TableInfo.Column(0, 1, "last_position", "INTEGER", null, true));
                map22.put("title", new TableInfo.Column(0, 1, "title", "TEXT", null, true));
                map22.put("created_at", new TableInfo.Column(0, 1, "created_at", "INTEGER", null, true));
                map22.put("cache_key", new TableInfo.Column(0, 1, "cache_key", "TEXT", null, true));
                map22.put("sender_username", new TableInfo.Column(0, 1, "sender_username", "TEXT", null, true));
                map22.put("sender_mobile", new TableInfo.Column(0, 1, "sender_mobile", "TEXT", null, true));
                map22.put("receiver_username", new TableInfo.Column(0, 1, "receiver_username", "TEXT", null, true));
                map22.put("receiver_mobile", new TableInfo.Column(0, 1, "receiver_mobile", "TEXT", null, true));
                map22.put("is_playing", new TableInfo.Column(0, 1, "is_playing", "INTEGER", null, true));
                map22.put("message_status", new TableInfo.Column(0, 1, "message_status", "INTEGER", null, true));
                map22.put("download_progress", new TableInfo.Column(0, 1, "download_progress", "REAL", null, true));
                map22.put("file_size", new TableInfo.Column(0, 1, "file_size", "INTEGER", null, true));
                map22.put("mime_type", new TableInfo.Column(0, 1, "mime_type", "TEXT", null, false));
                map22.put("last_played", new TableInfo.Column(0, 1, "last_played", "INTEGER", null, false));
                map22.put("total_plays", new TableInfo.Column(0, 1, "total_plays", "INTEGER", null, true));
                map22.put("is_favorite", new TableInfo.Column(0, 1, "is_favorite", "INTEGER", null, true));
                map22.put("play_speed", new TableInfo.Column(0, 1, "play_speed", "REAL", null, true));
                LinkedHashSet foreignKeys22 = SantralGreetingRecorderKt$$ExternalSyntheticApiModelOutline1.m(map22, "background_color", new TableInfo.Column(0, 1, "background_color", "TEXT", null, false));
                LinkedHashSet indices22 = new LinkedHashSet();
                // unique is true, matching CREATE UNIQUE INDEX on `url`. A second voice_messages
                // row with an existing url violates the index even though `id` differs. Whether
                // that insert fails or replaces the old row depends on the conflict strategy of
                // the caller's insert.
                indices22.add(new TableInfo.Index(Okio__JvmOkioKt.listOf("url"), Okio__JvmOkioKt.listOf("ASC"), "index_voice_messages_url", true));
                TableInfo tableInfo22 = new TableInfo("voice_messages", map22, foreignKeys22, indices22);
                TableInfo tableInfoRead22 = RegexKt.read("voice_messages", connection);
                if (!tableInfo22.equals(tableInfoRead22)) {
                    return new RoomOpenDelegate.ValidationResult(false, NetworkType$EnumUnboxingLocalUtility.m("voice_messages(ir.telvevo.core.database.VoiceMessageEntity).\n Expected:\n", tableInfo22, "\n Found:\n", tableInfoRead22));
                }
                LinkedHashMap map23 = new LinkedHashMap();
                map23.put("id", new TableInfo.Column(1, 1, "id", "INTEGER", null, true));
                map23.put("url", new TableInfo.Column(0, 1, "url", "TEXT", null, true));
                map23.put("fileName", new TableInfo.Column(0, 1, "fileName", "TEXT", null, true));
                map23.put("localPath", new TableInfo.Column(0, 1, "localPath", "TEXT", null, false));
                map23.put("iconPath", new TableInfo.Column(0, 1, "iconPath", "TEXT", null, false));
                map23.put("isDownloaded", new TableInfo.Column(0, 1, "isDownloaded", "INTEGER", null, true));
                map23.put("timestamp", new TableInfo.Column(0, 1, "timestamp", "INTEGER", null, true));
                map23.put("fileSize", new TableInfo.Column(0, 1, "fileSize", "INTEGER", null, true));
                map23.put("packageName", new TableInfo.Column(0, 1, "packageName", "TEXT", null, false));
                map23.put("versionName", new TableInfo.Column(0, 1, "versionName", "TEXT", null, false));
                map23.put("versionCode", new TableInfo.Column(0, 1, "versionCode", "INTEGER", null, true));
                map23.put("appName", new TableInfo.Column(0, 1, "appName", "TEXT", null, false));
                map23.put("downloadProgress", new TableInfo.Column(0, 1, "downloadProgress", "REAL", null, true));
                map23.put("lastUpdateTime", new TableInfo.Column(0, 1, "lastUpdateTime", "INTEGER", null, true));
                map23.put("description", new TableInfo.Column(0, 1, "description", "TEXT", null, false));
                map23.put("minSdkVersion", new TableInfo.Column(0, 1, "minSdkVersion", "INTEGER", null, true));
                LinkedHashSet foreignKeys23 = SantralGreetingRecorderKt$$ExternalSyntheticApiModelOutline1.m(map23, "cacheKey", new TableInfo.Column(0, 1, "cacheKey", "TEXT", null, true));
                LinkedHashSet indices23 = new LinkedHashSet();
                TableInfo tableInfo23 = new TableInfo("apk_files", map23, foreignKeys23, indices23);
                TableInfo tableInfoRead23 = RegexKt.read("apk_files", connection);
                if (!tableInfo23.equals(tableInfoRead23)) {
                    return new RoomOpenDelegate.ValidationResult(false, NetworkType$EnumUnboxingLocalUtility.m("apk_files(ir.telvevo.core.database.ApkFileEntity).\n Expected:\n", tableInfo23, "\n Found:\n", tableInfoRead23));
                }
                LinkedHashMap map24 = new LinkedHashMap();
                map24.put("id", new TableInfo.Column(1, 1, "id", "INTEGER", null, true));
                map24.put("url", new TableInfo.Column(0, 1, "url", "TEXT", null, true));
                map24.put("fileName", new TableInfo.Column(0, 1, "fileName", "TEXT", null, true));
                map24.put("localPath", new TableInfo.Column(0, 1, "localPath", "TEXT", null, false));
                map24.put("thumbnailPath", new TableInfo.Column(0, 1, "thumbnailPath", "TEXT", null, false));
                map24.put("isDownloaded", new TableInfo.Column(0, 1, "isDownloaded", "INTEGER", null, true));
                map24.put("timestamp", new TableInfo.Column(0, 1, "timestamp", "INTEGER", null, true));
                map24.put("fileSize", new TableInfo.Column(0, 1, "fileSize", "INTEGER", null, true));
                map24.put("pageCount", new TableInfo.Column(0, 1, "pageCount", "INTEGER", null, true));
                map24.put("title", new TableInfo.Column(0, 1, "title", "TEXT", null, false));
                map24.put("author", new TableInfo.Column(0, 1, "author", "TEXT", null, false));
                map24.put("downloadProgress", new TableInfo.Column(0, 1, "downloadProgress", "REAL", null, true));
                map24.put("lastUpdateTime", new TableInfo.Column(0, 1, "lastUpdateTime", "INTEGER", null, true));
                map24.put("description", new TableInfo.Column(0, 1, "description", "TEXT", null, false));
                map24.put("cacheKey", new TableInfo.Column(0, 1, "cacheKey", "TEXT", null, true));
                map24.put("creationDate", new TableInfo.Column(0, 1, "creationDate", "TEXT", null, false));
                map24.put("modificationDate", new TableInfo.Column(0, 1, "modificationDate", "TEXT", null, false));
                LinkedHashSet foreignKeys24 = SantralGreetingRecorderKt$$ExternalSyntheticApiModelOutline1.m(map24, "keywords", new TableInfo.Column(0, 1, "keywords", "TEXT", null, false));
                LinkedHashSet indices24 = new LinkedHashSet();
                TableInfo tableInfo24 = new TableInfo("pdf_files", map24, foreignKeys24, indices24);
                TableInfo tableInfoRead24 = RegexKt.read("pdf_files", connection);
                if (!tableInfo24.equals(tableInfoRead24)) {
                    return new RoomOpenDelegate.ValidationResult(false, NetworkType$EnumUnboxingLocalUtility.m("pdf_files(ir.telvevo.core.database.PdfFileEntity).\n Expected:\n", tableInfo24, "\n Found:\n", tableInfoRead24));
                }
                LinkedHashMap map25 = new LinkedHashMap();
                map25.put("id", new TableInfo.Column(1, 1, "id", "INTEGER", null, true));
                map25.put("title", new TableInfo.Column(0, 1, "title", "TEXT", null, true));
                map25.put("artist", new TableInfo.Column(0, 1, "artist", "TEXT", null, true));
                map25.put("downloadUrl", new TableInfo.Column(0, 1, "downloadUrl", "TEXT", null, true));
                map25.put("localPath", new TableInfo.Column(0, 1, "localPath", "TEXT", null, false));
                map25.put("coverUrl", new TableInfo.Column(0, 1, "coverUrl", "TEXT", null, false));
                map25.put("isLiked", new TableInfo.Column(0, 1, "isLiked", "INTEGER", null, true));
                map25.put("coverLocalPath", new TableInfo.Column(0, 1, "coverLocalPath", "TEXT", null, false));
                map25.put("lastPosition", new TableInfo.Column(0, 1, "lastPosition", "INTEGER", null, true));
                map25.put("duration", new TableInfo.Column(0, 1, "duration", "INTEGER", null, true));
                LinkedHashSet foreignKeys25 = SantralGreetingRecorderKt$$ExternalSyntheticApiModelOutline1.m(map25, "dateAdded", new TableInfo.Column(0, 1, "dateAdded", "INTEGER", null, true));
                LinkedHashSet indices25 = new LinkedHashSet();
                TableInfo tableInfo25 = new TableInfo("favorite_music", map25, foreignKeys25, indices25);
                TableInfo tableInfoRead25 = RegexKt.read("favorite_music", connection);
                if (!tableInfo25.equals(tableInfoRead25)) {
                    return new RoomOpenDelegate.ValidationResult(false, NetworkType$EnumUnboxingLocalUtility.m("favorite_music(ir.telvevo.core.database.FavoriteMusicEntity).\n Expected:\n", tableInfo25, "\n Found:\n", tableInfoRead25));
                }
                LinkedHashMap map26 = new LinkedHashMap();
                map26.put("id", new TableInfo.Column(1, 1, "id", "INTEGER", null, true));
                map26.put("title", new TableInfo.Column(0, 1, "title", "TEXT", null, true));
                map26.put("artist", new TableInfo.Column(0, 1, "artist", "TEXT", null, true));
                map26.put("filePath", new TableInfo.Column(0, 1, "filePath", "TEXT", null, true));
                map26.put("serverDate", new TableInfo.Column(0, 1, "serverDate", "TEXT", null, true));
                map26.put("systemTimestamp", new TableInfo.Column(0, 1, "systemTimestamp", "INTEGER", null, true));
                map26.put("format", new TableInfo.Column(0, 1, "format", "TEXT", null, false));
                map26.put("album", new TableInfo.Column(0, 1, "album", "TEXT", null, false));
                map26.put("genre", new TableInfo.Column(0, 1, "genre", "TEXT", null, false));
                map26.put("bitrate", new TableInfo.Column(0, 1, "bitrate", "INTEGER", null, false));
                map26.put("length", new TableInfo.Column(0, 1, "length", "REAL", null, false));
                map26.put("filename", new TableInfo.Column(0, 1, "filename", "TEXT", null, false));
                map26.put("filesize", new TableInfo.Column(0, 1, "filesize", "INTEGER", null, false));
                map26.put("coverPath", new TableInfo.Column(0, 1, "coverPath", "TEXT", null, false));
                map26.put("hasCover", new TableInfo.Column(0, 1, "hasCover", "INTEGER", null, false));
                map26.put("fileType", new TableInfo.Column(0, 1, "fileType", "TEXT", null, false));
                map26.put("category", new TableInfo.Column(0, 1, "category", "TEXT", null, false));
                map26.put("description", new TableInfo.Column(0, 1, "description", "TEXT", null, false));
                map26.put("director", new TableInfo.Column(0, 1, "director", "TEXT", null, false));
                map26.put("cast", new TableInfo.Column(0, 1, "cast", "TEXT", null, false));
                map26.put("releaseYear", new TableInfo.Column(0, 1, "releaseYear", "TEXT", null, false));
                map26.put("resolution", new TableInfo.Column(0, 1, "resolution", "TEXT", null, false));
                map26.put("languages", new TableInfo.Column(0, 1, "languages", "TEXT", null, false));
                map26.put("subtitles", new TableInfo.Column(0, 1, "subtitles", "TEXT", null, false));
                map26.put("subCategory", new TableInfo.Column(0, 1, "subCategory", "TEXT", null, false));
                map26.put("rating", new TableInfo.Column(0, 1, "rating", "INTEGER", null, false));
                map26.put("contentRating", new TableInfo.Column(0, 1, "contentRating", "TEXT", null, false));
                map26.put("tags", new TableInfo.Column(0, 1, "tags", "TEXT", null, false));
                map26.put("composer", new TableInfo.Column(0, 1, "composer", "TEXT", null, false));
                map26.put("sampleRate", new TableInfo.Column(0, 1, "sampleRate", "INTEGER", null, false));
                map26.put("lyrics", new TableInfo.Column(0, 1, "lyrics", "TEXT", null, false));
                map26.put("language", new TableInfo.Column(0, 1, "language", "TEXT", null, false));
                LinkedHashSet foreignKeys26 = SantralGreetingRecorderKt$$ExternalSyntheticApiModelOutline1.m(map26, "trackNumber", new TableInfo.Column(0, 1, "trackNumber", "INTEGER", null, false));
                LinkedHashSet indices26 = new LinkedHashSet();
                TableInfo tableInfo26 = new TableInfo("music_cache", map26, foreignKeys26, indices26);
                TableInfo tableInfoRead26 = RegexKt.read("music_cache", connection);
                if (!tableInfo26.equals(tableInfoRead26)) {
                    return new RoomOpenDelegate.ValidationResult(false, NetworkType$EnumUnboxingLocalUtility.m("music_cache(ir.telvevo.core.database.MusicCacheEntity).\n Expected:\n", tableInfo26, "\n Found:\n", tableInfoRead26));
                }
                LinkedHashMap map27 = new LinkedHashMap();
                map27.put("id", new TableInfo.Column(1, 1, "id", "INTEGER", null, true));
                map27.put("title", new TableInfo.Column(0, 1, "title", "TEXT", null, true));
                map27.put("artist", new TableInfo.Column(0, 1, "artist", "TEXT", null, true));
                map27.put("filePath", new TableInfo.Column(0, 1, "filePath", "TEXT", null, true));
                map27.put("lastPosition", new TableInfo.Column(0, 1, "lastPosition", "INTEGER", null, true));
                map27.put("duration", new TableInfo.Column(0, 1, "duration", "INTEGER", null, true));
                map27.put("lastPlayedAt", new TableInfo.Column(0, 1, "lastPlayedAt", "INTEGER", null, true));
                LinkedHashSet foreignKeys27 = SantralGreetingRecorderKt$$ExternalSyntheticApiModelOutline1.m(map27, "isPlaying", new TableInfo.Column(0, 1, "isPlaying", "INTEGER", null, true));
                LinkedHashSet indices27 = new LinkedHashSet();
                TableInfo tableInfo27 = new TableInfo("playback_history", map27, foreignKeys27, indices27);
                TableInfo tableInfoRead27 = RegexKt.read("playback_history", connection);
                if (!tableInfo27.equals(tableInfoRead27)) {
                    return new RoomOpenDelegate.ValidationResult(false, NetworkType$EnumUnboxingLocalUtility.m("playback_history(ir.telvevo.core.database.PlaybackHistoryEntity).\n Expected:\n", tableInfo27, "\n Found:\n", tableInfoRead27));
                }
                LinkedHashMap map28 = new LinkedHashMap();
                map28.put("id", new TableInfo.Column(1, 1, "id", "INTEGER", null, true));
                map28.put("title", new TableInfo.Column(0, 1, "title", "TEXT", null, true));
                map28.put("filePath", new TableInfo.Column(0, 1, "filePath", "TEXT", null, true));
                map28.put("coverPath", new TableInfo.Column(0, 1, "coverPath", "TEXT", null, true));
                map28.put("fileSize", new TableInfo.Column(0, 1, "fileSize", "INTEGER", null, true));
                map28.put("duration", new TableInfo.Column(0, 1, "duration", "REAL", null, true));
                map28.put("addedDate", new TableInfo.Column(0, 1, "addedDate", "TEXT", null, true));
                map28.put("bitrate", new TableInfo.Column(0, 1, "bitrate", "INTEGER", null, true));
                map28.put("format", new TableInfo.Column(0, 1, "format", "TEXT", null, true));
                map28.put("filename", new TableInfo.Column(0, 1, "filename", "TEXT", null, true));
                map28.put("serverDate", new TableInfo.Column(0, 1, "serverDate", "TEXT", null, true));
                map28.put("systemTimestamp", new TableInfo.Column(0, 1, "systemTimestamp", "INTEGER", null, true));
                map28.put("series_name", new TableInfo.Column(0, 1, "series_name", "TEXT", null, true));
                map28.put("season_number", new TableInfo.Column(0, 1, "season_number", "INTEGER", null, true));
                map28.put("episode_number", new TableInfo.Column(0, 1, "episode_number", "INTEGER", null, true));
                map28.put("episode_title", new TableInfo.Column(0, 1, "episode_title", "TEXT", null, true));
                map28.put("mongoId", new TableInfo.Column(0, 1, "mongoId", "TEXT", null, true));
                map28.put("album", new TableInfo.Column(0, 1, "album", "TEXT", null, true));
                map28.put("artist", new TableInfo.Column(0, 1, "artist", "TEXT", null, true));
                map28.put("length", new TableInfo.Column(0, 1, "length", "REAL", null, true));
                map28.put("cover_path", new TableInfo.Column(0, 1, "cover_path", "TEXT", null, true));
                map28.put("has_cover", new TableInfo.Column(0, 1, "has_cover", "INTEGER", null, true));
                map28.put("cast", new TableInfo.Column(0, 1, "cast", "TEXT", null, true));
                map28.put("category", new TableInfo.Column(0, 1, "category", "TEXT", null, true));
                map28.put("content_rating", new TableInfo.Column(0, 1, "content_rating", "TEXT", null, true));
                map28.put("description", new TableInfo.Column(0, 1, "description", "TEXT", null, true));
                map28.put("director", new TableInfo.Column(0, 1, "director", "TEXT", null, true));
                map28.put("file_type", new TableInfo.Column(0, 1, "file_type", "TEXT", null, true));
                map28.put("genre", new TableInfo.Column(0, 1, "genre", "TEXT", null, true));
                map28.put("languages", new TableInfo.Column(0, 1, "languages", "TEXT", null, true));
                map28.put("rating", new TableInfo.Column(0, 1, "rating", "REAL", null, true));
                map28.put("release_year", new TableInfo.Column(0, 1, "release_year", "INTEGER", null, true));
                map28.put("resolution", new TableInfo.Column(0, 1, "resolution", "TEXT", null, true));
                map28.put("sub_category", new TableInfo.Column(0, 1, "sub_category", "TEXT", null, true));
                map28.put("subtitles", new TableInfo.Column(0, 1, "subtitles", "TEXT", null, true));
                LinkedHashSet foreignKeys28 = SantralGreetingRecorderKt$$ExternalSyntheticApiModelOutline1.m(map28, "tags", new TableInfo.Column(0, 1, "tags", "TEXT", null, true));
                LinkedHashSet indices28 = new LinkedHashSet();
                TableInfo tableInfo28 = new TableInfo("videos", map28, foreignKeys28, indices28);
                TableInfo tableInfoRead28 = RegexKt.read("videos", connection);
                if (!tableInfo28.equals(tableInfoRead28)) {
                    return new RoomOpenDelegate.ValidationResult(false, NetworkType$EnumUnboxingLocalUtility.m("videos(ir.telvevo.core.database.VideoCacheEntity).\n Expected:\n", tableInfo28, "\n Found:\n", tableInfoRead28));
                }
                LinkedHashMap map29 = new LinkedHashMap();
                map29.put("slug", new TableInfo.Column(1, 1, "slug", "TEXT", null, true));
                map29.put("nameFa", new TableInfo.Column(0, 1, "nameFa", "TEXT", null, true));
                map29.put("iconName", new TableInfo.Column(0, 1, "iconName", "TEXT", null, true));
                map29.put("colorHex", new TableInfo.Column(0, 1, "colorHex", "TEXT", null, true));
                LinkedHashSet foreignKeys29 = SantralGreetingRecorderKt$$ExternalSyntheticApiModelOutline1.m(map29, "updatedAt", new TableInfo.Column(0, 1, "updatedAt", "INTEGER", null, true));
                LinkedHashSet indices29 = new LinkedHashSet();
                TableInfo tableInfo29 = new TableInfo("categories", map29, foreignKeys29, indices29);
                TableInfo tableInfoRead29 = RegexKt.read("categories", connection);
                if (!tableInfo29.equals(tableInfoRead29)) {
                    return new RoomOpenDelegate.ValidationResult(false, NetworkType$EnumUnboxingLocalUtility.m("categories(ir.telvevo.core.database.CategoryEntity).\n Expected:\n", tableInfo29, "\n Found:\n", tableInfoRead29));
                }
                LinkedHashMap map30 = new LinkedHashMap();
                map30.put("uniqueId", new TableInfo.Column(1, 1, "uniqueId", "TEXT", null, true));
                map30.put("name", new TableInfo.Column(0, 1, "name", "TEXT", null, true));
                map30.put("latitude", new TableInfo.Column(0, 1, "latitude", "REAL", null, true));
                map30.put("longitude", new TableInfo.Column(0, 1, "longitude", "REAL", null, true));
                map30.put("category", new TableInfo.Column(0, 1, "category", "TEXT", null, true));
                map30.put("userName", new TableInfo.Column(0, 1, "userName", "TEXT", null, true));
                map30.put("userMobile", new TableInfo.Column(0, 1, "userMobile", "TEXT", null, true));
                map30.put("cover", new TableInfo.Column(0, 1, "cover", "TEXT", null, true));
                LinkedHashSet foreignKeys30 = SantralGreetingRecorderKt$$ExternalSyntheticApiModelOutline1.m(map30, "logo", new TableInfo.Column(0, 1, "logo", "TEXT", null, true));
                LinkedHashSet indices30 = new LinkedHashSet();
                TableInfo tableInfo30 = new TableInfo("map_locations", map30, foreignKeys30, indices30);
                TableInfo tableInfoRead30 = RegexKt.read("map_locations", connection);
                if (!tableInfo30.equals(tableInfoRead30)) {
                    return new RoomOpenDelegate.ValidationResult(false, NetworkType$EnumUnboxingLocalUtility.m("map_locations(ir.telvevo.core.database.MapLocationEntity).\n Expected:\n", tableInfo30, "\n Found:\n", tableInfoRead30));
                }
                LinkedHashMap map31 = new LinkedHashMap();
                map31.put("url", new TableInfo.Column(1, 1, "url", "TEXT", null, true));
                map31.put("title", new TableInfo.Column(0, 1, "title", "TEXT", null, true));
                map31.put("description", new TableInfo.Column(0, 1, "description", "TEXT", null, true));
                map31.put("imageUrl", new TableInfo.Column(0, 1, "imageUrl", "TEXT", null, true));
                map31.put("domain", new TableInfo.Column(0, 1, "domain", "TEXT", null, true));
                LinkedHashSet foreignKeys31 = SantralGreetingRecorderKt$$ExternalSyntheticApiModelOutline1.m(map31, "fetchedAt", new TableInfo.Column(0, 1, "fetchedAt", "INTEGER", null, true));
                LinkedHashSet indices31 = new LinkedHashSet();
                TableInfo tableInfo31 = new TableInfo("link_previews", map31, foreignKeys31, indices31);
                TableInfo tableInfoRead31 = RegexKt.read("link_previews", connection);
                if (!tableInfo31.equals(tableInfoRead31)) {
                    return new RoomOpenDelegate.ValidationResult(false, NetworkType$EnumUnboxingLocalUtility.m("link_previews(ir.telvevo.core.database.LinkPreviewEntity).\n Expected:\n", tableInfo31, "\n Found:\n", tableInfoRead31));
                }
                LinkedHashMap map32 = new LinkedHashMap();
                map32.put("id", new TableInfo.Column(1, 1, "id", "INTEGER", null, true));
                map32.put("ciphertext", new TableInfo.Column(0, 1, "ciphertext", "TEXT", null, true));
                LinkedHashSet foreignKeys32 = SantralGreetingRecorderKt$$ExternalSyntheticApiModelOutline1.m(map32, "iv", new TableInfo.Column(0, 1, "iv", "TEXT", null, true));
                LinkedHashSet indices32 = new LinkedHashSet();
                TableInfo tableInfo32 = new TableInfo("backup_secret", map32, foreignKeys32, indices32);
                TableInfo tableInfoRead32 = RegexKt.read("backup_secret", connection);
                if (!tableInfo32.equals(tableInfoRead32)) {
                    return new RoomOpenDelegate.ValidationResult(false, NetworkType$EnumUnboxingLocalUtility.m("backup_secret(ir.telvevo.core.database.BackupSecretEntity).\n Expected:\n", tableInfo32, "\n Found:\n", tableInfoRead32));
                }
                LinkedHashMap map33 = new LinkedHashMap();
                map33.put("id", new TableInfo.Column(1, 1, "id", "INTEGER", null, true));
                map33.put("salt", new TableInfo.Column(0, 1, "salt", "TEXT", null, true));
                LinkedHashSet foreignKeys33 = SantralGreetingRecorderKt$$ExternalSyntheticApiModelOutline1.m(map33, "hash", new TableInfo.Column(0, 1, "hash", "TEXT", null, true));
                LinkedHashSet indices33 = new LinkedHashSet();
                TableInfo tableInfo33 = new TableInfo("chat_lock_secret", map33, foreignKeys33, indices33);
                TableInfo tableInfoRead33 = RegexKt.read("chat_lock_secret", connection);
                if (!tableInfo33.equals(tableInfoRead33)) {
                    return new RoomOpenDelegate.ValidationResult(false, NetworkType$EnumUnboxingLocalUtility.m("chat_lock_secret(ir.telvevo.core.database.ChatLockSecretEntity).\n Expected:\n", tableInfo33, "\n Found:\n", tableInfoRead33));
                }
                LinkedHashMap map34 = new LinkedHashMap();
                map34.put("id", new TableInfo.Column(1, 1, "id", "INTEGER", null, true));
                map34.put("kid_id", new TableInfo.Column(0, 1, "kid_id", "TEXT", null, true));
                map34.put("name", new TableInfo.Column(0, 1, "name", "TEXT", null, true));
                map34.put("emoji", new TableInfo.Column(0, 1, "emoji", "TEXT", null, true));
                map34.put("morning_min", new TableInfo.Column(0, 1, "morning_min", "INTEGER", null, true));
                map34.put("night_min", new TableInfo.Column(0, 1, "night_min", "INTEGER", null, true));
                map34.put("tol", new TableInfo.Column(0, 1, "tol", "INTEGER", null, true));
                map34.put("days_csv", new TableInfo.Column(0, 1, "days_csv", "TEXT", null, true));
                map34.put("stars", new TableInfo.Column(0, 1, "stars", "INTEGER", null, true));
                LinkedHashSet foreignKeys34 = SantralGreetingRecorderKt$$ExternalSyntheticApiModelOutline1.m(map34, "streak", new TableInfo.Column(0, 1, "streak", "INTEGER", null, true));
                LinkedHashSet indices34 = new LinkedHashSet();
                TableInfo tableInfo34 = new TableInfo("brush_schedule", map34, foreignKeys34, indices34);
                TableInfo tableInfoRead34 = RegexKt.read("brush_schedule", connection);
                if (!tableInfo34.equals(tableInfoRead34)) {
                    return new RoomOpenDelegate.ValidationResult(false, NetworkType$EnumUnboxingLocalUtility.m("brush_schedule(ir.telvevo.core.database.BrushScheduleEntity).\n Expected:\n", tableInfo34, "\n Found:\n", tableInfoRead34));
                }
                LinkedHashMap map35 = new LinkedHashMap();
                map35.put("med_id", new TableInfo.Column(1, 1, "med_id", "TEXT", null, true));
                map35.put("person_id", new TableInfo.Column(0, 1, "person_id", "TEXT", null, true));
                map35.put("person_name", new TableInfo.Column(0, 1, "person_name", "TEXT", null, true));
                map35.put("emoji", new TableInfo.Column(0, 1, "emoji", "TEXT", null, true));
                map35.put("med_name", new TableInfo.Column(0, 1, "med_name", "TEXT", null, true));
                map35.put("times_csv", new TableInfo.Column(0, 1, "times_csv", "TEXT", null, true));
                map35.put("days_csv", new TableInfo.Column(0, 1, "days_csv", "TEXT", null, true));
                map35.put("tol", new TableInfo.Column(0, 1, "tol", "INTEGER", null, true));
                map35.put("unit", new TableInfo.Column(0, 1, "unit", "TEXT", null, true));
                map35.put("dose_amount", new TableInfo.Column(0, 1, "dose_amount", "TEXT", null, true));
                map35.put("out_of_stock", new TableInfo.Column(0, 1, "out_of_stock", "INTEGER", null, true));
                LinkedHashSet foreignKeys35 = SantralGreetingRecorderKt$$ExternalSyntheticApiModelOutline1.m(map35, "photo", new TableInfo.Column(0, 1, "photo", "TEXT", null, true));
                LinkedHashSet indices35 = new LinkedHashSet();
                TableInfo tableInfo35 = new TableInfo("daroyar_schedule", map35, foreignKeys35, indices35);
                TableInfo tableInfoRead35 = RegexKt.read("daroyar_schedule", connection);
                if (!tableInfo35.equals(tableInfoRead35)) {
                    return new RoomOpenDelegate.ValidationResult(false, NetworkType$EnumUnboxingLocalUtility.m("daroyar_schedule(ir.telvevo.core.database.DaroyarScheduleEntity).\n Expected:\n", tableInfo35, "\n Found:\n", tableInfoRead35));
                }
                LinkedHashMap map36 = new LinkedHashMap();
                map36.put("booking_id", new TableInfo.Column(1, 1, "booking_id", "TEXT", null, true));
                map36.put("role", new TableInfo.Column(0, 1, "role", "TEXT", null, true));
                map36.put("biz_title", new TableInfo.Column(0, 1, "biz_title", "TEXT", null, true));
                map36.put("staff_name", new TableInfo.Column(0, 1, "staff_name", "TEXT", null, true));
                map36.put("service", new TableInfo.Column(0, 1, "service", "TEXT", null, true));
                map36.put("date", new TableInfo.Column(0, 1, "date", "TEXT", null, true));
                map36.put("time", new TableInfo.Column(0, 1, "time", "TEXT", null, true));
                map36.put("start_min", new TableInfo.Column(0, 1, "start_min", "INTEGER", null, true));
                LinkedHashSet foreignKeys36 = SantralGreetingRecorderKt$$ExternalSyntheticApiModelOutline1.m(map36, "customer_name", new TableInfo.Column(0, 1, "customer_name", "TEXT", null, true));
                LinkedHashSet indices36 = new LinkedHashSet();
                TableInfo tableInfo36 = new TableInfo("nobat_schedule", map36, foreignKeys36, indices36);
                TableInfo tableInfoRead36 = RegexKt.read("nobat_schedule", connection);
                if (!tableInfo36.equals(tableInfoRead36)) {
                    return new RoomOpenDelegate.ValidationResult(false, NetworkType$EnumUnboxingLocalUtility.m("nobat_schedule(ir.telvevo.core.database.NobatScheduleEntity).\n Expected:\n", tableInfo36, "\n Found:\n", tableInfoRead36));
                }
                LinkedHashMap map37 = new LinkedHashMap();
                map37.put("cp_id", new TableInfo.Column(1, 1, "cp_id", "TEXT", null, true));
                map37.put("role", new TableInfo.Column(0, 1, "role", "TEXT", null, true));
                map37.put("name", new TableInfo.Column(0, 1, "name", "TEXT", null, true));
                map37.put("times_csv", new TableInfo.Column(0, 1, "times_csv", "TEXT", null, true));
                map37.put("days_csv", new TableInfo.Column(0, 1, "days_csv", "TEXT", null, true));
                LinkedHashSet foreignKeys37 = SantralGreetingRecorderKt$$ExternalSyntheticApiModelOutline1.m(map37, "interval_min", new TableInfo.Column(0, 1, "interval_min", "INTEGER", null, true));
                LinkedHashSet indices37 = new LinkedHashSet();
                TableInfo tableInfo37 = new TableInfo("guard_schedule", map37, foreignKeys37, indices37);
                TableInfo tableInfoRead37 = RegexKt.read("guard_schedule", connection);
                if (!tableInfo37.equals(tableInfoRead37)) {
                    return new RoomOpenDelegate.ValidationResult(false, NetworkType$EnumUnboxingLocalUtility.m("guard_schedule(ir.telvevo.core.database.GuardScheduleEntity).\n Expected:\n", tableInfo37, "\n Found:\n", tableInfoRead37));
                }
                LinkedHashMap map38 = new LinkedHashMap();
                map38.put("id", new TableInfo.Column(1, 1, "id", "INTEGER", null, true));
                map38.put("next_start", new TableInfo.Column(0, 1, "next_start", "TEXT", null, true));
                LinkedHashSet foreignKeys38 = SantralGreetingRecorderKt$$ExternalSyntheticApiModelOutline1.m(map38, "reminder_days", new TableInfo.Column(0, 1, "reminder_days", "INTEGER", null, true));
                LinkedHashSet indices38 = new LinkedHashSet();
                TableInfo tableInfo38 = new TableInfo("banoo_schedule", map38, foreignKeys38, indices38);
                TableInfo tableInfoRead38 = RegexKt.read("banoo_schedule", connection);
                if (!tableInfo38.equals(tableInfoRead38)) {
                    return new RoomOpenDelegate.ValidationResult(false, NetworkType$EnumUnboxingLocalUtility.m("banoo_schedule(ir.telvevo.core.database.BanooScheduleEntity).\n Expected:\n", tableInfo38, "\n Found:\n", tableInfoRead38));
                }
                LinkedHashMap map39 = new LinkedHashMap();
                map39.put("url", new TableInfo.Column(1, 1, "url", "TEXT", null, true));
                LinkedHashSet foreignKeys39 = SantralGreetingRecorderKt$$ExternalSyntheticApiModelOutline1.m(map39, "pinned_at", new TableInfo.Column(0, 1, "pinned_at", "INTEGER", null, true));
                LinkedHashSet indices39 = new LinkedHashSet();
                TableInfo tableInfo39 = new TableInfo("pinned_mini_app", map39, foreignKeys39, indices39);
                TableInfo tableInfoRead39 = RegexKt.read("pinned_mini_app", connection);
                if (!tableInfo39.equals(tableInfoRead39)) {
                    return new RoomOpenDelegate.ValidationResult(false, NetworkType$EnumUnboxingLocalUtility.m("pinned_mini_app(ir.telvevo.core.database.PinnedMiniAppEntity).\n Expected:\n", tableInfo39, "\n Found:\n", tableInfoRead39));
                }
                LinkedHashMap map40 = new LinkedHashMap();
                map40.put("url", new TableInfo.Column(1, 1, "url", "TEXT", null, true));
                map40.put("title_fa", new TableInfo.Column(0, 1, "title_fa", "TEXT", null, true));
                map40.put("title_en", new TableInfo.Column(0, 1, "title_en", "TEXT", null, true));
                map40.put("icon", new TableInfo.Column(0, 1, "icon", "TEXT", null, true));
                map40.put("description", new TableInfo.Column(0, 1, "description", "TEXT", null, true));
                map40.put("category", new TableInfo.Column(0, 1, "category", "TEXT", null, true));
                map40.put("requires_login", new TableInfo.Column(0, 1, "requires_login", "INTEGER", null, true));
                map40.put("is_official", new TableInfo.Column(0, 1, "is_official", "INTEGER", null, true));
                map40.put("powered_by", new TableInfo.Column(0, 1, "powered_by", "TEXT", null, true));
                map40.put("sso_client", new TableInfo.Column(0, 1, "sso_client", "TEXT", null, true));
                map40.put("differentiator", new TableInfo.Column(0, 1, "differentiator", "TEXT", null, true));
                LinkedHashSet foreignKeys40 = SantralGreetingRecorderKt$$ExternalSyntheticApiModelOutline1.m(map40, "sort_order", new TableInfo.Column(0, 1, "sort_order", "INTEGER", null, true));
                LinkedHashSet indices40 = new LinkedHashSet();
                TableInfo tableInfo40 = new TableInfo("mini_app_cache", map40, foreignKeys40, indices40);
                TableInfo tableInfoRead40 = RegexKt.read("mini_app_cache", connection);
                if (!tableInfo40.equals(tableInfoRead40)) {
                    return new RoomOpenDelegate.ValidationResult(false, NetworkType$EnumUnboxingLocalUtility.m("mini_app_cache(ir.telvevo.core.database.MiniAppCacheEntity).\n Expected:\n", tableInfo40, "\n Found:\n", tableInfoRead40));
                }
                LinkedHashMap map41 = new LinkedHashMap();
                map41.put("chatId", new TableInfo.Column(1, 1, "chatId", "TEXT", null, true));
                map41.put("anchorTimestamp", new TableInfo.Column(0, 1, "anchorTimestamp", "INTEGER", null, true));
                map41.put("scrollOffset", new TableInfo.Column(0, 1, "scrollOffset", "INTEGER", null, true));
                LinkedHashSet foreignKeys41 = SantralGreetingRecorderKt$$ExternalSyntheticApiModelOutline1.m(map41, "updatedAt", new TableInfo.Column(0, 1, "updatedAt", "INTEGER", null, true));
                LinkedHashSet indices41 = new LinkedHashSet();
                TableInfo tableInfo41 = new TableInfo("chat_scroll_position", map41, foreignKeys41, indices41);
                TableInfo tableInfoRead41 = RegexKt.read("chat_scroll_position", connection);
                if (!tableInfo41.equals(tableInfoRead41)) {
                    return new RoomOpenDelegate.ValidationResult(false, NetworkType$EnumUnboxingLocalUtility.m("chat_scroll_position(ir.telvevo.core.database.ChatScrollPositionEntity).\n Expected:\n", tableInfo41, "\n Found:\n", tableInfoRead41));
                }
                LinkedHashMap map42 = new LinkedHashMap();
                map42.put("conv", new TableInfo.Column(1, 1, "conv", "TEXT", null, true));
                // pin_id is the second key column after conv, matching PRIMARY KEY(`conv`,
                // `pin_id`). The same pin_id can appear under two different conv values, and only
                // a repeated pair conflicts.
                map42.put("pin_id", new TableInfo.Column(2, 1, "pin_id", "TEXT", null, true));
                map42.put("message_id", new TableInfo.Column(0, 1, "message_id", "TEXT", null, true));
                map42.put("message_ts", new TableInfo.Column(0, 1, "message_ts", "INTEGER", null, true));
                map42.put("pinned_by", new TableInfo.Column(0, 1, "pinned_by", "TEXT", null, true));
                map42.put("pinned_by_name", new TableInfo.Column(0, 1, "pinned_by_name", "TEXT", null, true));
                LinkedHashSet foreignKeys42 = SantralGreetingRecorderKt$$ExternalSyntheticApiModelOutline1.m(map42, "pinned_at", new TableInfo.Column(0, 1, "pinned_at", "INTEGER", null, true));
                LinkedHashSet indices42 = new LinkedHashSet();
                // This is the single non-unique index on conv. It must match
                // `index_pinned_messages_conv` by name and column.
                indices42.add(new TableInfo.Index(Okio__JvmOkioKt.listOf("conv"), Okio__JvmOkioKt.listOf("ASC"), "index_pinned_messages_conv", false));
                TableInfo tableInfo42 = new TableInfo("pinned_messages", map42, foreignKeys42, indices42);
                TableInfo tableInfoRead42 = RegexKt.read("pinned_messages", connection);
                if (!tableInfo42.equals(tableInfoRead42)) {
                    return new RoomOpenDelegate.ValidationResult(false, NetworkType$EnumUnboxingLocalUtility.m("pinned_messages(ir.telvevo.core.database.PinnedMessageEntity).\n Expected:\n", tableInfo42, "\n Found:\n", tableInfoRead42));
                }
                // This is reached only when all 42 tables matched their expected definitions.
                // Returning true lets Room finish opening the file.
                return new RoomOpenDelegate.ValidationResult(true, null);
            }
        };
    }

}
