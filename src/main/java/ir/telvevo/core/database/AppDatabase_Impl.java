package ir.telvevo.core.database;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.processing.Generated;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

/**
 * Holds one lazily built DAO per field, so opening the database creates none of them. Each DAO is
 * built the first time its value is read and reused after that.
 */
/**
 * Room database implementation with one DAO per accessor. Every DAO is created on first use and
 * then reused for the life of this database instance.
 */
// Room-generated database implementation: DAO accessors return lazily created DAO
// instances, and each DAO's Kotlin class is mapped to the type converters it needs.
@Generated("androidx.room.RoomProcessor")
@SuppressWarnings({"unchecked", "deprecation", "KotlinInternal", "KotlinInternalInJava", "cast", "SuspiciousMethodCalls"})
public final class AppDatabase_Impl extends AppDatabase {
  // The fields are raw Lazy, so each accessor casts the value to its DAO interface. The cast is
  // only valid while the matching factory returns that interface's implementation.

  /**
   * Each holder runs its factory at most once, even when several threads read it at the same time,
   * and every caller gets the same instance. The lambda only captures this and does not run during
   * construction, so the factory never sees a half-built database. Each holder locks on itself, so
   * building one DAO never blocks another. If a factory throws, the exception reaches the caller,
   * nothing is stored, and the next read tries again. Every field below follows the same rule.
   */
  private final Lazy _userProfileDao = LazyKt.lazy(() -> _userProfileDao$lambda$0(this));

  private final Lazy _chatMessageDao = LazyKt.lazy(() -> _chatMessageDao$lambda$0(this));

  private final Lazy _contactDao = LazyKt.lazy(() -> _contactDao$lambda$0(this));

  private final Lazy _draftDao = LazyKt.lazy(() -> _draftDao$lambda$0(this));

  private final Lazy _conversationDao = LazyKt.lazy(() -> _conversationDao$lambda$0(this));

  private final Lazy _chatNotificationSettingsDao = LazyKt.lazy(() -> _chatNotificationSettingsDao$lambda$0(this));

  private final Lazy _avatarCacheDao = LazyKt.lazy(() -> _avatarCacheDao$lambda$0(this));

  private final Lazy _pendingActionDao = LazyKt.lazy(() -> _pendingActionDao$lambda$0(this));

  private final Lazy _outboxDao = LazyKt.lazy(() -> _outboxDao$lambda$0(this));

  private final Lazy _groupMembershipDao = LazyKt.lazy(() -> _groupMembershipDao$lambda$0(this));

  private final Lazy _chatSyncCursorDao = LazyKt.lazy(() -> _chatSyncCursorDao$lambda$0(this));

  private final Lazy _chatScrollPositionDao = LazyKt.lazy(() -> _chatScrollPositionDao$lambda$0(this));

  private final Lazy _storyDao = LazyKt.lazy(() -> _storyDao$lambda$0(this));

  private final Lazy _favoriteAdDao = LazyKt.lazy(() -> _favoriteAdDao$lambda$0(this));

  private final Lazy _callLogDao = LazyKt.lazy(() -> _callLogDao$lambda$0(this));

  private final Lazy _recentMediaDao = LazyKt.lazy(() -> _recentMediaDao$lambda$0(this));

  private final Lazy _chatTransferProgressDao = LazyKt.lazy(() -> _chatTransferProgressDao$lambda$0(this));

  private final Lazy _itemDao = LazyKt.lazy(() -> _itemDao$lambda$0(this));

  private final Lazy _orderDao = LazyKt.lazy(() -> _orderDao$lambda$0(this));

  private final Lazy _orderStatusDao = LazyKt.lazy(() -> _orderStatusDao$lambda$0(this));

  private final Lazy _downloadDao = LazyKt.lazy(() -> _downloadDao$lambda$0(this));

  private final Lazy _audioTrackDao = LazyKt.lazy(() -> _audioTrackDao$lambda$0(this));

  private final Lazy _voiceMessageDao = LazyKt.lazy(() -> _voiceMessageDao$lambda$0(this));

  private final Lazy _apkFileDao = LazyKt.lazy(() -> _apkFileDao$lambda$0(this));

  private final Lazy _pdfFileDao = LazyKt.lazy(() -> _pdfFileDao$lambda$0(this));

  private final Lazy _favoriteMusicDao = LazyKt.lazy(() -> _favoriteMusicDao$lambda$0(this));

  private final Lazy _musicCacheDao = LazyKt.lazy(() -> _musicCacheDao$lambda$0(this));

  private final Lazy _playbackHistoryDao = LazyKt.lazy(() -> _playbackHistoryDao$lambda$0(this));

  private final Lazy _videoCacheDao = LazyKt.lazy(() -> _videoCacheDao$lambda$0(this));

  private final Lazy _categoryDao = LazyKt.lazy(() -> _categoryDao$lambda$0(this));

  private final Lazy _mapLocationDao = LazyKt.lazy(() -> _mapLocationDao$lambda$0(this));

  private final Lazy _linkPreviewDao = LazyKt.lazy(() -> _linkPreviewDao$lambda$0(this));

  private final Lazy _backupSecretDao = LazyKt.lazy(() -> _backupSecretDao$lambda$0(this));

  private final Lazy _chatLockSecretDao = LazyKt.lazy(() -> _chatLockSecretDao$lambda$0(this));

  private final Lazy _brushScheduleDao = LazyKt.lazy(() -> _brushScheduleDao$lambda$0(this));

  private final Lazy _daroyarScheduleDao = LazyKt.lazy(() -> _daroyarScheduleDao$lambda$0(this));

  private final Lazy _nobatScheduleDao = LazyKt.lazy(() -> _nobatScheduleDao$lambda$0(this));

  private final Lazy _guardScheduleDao = LazyKt.lazy(() -> _guardScheduleDao$lambda$0(this));

  private final Lazy _banooScheduleDao = LazyKt.lazy(() -> _banooScheduleDao$lambda$0(this));

  private final Lazy _pinnedMiniAppDao = LazyKt.lazy(() -> _pinnedMiniAppDao$lambda$0(this));

  private final Lazy _miniAppCacheDao = LazyKt.lazy(() -> _miniAppCacheDao$lambda$0(this));

  private final Lazy _pinnedMessageDao = LazyKt.lazy(() -> _pinnedMessageDao$lambda$0(this));

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Stays empty because there are no full-text shadow tables to map onto their content tables.
    final Map<String, String> shadowTablesMap = new LinkedHashMap<String, String>();
    // Stays empty because there are no database views, so an observer is only notified for the
    // tables it names directly.
    final Map<String, Set<String>> viewTables = new LinkedHashMap<String, Set<String>>();
    // Every table Room may be asked to observe must appear in this list, because the tracker
    // rejects observers on table names it does not know. Keep it in sync with the list in
    // clearAllTables (42 tables).
    return new InvalidationTracker(this, shadowTablesMap, viewTables, "user_profile","chat_messages","contacts","drafts","conversations","chat_notification_settings","avatar_cache","pending_actions","outbox_requests","group_membership","chat_sync_cursor","stories","favorite_ads","call_log","recent_media","chat_transfer_progress","items","orders","order_status","downloads","audio_tracks","voice_messages","apk_files","pdf_files","favorite_music","music_cache","playback_history","videos","categories","map_locations","link_previews","backup_secret","chat_lock_secret","brush_schedule","daroyar_schedule","nobat_schedule","guard_schedule","banoo_schedule","pinned_mini_app","mini_app_cache","chat_scroll_position","pinned_messages");
  }

  // Factories backing the lazily created DAO instances.
  private static final ChatMessageDao_Impl _chatMessageDao$lambda$0(
      final AppDatabase_Impl database) {
    // Each factory binds the new DAO to the database passed in, so its queries and invalidation go
    // through this instance. It runs at most once per Lazy, on the first getValue().
    return new ChatMessageDao_Impl(database);
  }

  private static final ContactDao_Impl _contactDao$lambda$0(final AppDatabase_Impl database) {
    return new ContactDao_Impl(database);
  }

  private static final ConversationDao_Impl _conversationDao$lambda$0(
      final AppDatabase_Impl database) {
    return new ConversationDao_Impl(database);
  }

  private static final ChatNotificationSettingsDao_Impl _chatNotificationSettingsDao$lambda$0(
      final AppDatabase_Impl database) {
    return new ChatNotificationSettingsDao_Impl(database);
  }

  private static final AvatarCacheDao_Impl _avatarCacheDao$lambda$0(
      final AppDatabase_Impl database) {
    return new AvatarCacheDao_Impl(database);
  }

  private static final ChatSyncCursorDao_Impl _chatSyncCursorDao$lambda$0(
      final AppDatabase_Impl database) {
    return new ChatSyncCursorDao_Impl(database);
  }

  private static final ChatScrollPositionDao_Impl _chatScrollPositionDao$lambda$0(
      final AppDatabase_Impl database) {
    return new ChatScrollPositionDao_Impl(database);
  }

  private static final CallLogDao_Impl _callLogDao$lambda$0(final AppDatabase_Impl database) {
    return new CallLogDao_Impl(database);
  }

  private static final ChatTransferProgressDao_Impl _chatTransferProgressDao$lambda$0(
      final AppDatabase_Impl database) {
    return new ChatTransferProgressDao_Impl(database);
  }

  private static final AudioTrackDao_Impl _audioTrackDao$lambda$0(
      final AppDatabase_Impl database) {
    return new AudioTrackDao_Impl(database);
  }

  private static final ApkFileDao_Impl _apkFileDao$lambda$0(final AppDatabase_Impl database) {
    return new ApkFileDao_Impl(database);
  }

  private static final CategoryDao_Impl _categoryDao$lambda$0(final AppDatabase_Impl database) {
    return new CategoryDao_Impl(database);
  }

  private static final BackupSecretDao_Impl _backupSecretDao$lambda$0(
      final AppDatabase_Impl database) {
    return new BackupSecretDao_Impl(database);
  }

  private static final ChatLockSecretDao_Impl _chatLockSecretDao$lambda$0(
      final AppDatabase_Impl database) {
    return new ChatLockSecretDao_Impl(database);
  }

  private static final BrushScheduleDao_Impl _brushScheduleDao$lambda$0(
      final AppDatabase_Impl database) {
    return new BrushScheduleDao_Impl(database);
  }

  private static final BanooScheduleDao_Impl _banooScheduleDao$lambda$0(
      final AppDatabase_Impl database) {
    return new BanooScheduleDao_Impl(database);
  }

  private static final DaroyarScheduleDao_Impl _daroyarScheduleDao$lambda$0(
      final AppDatabase_Impl database) {
    return new DaroyarScheduleDao_Impl(database);
  }

  private static final DownloadDao_Impl _downloadDao$lambda$0(final AppDatabase_Impl database) {
    return new DownloadDao_Impl(database);
  }

  private static final DraftDao_Impl _draftDao$lambda$0(final AppDatabase_Impl database) {
    return new DraftDao_Impl(database);
  }

  private static final FavoriteAdDao_Impl _favoriteAdDao$lambda$0(
      final AppDatabase_Impl database) {
    return new FavoriteAdDao_Impl(database);
  }

  private static final FavoriteMusicDao_Impl _favoriteMusicDao$lambda$0(
      final AppDatabase_Impl database) {
    return new FavoriteMusicDao_Impl(database);
  }

  private static final GroupMembershipDao_Impl _groupMembershipDao$lambda$0(
      final AppDatabase_Impl database) {
    return new GroupMembershipDao_Impl(database);
  }

  private static final GuardScheduleDao_Impl _guardScheduleDao$lambda$0(
      final AppDatabase_Impl database) {
    return new GuardScheduleDao_Impl(database);
  }

  private static final ItemDao_Impl _itemDao$lambda$0(final AppDatabase_Impl database) {
    return new ItemDao_Impl(database);
  }

  private static final LinkPreviewDao_Impl _linkPreviewDao$lambda$0(
      final AppDatabase_Impl database) {
    return new LinkPreviewDao_Impl(database);
  }

  private static final MapLocationDao_Impl _mapLocationDao$lambda$0(
      final AppDatabase_Impl database) {
    return new MapLocationDao_Impl(database);
  }

  private static final MiniAppCacheDao_Impl _miniAppCacheDao$lambda$0(
      final AppDatabase_Impl database) {
    return new MiniAppCacheDao_Impl(database);
  }

  private static final MusicCacheDao_Impl _musicCacheDao$lambda$0(
      final AppDatabase_Impl database) {
    return new MusicCacheDao_Impl(database);
  }

  private static final NobatScheduleDao_Impl _nobatScheduleDao$lambda$0(
      final AppDatabase_Impl database) {
    return new NobatScheduleDao_Impl(database);
  }

  private static final OrderDao_Impl _orderDao$lambda$0(final AppDatabase_Impl database) {
    return new OrderDao_Impl(database);
  }

  private static final OrderStatusDao_Impl _orderStatusDao$lambda$0(
      final AppDatabase_Impl database) {
    return new OrderStatusDao_Impl(database);
  }

  private static final OutboxDao_Impl _outboxDao$lambda$0(final AppDatabase_Impl database) {
    return new OutboxDao_Impl(database);
  }

  private static final PdfFileDao_Impl _pdfFileDao$lambda$0(final AppDatabase_Impl database) {
    return new PdfFileDao_Impl(database);
  }

  private static final PendingActionDao_Impl _pendingActionDao$lambda$0(
      final AppDatabase_Impl database) {
    return new PendingActionDao_Impl(database);
  }

  private static final PinnedMessageDao_Impl _pinnedMessageDao$lambda$0(
      final AppDatabase_Impl database) {
    return new PinnedMessageDao_Impl(database);
  }

  private static final PinnedMiniAppDao_Impl _pinnedMiniAppDao$lambda$0(
      final AppDatabase_Impl database) {
    return new PinnedMiniAppDao_Impl(database);
  }

  private static final PlaybackHistoryDao_Impl _playbackHistoryDao$lambda$0(
      final AppDatabase_Impl database) {
    return new PlaybackHistoryDao_Impl(database);
  }

  private static final RecentMediaDao_Impl _recentMediaDao$lambda$0(
      final AppDatabase_Impl database) {
    return new RecentMediaDao_Impl(database);
  }

  private static final StoryDao_Impl _storyDao$lambda$0(final AppDatabase_Impl database) {
    return new StoryDao_Impl(database);
  }

  private static final UserProfileDao_Impl _userProfileDao$lambda$0(
      final AppDatabase_Impl database) {
    return new UserProfileDao_Impl(database);
  }

  private static final VideoCacheDao_Impl _videoCacheDao$lambda$0(
      final AppDatabase_Impl database) {
    return new VideoCacheDao_Impl(database);
  }

  private static final VoiceMessageDao_Impl _voiceMessageDao$lambda$0(
      final AppDatabase_Impl database) {
    return new VoiceMessageDao_Impl(database);
  }

  @Override
  public void clearAllTables() {
    // The first argument says no entity declares foreign keys, so Room deletes table by table
    // without deferring constraint checks. If any table gains a foreign key, this must become true
    // or the deletes can fail on constraint order. The list also covers backup_secret and
    // chat_lock_secret, so this call wipes the stored secrets along with the chat and media data.
    performClear(false, "user_profile", "chat_messages", "contacts", "drafts", "conversations",
        "chat_notification_settings", "avatar_cache", "pending_actions", "outbox_requests", "group_membership",
        "chat_sync_cursor", "stories", "favorite_ads", "call_log", "recent_media", "chat_transfer_progress",
        "items", "orders", "order_status", "downloads", "audio_tracks", "voice_messages", "apk_files",
        "pdf_files", "favorite_music", "music_cache", "playback_history", "videos", "categories",
        "map_locations", "link_previews", "backup_secret", "chat_lock_secret", "brush_schedule",
        "daroyar_schedule", "nobat_schedule", "guard_schedule", "banoo_schedule", "pinned_mini_app",
        "mini_app_cache", "chat_scroll_position", "pinned_messages");
  }

  @Override
  public List<Migration> createAutoMigrations(final Map<KClass<? extends AutoMigrationSpec>, ? extends AutoMigrationSpec> autoMigrationSpecs) {
    // No auto-migrations are declared, so autoMigrationSpecs is ignored and the returned list is
    // always empty. A schema version change gets no migration from here.
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public ChatMessageDao chatMessageDao() {
    // Returns the same cached instance on every call. The cast fails with ClassCastException if
    // the Lazy yields another type.
    return (ChatMessageDao) _chatMessageDao.getValue();
  }

  @Override
  public ContactDao contactDao() {
    return (ContactDao) _contactDao.getValue();
  }

  @Override
  public ConversationDao conversationDao() {
    return (ConversationDao) _conversationDao.getValue();
  }

  @Override
  public ChatNotificationSettingsDao chatNotificationSettingsDao() {
    return (ChatNotificationSettingsDao) _chatNotificationSettingsDao.getValue();
  }

  @Override
  public AvatarCacheDao avatarCacheDao() {
    return (AvatarCacheDao) _avatarCacheDao.getValue();
  }

  @Override
  public ChatSyncCursorDao chatSyncCursorDao() {
    return (ChatSyncCursorDao) _chatSyncCursorDao.getValue();
  }

  @Override
  public ChatScrollPositionDao chatScrollPositionDao() {
    return (ChatScrollPositionDao) _chatScrollPositionDao.getValue();
  }

  @Override
  public CallLogDao callLogDao() {
    return (CallLogDao) _callLogDao.getValue();
  }

  @Override
  public ChatTransferProgressDao chatTransferProgressDao() {
    return (ChatTransferProgressDao) _chatTransferProgressDao.getValue();
  }

  @Override
  public AudioTrackDao audioTrackDao() {
    return (AudioTrackDao) _audioTrackDao.getValue();
  }

  @Override
  public ApkFileDao apkFileDao() {
    return (ApkFileDao) _apkFileDao.getValue();
  }

  @Override
  public CategoryDao categoryDao() {
    return (CategoryDao) _categoryDao.getValue();
  }

  @Override
  public BackupSecretDao backupSecretDao() {
    // Access to the backup secret table goes only through this single cached DAO.
    return (BackupSecretDao) _backupSecretDao.getValue();
  }

  @Override
  public ChatLockSecretDao chatLockSecretDao() {
    // Access to the chat lock secret table goes only through this single cached DAO.
    return (ChatLockSecretDao) _chatLockSecretDao.getValue();
  }

  @Override
  public BrushScheduleDao brushScheduleDao() {
    return (BrushScheduleDao) _brushScheduleDao.getValue();
  }

  @Override
  public BanooScheduleDao banooScheduleDao() {
    return (BanooScheduleDao) _banooScheduleDao.getValue();
  }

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
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `user_profile` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `mobile` TEXT NOT NULL, `avatar_uri` TEXT, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `address` TEXT NOT NULL, `token` TEXT, `online_status` INTEGER NOT NULL, `last_activity` INTEGER NOT NULL, `is_blocked` INTEGER NOT NULL, `block_reason` TEXT, `block_date` INTEGER, `subscription_type` TEXT NOT NULL, `subscription_status` TEXT NOT NULL, `subscription_start` INTEGER NOT NULL, `subscription_end` INTEGER NOT NULL, `remaining_days` INTEGER NOT NULL, `daily_requests` INTEGER NOT NULL, `can_download` INTEGER NOT NULL, `ad_free` INTEGER NOT NULL, `support_priority` TEXT NOT NULL, `concurrent_devices` INTEGER NOT NULL, `max_duration` TEXT NOT NULL, `max_speed` TEXT NOT NULL, `all_ads_json` TEXT, `role` TEXT NOT NULL, `bio` TEXT NOT NULL, `username` TEXT NOT NULL, `email` TEXT NOT NULL, `city` TEXT NOT NULL, `birthday` TEXT NOT NULL, `website` TEXT NOT NULL, `instagram` TEXT NOT NULL, `landline_phone` TEXT NOT NULL, `user_id` TEXT NOT NULL, `brush_kid_id` TEXT NOT NULL, `brush_parent_mobile` TEXT NOT NULL, `daroyar_person_id` TEXT NOT NULL, `daroyar_owner_mobile` TEXT NOT NULL, `business_card_slug` TEXT NOT NULL, `has_nobat` INTEGER NOT NULL, `has_nobat_booking` INTEGER NOT NULL, `nobat_manage_slug` TEXT NOT NULL, `has_santral` INTEGER NOT NULL, `has_hozor` INTEGER NOT NULL, `hozor_kid_slug` TEXT NOT NULL, `has_guard` INTEGER NOT NULL, `has_guard_shift` INTEGER NOT NULL, `banoo_id` TEXT NOT NULL, `guard_cp_slug` TEXT NOT NULL, `is_hozor_subject` INTEGER NOT NULL, `is_guard_subject` INTEGER NOT NULL, `guard_my_cp_slug` TEXT NOT NULL, `is_nobat_customer` INTEGER NOT NULL, `has_fastsit_site` INTEGER NOT NULL, `fastsit_site_id` TEXT NOT NULL, `fastsit_template` TEXT NOT NULL)");
                // `id` is the local AUTOINCREMENT key. messageId is TEXT NOT NULL but not unique,
                // since its index is a plain one. The schema allows the same messageId in more
                // than one row. The nullable columns are optional per message. NOT NULL flags such
                // as isEdited, isDeleted, viewOnce and voicePlayed must be written on every
                // insert, because none has a default.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `chat_messages` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `messageId` TEXT NOT NULL, `adId` TEXT NOT NULL, `adTitle` TEXT NOT NULL, `adDescription` TEXT NOT NULL, `adCoverPath` TEXT NOT NULL, `senderName` TEXT NOT NULL, `isRead` INTEGER NOT NULL, `senderMobile` TEXT NOT NULL, `conversationMobile` TEXT NOT NULL, `convKey` TEXT NOT NULL, `chatId` TEXT NOT NULL, `seq` INTEGER NOT NULL, `message` TEXT NOT NULL, `isFromMe` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `messageStatus` INTEGER NOT NULL, `scheduledAt` INTEGER NOT NULL, `deliveryTime` INTEGER, `imagePath` TEXT, `mapCachePath` TEXT, `liveLocationCount` INTEGER, `liveLocationId` TEXT, `updateKey` TEXT, `isEdited` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL, `reaction` TEXT, `otherReaction` TEXT, `allReactions` TEXT, `imgGroupId` TEXT, `replyToMessageId` TEXT, `replyToSenderName` TEXT, `replyToText` TEXT, `clientSentAt` INTEGER, `serverAckReceivedAt` INTEGER, `retryCount` INTEGER NOT NULL, `lastError` TEXT, `fileServerSha256` TEXT, `fileServerVerifiedAt` INTEGER, `fileServerMissing` INTEGER NOT NULL, `localVideoPath` TEXT, `thumbPath` TEXT, `previewLocalPath` TEXT, `previewTitle` TEXT, `previewDescription` TEXT, `previewImageUrl` TEXT, `previewDomain` TEXT, `viewOnce` INTEGER NOT NULL, `viewOnceOpened` INTEGER NOT NULL, `voicePlayed` INTEGER NOT NULL, `viewCount` INTEGER NOT NULL)");
                // This index is non-unique. It speeds up lookups by messageId but does not reject
                // a repeated messageId.
                SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_chat_messages_messageId` ON `chat_messages` (`messageId`)");
                // This index is prefixed by conversationMobile and serves lookups for one
                // conversation ordered by time. messageId as the last column gives rows with equal
                // timestamps a fixed order inside the index.
                SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_chat_messages_conversationMobile_timestamp_messageId` ON `chat_messages` (`conversationMobile`, `timestamp`, `messageId`)");
                // This index covers the same kind of query keyed by convKey, not
                // conversationMobile. Queries filtering on convKey can use it, while queries on
                // timestamp alone cannot.
                SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_chat_messages_convKey_timestamp` ON `chat_messages` (`convKey`, `timestamp`)");
                // mobile is the primary key, compared as an exact string. The same number stored
                // in two formats becomes two separate contacts. Inserting an existing mobile
                // conflicts.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `contacts` (`mobile` TEXT NOT NULL, `firstName` TEXT NOT NULL, `lastName` TEXT NOT NULL, `countryCode` TEXT NOT NULL, `avatarUrl` TEXT NOT NULL, `avatarColor` INTEGER NOT NULL, `addedDate` INTEGER NOT NULL, `isBlocked` INTEGER NOT NULL, PRIMARY KEY(`mobile`))");
                // There is one draft per mobile. Saving a second draft for the same mobile
                // conflicts with the first unless the insert replaces it.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `drafts` (`mobile` TEXT NOT NULL, `text` TEXT NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`mobile`))");
                // chatId is the only key, so each chat has at most one conversation row.
                // peerMobile and adId are NOT NULL, so chats without them must store empty
                // strings.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `conversations` (`chatId` TEXT NOT NULL, `peerMobile` TEXT NOT NULL, `displayName` TEXT NOT NULL, `avatarUrl` TEXT NOT NULL, `badge` TEXT NOT NULL, `type` TEXT NOT NULL, `adId` TEXT NOT NULL, `initiatedByMe` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`chatId`))");
                // The key is the adId and senderMobile pair, with no separate index. Each flag
                // such as isMuted has its own timestamp column, and all are NOT NULL with no
                // default.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `chat_notification_settings` (`adId` TEXT NOT NULL, `senderMobile` TEXT NOT NULL, `isMuted` INTEGER NOT NULL, `mutedUntil` INTEGER NOT NULL, `isPinned` INTEGER NOT NULL, `pinnedAt` INTEGER NOT NULL, `isLocked` INTEGER NOT NULL, `lockedAt` INTEGER NOT NULL, `isArchived` INTEGER NOT NULL, `archivedAt` INTEGER NOT NULL, PRIMARY KEY(`adId`, `senderMobile`))");
                // `key` is the primary key, and `url` is not unique. etag and lastModified are
                // nullable, so a cached avatar may have neither validator recorded.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `avatar_cache` (`key` TEXT NOT NULL, `url` TEXT NOT NULL, `fileSize` INTEGER NOT NULL, `etag` TEXT, `lastModified` TEXT, `lastValidatedAt` INTEGER NOT NULL, `downloadedAt` INTEGER NOT NULL, PRIMARY KEY(`key`))");
                // AUTOINCREMENT makes SQLite hand out ids that always grow and are never reused.
                // For example, after ids 1, 2 and 3, deleting 3 and inserting again gives 4.
                // Ordering by id therefore follows insertion order even after deletes.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `pending_actions` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `actionJson` TEXT NOT NULL, `createdAt` INTEGER NOT NULL)");
                // dedupKey is nullable and has no index of its own. The schema therefore accepts
                // any number of rows with the same dedupKey and any number with NULL. needsAuth is
                // stored as an INTEGER, since SQLite has no boolean type.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `outbox_requests` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `method` TEXT NOT NULL, `url` TEXT NOT NULL, `body` TEXT NOT NULL, `kind` TEXT NOT NULL, `dedupKey` TEXT, `needsAuth` INTEGER NOT NULL, `retryCount` INTEGER NOT NULL, `lastError` TEXT, `createdAt` INTEGER NOT NULL)");
                // There is one membership row per groupId. whoCanPost is TEXT NOT NULL, so an
                // unknown value has to be written as some string.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `group_membership` (`groupId` TEXT NOT NULL, `isMember` INTEGER NOT NULL, `whoCanPost` TEXT NOT NULL, `isMeAdmin` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`groupId`))");
                // There is one cursor per chatId. maxSyncedTs and maxSyncedSeq are both NOT NULL,
                // so a first sync must write starting values for both.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `chat_sync_cursor` (`chatId` TEXT NOT NULL, `maxSyncedTs` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `maxSyncedSeq` INTEGER NOT NULL, PRIMARY KEY(`chatId`))");
                // itemId is the primary key. storyId groups items but is not unique.
                // serverMediaUrl and serverItemId are the only nullable columns, left NULL until
                // the item has a server counterpart.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `stories` (`itemId` TEXT NOT NULL, `storyId` TEXT NOT NULL, `mobile` TEXT NOT NULL, `localPath` TEXT NOT NULL, `mediaType` TEXT NOT NULL, `caption` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `expiresAt` INTEGER NOT NULL, `syncStatus` TEXT NOT NULL, `downloadStatus` TEXT NOT NULL, `serverMediaUrl` TEXT, `serverItemId` TEXT, `coverUrl` TEXT NOT NULL, `musicTitle` TEXT NOT NULL, `musicArtist` TEXT NOT NULL, `bgMusicPath` TEXT NOT NULL, `checksum` TEXT NOT NULL, `orderIndex` INTEGER NOT NULL, `sizeBytes` INTEGER NOT NULL, `isMine` INTEGER NOT NULL, `viewed` INTEGER NOT NULL, `userName` TEXT NOT NULL, `userAvatar` TEXT NOT NULL, `revision` TEXT NOT NULL, PRIMARY KEY(`itemId`))");
                // The five indexes after this table are single-column and non-unique. Each speeds
                // up filtering on its own column only; a query filtering on two of them uses at
                // most one index per table scan.
                SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_stories_mobile` ON `stories` (`mobile`)");
                SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_stories_storyId` ON `stories` (`storyId`)");
                // expiresAt is an INTEGER, so range filters such as expiresAt < ? can use this
                // index.
                SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_stories_expiresAt` ON `stories` (`expiresAt`)");
                SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_stories_syncStatus` ON `stories` (`syncStatus`)");
                // isMine holds only 0 or 1. This index splits the table into two groups, not many.
                SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_stories_isMine` ON `stories` (`isMine`)");
                // This is an AUTOINCREMENT key with no uniqueness on fileName, so saving the same
                // ad twice creates two rows.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `favorite_ads` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fileName` TEXT NOT NULL, `title` TEXT NOT NULL, `description` TEXT NOT NULL, `imagePath` TEXT NOT NULL, `category` TEXT NOT NULL, `addedDate` INTEGER NOT NULL)");
                // santralId is the only nullable column. endTime and duration are NOT NULL, so an
                // unfinished call must still store some value in them.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `call_log` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `callId` TEXT NOT NULL, `remoteMobile` TEXT NOT NULL, `remoteName` TEXT NOT NULL, `remoteAvatar` TEXT NOT NULL, `isIncoming` INTEGER NOT NULL, `isVideo` INTEGER NOT NULL, `callStatus` TEXT NOT NULL, `startTime` INTEGER NOT NULL, `endTime` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `santralId` TEXT)");
                // content is the primary key. Using the same content again hits the same row, and
                // lastUsed and useCount are updated there instead of in a new row.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `recent_media` (`content` TEXT NOT NULL, `type` TEXT NOT NULL, `previewUrl` TEXT NOT NULL, `lastUsed` INTEGER NOT NULL, `useCount` INTEGER NOT NULL, PRIMARY KEY(`content`))");
                // The primary key is messageTimestamp alone. Two transfers whose messages carry
                // the same timestamp map to a single row, and the later write decides kind,
                // percent and totalBytes for both. metadataJson is the only nullable column.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `chat_transfer_progress` (`messageTimestamp` INTEGER NOT NULL, `kind` TEXT NOT NULL, `percent` INTEGER NOT NULL, `totalBytes` INTEGER NOT NULL, `isPaused` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `metadataJson` TEXT, PRIMARY KEY(`messageTimestamp`))");
                // image is a nullable BLOB. It is the only BLOB column in the schema, and its
                // TableInfo entry declares the type as "BLOB" to match.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `items` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `description` TEXT NOT NULL, `image` BLOB)");
                // price and totalPrice are TEXT NOT NULL. SQLite compares and sorts them as
                // strings. For example, "90" sorts after "100", and ORDER BY price puts "1000"
                // before "200". Numeric ordering or sums in SQL need an explicit CAST. latitude
                // and longitude are the only nullable columns, so an order without a position
                // stores NULL there, not 0.0.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `orders` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `itemId` TEXT NOT NULL, `name` TEXT NOT NULL, `category` TEXT NOT NULL, `businessType` TEXT NOT NULL, `invoiceNumber` TEXT NOT NULL, `price` TEXT NOT NULL, `description` TEXT NOT NULL, `quantity` INTEGER NOT NULL, `restaurantName` TEXT NOT NULL, `restaurantUniqueId` TEXT NOT NULL, `restaurantAddress` TEXT NOT NULL, `restaurantPhone` TEXT NOT NULL, `restaurantMobile` TEXT NOT NULL, `sellerUsername` TEXT NOT NULL, `sellerMobile` TEXT NOT NULL, `latitude` REAL, `longitude` REAL, `totalPrice` TEXT NOT NULL, `orderDate` INTEGER NOT NULL, `orderCustomDate` TEXT NOT NULL, `orderCustomTime` TEXT NOT NULL)");
                // There is no uniqueness on invoiceNumber, so several status rows may share one
                // invoice. currentProgress is a REAL NOT NULL.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `order_status` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `invoiceNumber` TEXT NOT NULL, `businessType` TEXT NOT NULL, `restaurantName` TEXT NOT NULL, `restaurantUniqueId` TEXT NOT NULL, `totalPrice` TEXT NOT NULL, `orderCustomDate` TEXT NOT NULL, `orderCustomTime` TEXT NOT NULL, `currentStep` TEXT NOT NULL, `currentProgress` REAL NOT NULL, `isConfirmEnabled` INTEGER NOT NULL, `isRejectEnabled` INTEGER NOT NULL, `isPickupEnabled` INTEGER NOT NULL, `isTimerRunning` INTEGER NOT NULL, `elapsedTimeInStep` INTEGER NOT NULL)");
                // status is free TEXT. totalSize and downloadedSize are NOT NULL integers, so a
                // download of unknown size must store a placeholder number.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `downloads` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fileName` TEXT NOT NULL, `url` TEXT NOT NULL, `totalSize` INTEGER NOT NULL, `downloadedSize` INTEGER NOT NULL, `status` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `lastModified` INTEGER NOT NULL)");
                // url is the primary key. Because it is TEXT, not INTEGER, it does not alias the
                // rowid. Sender fields are nullable, while receiveDate and receiveDateFormatted
                // are both required.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `audio_tracks` (`url` TEXT NOT NULL, `fileName` TEXT NOT NULL, `localPath` TEXT, `albumArtPath` TEXT, `duration` INTEGER NOT NULL, `isDownloaded` INTEGER NOT NULL, `lastPosition` INTEGER NOT NULL, `name` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `cacheKey` TEXT NOT NULL, `downloadProgress` REAL NOT NULL, `isPlaying` INTEGER NOT NULL, `isDownloading` INTEGER NOT NULL, `isFavorite` INTEGER NOT NULL, `rating` INTEGER NOT NULL, `playlistOrder` INTEGER NOT NULL, `senderName` TEXT, `senderPhone` TEXT, `senderUserId` TEXT, `receiveDate` INTEGER NOT NULL, `receiveDateFormatted` TEXT NOT NULL, PRIMARY KEY(`url`))");
                // The snake_case column names here are what the validation block expects, letter
                // for letter. Renaming a field without keeping its column name fails validation.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `voice_messages` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `url` TEXT NOT NULL, `file_name` TEXT NOT NULL, `local_path` TEXT, `album_art_path` TEXT, `duration` INTEGER NOT NULL, `is_downloaded` INTEGER NOT NULL, `last_position` INTEGER NOT NULL, `title` TEXT NOT NULL, `created_at` INTEGER NOT NULL, `cache_key` TEXT NOT NULL, `sender_username` TEXT NOT NULL, `sender_mobile` TEXT NOT NULL, `receiver_username` TEXT NOT NULL, `receiver_mobile` TEXT NOT NULL, `is_playing` INTEGER NOT NULL, `message_status` INTEGER NOT NULL, `download_progress` REAL NOT NULL, `file_size` INTEGER NOT NULL, `mime_type` TEXT, `last_played` INTEGER, `total_plays` INTEGER NOT NULL, `is_favorite` INTEGER NOT NULL, `play_speed` REAL NOT NULL, `background_color` TEXT)");
                SQLite.execSQL(connection, "CREATE UNIQUE INDEX IF NOT EXISTS `index_voice_messages_url` ON `voice_messages` (`url`)");
                // This table has no index on url or packageName, so the same APK url can appear in
                // many rows. versionCode and minSdkVersion are NOT NULL integers.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `apk_files` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `url` TEXT NOT NULL, `fileName` TEXT NOT NULL, `localPath` TEXT, `iconPath` TEXT, `isDownloaded` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `fileSize` INTEGER NOT NULL, `packageName` TEXT, `versionName` TEXT, `versionCode` INTEGER NOT NULL, `appName` TEXT, `downloadProgress` REAL NOT NULL, `lastUpdateTime` INTEGER NOT NULL, `description` TEXT, `minSdkVersion` INTEGER NOT NULL, `cacheKey` TEXT NOT NULL)");
                // Most descriptive columns, such as title, author and keywords, are nullable.
                // cacheKey and the sizes are required.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `pdf_files` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `url` TEXT NOT NULL, `fileName` TEXT NOT NULL, `localPath` TEXT, `thumbnailPath` TEXT, `isDownloaded` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `fileSize` INTEGER NOT NULL, `pageCount` INTEGER NOT NULL, `title` TEXT, `author` TEXT, `downloadProgress` REAL NOT NULL, `lastUpdateTime` INTEGER NOT NULL, `description` TEXT, `cacheKey` TEXT NOT NULL, `creationDate` TEXT, `modificationDate` TEXT, `keywords` TEXT)");
                // There is no uniqueness on downloadUrl, so the same track can be saved more than
                // once.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `favorite_music` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `artist` TEXT NOT NULL, `downloadUrl` TEXT NOT NULL, `localPath` TEXT, `coverUrl` TEXT, `isLiked` INTEGER NOT NULL, `coverLocalPath` TEXT, `lastPosition` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `dateAdded` INTEGER NOT NULL)");
                // Apart from title, artist, filePath, serverDate and systemTimestamp, every column
                // is nullable. A partially known entry can leave the rest NULL. releaseYear is
                // TEXT here.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `music_cache` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `artist` TEXT NOT NULL, `filePath` TEXT NOT NULL, `serverDate` TEXT NOT NULL, `systemTimestamp` INTEGER NOT NULL, `format` TEXT, `album` TEXT, `genre` TEXT, `bitrate` INTEGER, `length` REAL, `filename` TEXT, `filesize` INTEGER, `coverPath` TEXT, `hasCover` INTEGER, `fileType` TEXT, `category` TEXT, `description` TEXT, `director` TEXT, `cast` TEXT, `releaseYear` TEXT, `resolution` TEXT, `languages` TEXT, `subtitles` TEXT, `subCategory` TEXT, `rating` INTEGER, `contentRating` TEXT, `tags` TEXT, `composer` TEXT, `sampleRate` INTEGER, `lyrics` TEXT, `language` TEXT, `trackNumber` INTEGER)");
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `playback_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `artist` TEXT NOT NULL, `filePath` TEXT NOT NULL, `lastPosition` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `lastPlayedAt` INTEGER NOT NULL, `isPlaying` INTEGER NOT NULL)");
                // Every column is NOT NULL with no default. release_year is an INTEGER and rating
                // a REAL here, unlike music_cache, where they are TEXT and INTEGER. Values copied
                // between the two tables need converting.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `videos` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `filePath` TEXT NOT NULL, `coverPath` TEXT NOT NULL, `fileSize` INTEGER NOT NULL, `duration` REAL NOT NULL, `addedDate` TEXT NOT NULL, `bitrate` INTEGER NOT NULL, `format` TEXT NOT NULL, `filename` TEXT NOT NULL, `serverDate` TEXT NOT NULL, `systemTimestamp` INTEGER NOT NULL, `series_name` TEXT NOT NULL, `season_number` INTEGER NOT NULL, `episode_number` INTEGER NOT NULL, `episode_title` TEXT NOT NULL, `mongoId` TEXT NOT NULL, `album` TEXT NOT NULL, `artist` TEXT NOT NULL, `length` REAL NOT NULL, `cover_path` TEXT NOT NULL, `has_cover` INTEGER NOT NULL, `cast` TEXT NOT NULL, `category` TEXT NOT NULL, `content_rating` TEXT NOT NULL, `description` TEXT NOT NULL, `director` TEXT NOT NULL, `file_type` TEXT NOT NULL, `genre` TEXT NOT NULL, `languages` TEXT NOT NULL, `rating` REAL NOT NULL, `release_year` INTEGER NOT NULL, `resolution` TEXT NOT NULL, `sub_category` TEXT NOT NULL, `subtitles` TEXT NOT NULL, `tags` TEXT NOT NULL)");
                // slug is the primary key. Any later write for the same slug conflicts with the
                // existing row.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `categories` (`slug` TEXT NOT NULL, `nameFa` TEXT NOT NULL, `iconName` TEXT NOT NULL, `colorHex` TEXT NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`slug`))");
                // uniqueId is the key, with latitude and longitude required as REAL.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `map_locations` (`uniqueId` TEXT NOT NULL, `name` TEXT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `category` TEXT NOT NULL, `userName` TEXT NOT NULL, `userMobile` TEXT NOT NULL, `cover` TEXT NOT NULL, `logo` TEXT NOT NULL, PRIMARY KEY(`uniqueId`))");
                // There is one preview per exact url string. fetchedAt is a required INTEGER for
                // every cached preview.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `link_previews` (`url` TEXT NOT NULL, `title` TEXT NOT NULL, `description` TEXT NOT NULL, `imageUrl` TEXT NOT NULL, `domain` TEXT NOT NULL, `fetchedAt` INTEGER NOT NULL, PRIMARY KEY(`url`))");
                // `id` is INTEGER PRIMARY KEY without AUTOINCREMENT, so it aliases the rowid. When
                // no id is supplied, SQLite picks one more than the current largest. For example,
                // with ids 1 and 2 present, deleting 2 and inserting again gives 2 again.
                // ciphertext and iv are both NOT NULL, so a row always carries both.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `backup_secret` (`id` INTEGER NOT NULL, `ciphertext` TEXT NOT NULL, `iv` TEXT NOT NULL, PRIMARY KEY(`id`))");
                // As with backup_secret, `id` aliases the rowid and is not AUTOINCREMENT. salt and
                // hash are both NOT NULL, so a stored row always has both values.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `chat_lock_secret` (`id` INTEGER NOT NULL, `salt` TEXT NOT NULL, `hash` TEXT NOT NULL, PRIMARY KEY(`id`))");
                // This table also uses a plain INTEGER rowid key, not AUTOINCREMENT. days_csv is
                // TEXT NOT NULL, so a schedule with no days has to be stored as an empty string,
                // not NULL.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `brush_schedule` (`id` INTEGER NOT NULL, `kid_id` TEXT NOT NULL, `name` TEXT NOT NULL, `emoji` TEXT NOT NULL, `morning_min` INTEGER NOT NULL, `night_min` INTEGER NOT NULL, `tol` INTEGER NOT NULL, `days_csv` TEXT NOT NULL, `stars` INTEGER NOT NULL, `streak` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // med_id is a TEXT primary key. times_csv and days_csv are NOT NULL, so an empty
                // list is stored as an empty string.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `daroyar_schedule` (`med_id` TEXT NOT NULL, `person_id` TEXT NOT NULL, `person_name` TEXT NOT NULL, `emoji` TEXT NOT NULL, `med_name` TEXT NOT NULL, `times_csv` TEXT NOT NULL, `days_csv` TEXT NOT NULL, `tol` INTEGER NOT NULL, `unit` TEXT NOT NULL, `dose_amount` TEXT NOT NULL, `out_of_stock` INTEGER NOT NULL, `photo` TEXT NOT NULL, PRIMARY KEY(`med_id`))");
                // booking_id is the key. date and time are TEXT, while start_min is the numeric
                // value stored beside them.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `nobat_schedule` (`booking_id` TEXT NOT NULL, `role` TEXT NOT NULL, `biz_title` TEXT NOT NULL, `staff_name` TEXT NOT NULL, `service` TEXT NOT NULL, `date` TEXT NOT NULL, `time` TEXT NOT NULL, `start_min` INTEGER NOT NULL, `customer_name` TEXT NOT NULL, PRIMARY KEY(`booking_id`))");
                // cp_id is the key. interval_min is a required INTEGER.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `guard_schedule` (`cp_id` TEXT NOT NULL, `role` TEXT NOT NULL, `name` TEXT NOT NULL, `times_csv` TEXT NOT NULL, `days_csv` TEXT NOT NULL, `interval_min` INTEGER NOT NULL, PRIMARY KEY(`cp_id`))");
                // `id` is again a plain rowid alias. next_start is TEXT NOT NULL, so SQLite does
                // no date checking on it, and reminder_days is a plain INTEGER.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `banoo_schedule` (`id` INTEGER NOT NULL, `next_start` TEXT NOT NULL, `reminder_days` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // There is one pin per url. Pinning the same url again conflicts unless the insert
                // replaces the row.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `pinned_mini_app` (`url` TEXT NOT NULL, `pinned_at` INTEGER NOT NULL, PRIMARY KEY(`url`))");
                // url is the key. requires_login and is_official are stored as 0 or 1 integers,
                // and sort_order is a required INTEGER.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `mini_app_cache` (`url` TEXT NOT NULL, `title_fa` TEXT NOT NULL, `title_en` TEXT NOT NULL, `icon` TEXT NOT NULL, `description` TEXT NOT NULL, `category` TEXT NOT NULL, `requires_login` INTEGER NOT NULL, `is_official` INTEGER NOT NULL, `powered_by` TEXT NOT NULL, `sso_client` TEXT NOT NULL, `differentiator` TEXT NOT NULL, `sort_order` INTEGER NOT NULL, PRIMARY KEY(`url`))");
                // There is one saved position per chatId, replaced in place, not kept as history.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `chat_scroll_position` (`chatId` TEXT NOT NULL, `anchorTimestamp` INTEGER NOT NULL, `scrollOffset` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`chatId`))");
                // The key is the conv and pin_id pair.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `pinned_messages` (`conv` TEXT NOT NULL, `pin_id` TEXT NOT NULL, `message_id` TEXT NOT NULL, `message_ts` INTEGER NOT NULL, `pinned_by` TEXT NOT NULL, `pinned_by_name` TEXT NOT NULL, `pinned_at` INTEGER NOT NULL, PRIMARY KEY(`conv`, `pin_id`))");
                // This index lets queries filtered by conv alone read only that conversation's
                // pins.
                SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_pinned_messages_conv` ON `pinned_messages` (`conv`)");
                // room_master_table is created after every entity table and index. The identity
                // hash is therefore written only once the rest of the schema has been built.
                // Unlike the entity tables, this table is not listed in dropAllTables, so a
                // destructive rebuild keeps it and the INSERT OR REPLACE that follows overwrites
                // its single row.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Room keeps exactly one row in room_master_table. INSERT OR REPLACE with the
                // fixed id overwrites that row, so running creation again replaces an old hash
                // instead of adding a second row. The hash stored here must match the identity
                // hash passed to the RoomOpenDelegate constructor. On later opens Room compares
                // the two, and a mismatch stops the file from opening. A schema change that
                // updates one hash but not the other fails on every existing install.
                SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'acfe68a9f83d666aa09348bc58d096b6')");
            }

            @Override
            public void dropAllTables(SQLiteConnection connection) {
                // This deletes every entity table and all rows in them. Room calls it only when
                // rebuilding the schema destructively, and follows it with createAllTables. No
                // DROP INDEX statements are needed, because SQLite drops a table's indexes along
                // with the table. Any table added to createAllTables must also be added to this
                // list. Otherwise a destructive rebuild keeps the old table, and the IF NOT EXISTS
                // in createAllTables then leaves its old columns in place.
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `user_profile`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `chat_messages`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `contacts`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `drafts`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `conversations`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `chat_notification_settings`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `avatar_cache`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `pending_actions`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `outbox_requests`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `group_membership`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `chat_sync_cursor`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `stories`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `favorite_ads`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `call_log`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `recent_media`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `chat_transfer_progress`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `items`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `orders`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `order_status`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `downloads`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `audio_tracks`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `voice_messages`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `apk_files`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `pdf_files`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `favorite_music`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `music_cache`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `playback_history`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `videos`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `categories`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `map_locations`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `link_previews`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `backup_secret`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `chat_lock_secret`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `brush_schedule`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `daroyar_schedule`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `nobat_schedule`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `guard_schedule`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `banoo_schedule`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `pinned_mini_app`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `mini_app_cache`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `chat_scroll_position`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `pinned_messages`");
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
                DBUtil.dropFtsSyncTriggers(connection);
            }

            @Override
            public RoomOpenDelegate.ValidationResult onValidateSchema(SQLiteConnection connection) {
                // For each table the helper puts the last column and returns an empty foreign-key set.
                LinkedHashMap map = new LinkedHashMap();
                // Each Column takes these values in order: the name, the declared type, whether
                // the column is NOT NULL, the column's position in the primary key, the expected
                // default value, and a creation marker that is 1 for every column in this method.
                // Position 0 means the column is not part of the key. Here `id` is 1, the only key
                // column. The null default means no DEFAULT clause is expected. Example:
                // `avatar_uri` has false because its CREATE clause is `TEXT` without NOT NULL,
                // while `name` has true for `TEXT NOT NULL`.
                map.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                map.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                map.put("mobile", new TableInfo.Column("mobile", "TEXT", true, 0, null, 1));
                map.put("avatar_uri", new TableInfo.Column("avatar_uri", "TEXT", false, 0, null, 1));
                map.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, 1));
                map.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, 1));
                map.put("address", new TableInfo.Column("address", "TEXT", true, 0, null, 1));
                map.put("token", new TableInfo.Column("token", "TEXT", false, 0, null, 1));
                map.put("online_status", new TableInfo.Column("online_status", "INTEGER", true, 0, null, 1));
                map.put("last_activity", new TableInfo.Column("last_activity", "INTEGER", true, 0, null, 1));
                map.put("is_blocked", new TableInfo.Column("is_blocked", "INTEGER", true, 0, null, 1));
                map.put("block_reason", new TableInfo.Column("block_reason", "TEXT", false, 0, null, 1));
                map.put("block_date", new TableInfo.Column("block_date", "INTEGER", false, 0, null, 1));
                map.put("subscription_type", new TableInfo.Column("subscription_type", "TEXT", true, 0, null, 1));
                map.put("subscription_status", new TableInfo.Column("subscription_status", "TEXT", true, 0, null, 1));
                map.put("subscription_start", new TableInfo.Column("subscription_start", "INTEGER", true, 0, null, 1));
                map.put("subscription_end", new TableInfo.Column("subscription_end", "INTEGER", true, 0, null, 1));
                map.put("remaining_days", new TableInfo.Column("remaining_days", "INTEGER", true, 0, null, 1));
                map.put("daily_requests", new TableInfo.Column("daily_requests", "INTEGER", true, 0, null, 1));
                map.put("can_download", new TableInfo.Column("can_download", "INTEGER", true, 0, null, 1));
                map.put("ad_free", new TableInfo.Column("ad_free", "INTEGER", true, 0, null, 1));
                map.put("support_priority", new TableInfo.Column("support_priority", "TEXT", true, 0, null, 1));
                map.put("concurrent_devices", new TableInfo.Column("concurrent_devices", "INTEGER", true, 0, null, 1));
                map.put("max_duration", new TableInfo.Column("max_duration", "TEXT", true, 0, null, 1));
                map.put("max_speed", new TableInfo.Column("max_speed", "TEXT", true, 0, null, 1));
                map.put("all_ads_json", new TableInfo.Column("all_ads_json", "TEXT", false, 0, null, 1));
                map.put("role", new TableInfo.Column("role", "TEXT", true, 0, null, 1));
                map.put("bio", new TableInfo.Column("bio", "TEXT", true, 0, null, 1));
                map.put("username", new TableInfo.Column("username", "TEXT", true, 0, null, 1));
                map.put("email", new TableInfo.Column("email", "TEXT", true, 0, null, 1));
                map.put("city", new TableInfo.Column("city", "TEXT", true, 0, null, 1));
                map.put("birthday", new TableInfo.Column("birthday", "TEXT", true, 0, null, 1));
                map.put("website", new TableInfo.Column("website", "TEXT", true, 0, null, 1));
                map.put("instagram", new TableInfo.Column("instagram", "TEXT", true, 0, null, 1));
                map.put("landline_phone", new TableInfo.Column("landline_phone", "TEXT", true, 0, null, 1));
                map.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 0, null, 1));
                map.put("brush_kid_id", new TableInfo.Column("brush_kid_id", "TEXT", true, 0, null, 1));
                map.put("brush_parent_mobile", new TableInfo.Column("brush_parent_mobile", "TEXT", true, 0, null, 1));
                map.put("daroyar_person_id", new TableInfo.Column("daroyar_person_id", "TEXT", true, 0, null, 1));
                map.put("daroyar_owner_mobile", new TableInfo.Column("daroyar_owner_mobile", "TEXT", true, 0, null, 1));
                map.put("business_card_slug", new TableInfo.Column("business_card_slug", "TEXT", true, 0, null, 1));
                map.put("has_nobat", new TableInfo.Column("has_nobat", "INTEGER", true, 0, null, 1));
                map.put("has_nobat_booking", new TableInfo.Column("has_nobat_booking", "INTEGER", true, 0, null, 1));
                map.put("nobat_manage_slug", new TableInfo.Column("nobat_manage_slug", "TEXT", true, 0, null, 1));
                map.put("has_santral", new TableInfo.Column("has_santral", "INTEGER", true, 0, null, 1));
                map.put("has_hozor", new TableInfo.Column("has_hozor", "INTEGER", true, 0, null, 1));
                map.put("hozor_kid_slug", new TableInfo.Column("hozor_kid_slug", "TEXT", true, 0, null, 1));
                map.put("has_guard", new TableInfo.Column("has_guard", "INTEGER", true, 0, null, 1));
                map.put("has_guard_shift", new TableInfo.Column("has_guard_shift", "INTEGER", true, 0, null, 1));
                map.put("banoo_id", new TableInfo.Column("banoo_id", "TEXT", true, 0, null, 1));
                map.put("guard_cp_slug", new TableInfo.Column("guard_cp_slug", "TEXT", true, 0, null, 1));
                map.put("is_hozor_subject", new TableInfo.Column("is_hozor_subject", "INTEGER", true, 0, null, 1));
                map.put("is_guard_subject", new TableInfo.Column("is_guard_subject", "INTEGER", true, 0, null, 1));
                map.put("guard_my_cp_slug", new TableInfo.Column("guard_my_cp_slug", "TEXT", true, 0, null, 1));
                map.put("is_nobat_customer", new TableInfo.Column("is_nobat_customer", "INTEGER", true, 0, null, 1));
                map.put("has_fastsit_site", new TableInfo.Column("has_fastsit_site", "INTEGER", true, 0, null, 1));
                map.put("fastsit_site_id", new TableInfo.Column("fastsit_site_id", "TEXT", true, 0, null, 1));
                map.put("fastsit_template", new TableInfo.Column("fastsit_template", "TEXT", true, 0, null, 1));
                LinkedHashSet foreignKeys = new LinkedHashSet();
                LinkedHashSet indices = new LinkedHashSet();
                // indices stays empty because user_profile has no CREATE INDEX. Adding an index to
                // the table means adding a matching TableInfo.Index here, or validation fails.
                TableInfo tableInfo = new TableInfo("user_profile", map, foreignKeys, indices);
                // The expected definition is compared with what the open connection reports for
                // the same table name.
                TableInfo tableInfoRead = TableInfo.read(connection, "user_profile");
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
                    return new RoomOpenDelegate.ValidationResult(false, "user_profile(ir.telvevo.core.database.UserProfileEntity).\n Expected:\n" + tableInfo + "\n Found:\n" + tableInfoRead);
                }
                LinkedHashMap map2 = new LinkedHashMap();
                map2.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                map2.put("messageId", new TableInfo.Column("messageId", "TEXT", true, 0, null, 1));
                map2.put("adId", new TableInfo.Column("adId", "TEXT", true, 0, null, 1));
                map2.put("adTitle", new TableInfo.Column("adTitle", "TEXT", true, 0, null, 1));
                map2.put("adDescription", new TableInfo.Column("adDescription", "TEXT", true, 0, null, 1));
                map2.put("adCoverPath", new TableInfo.Column("adCoverPath", "TEXT", true, 0, null, 1));
                map2.put("senderName", new TableInfo.Column("senderName", "TEXT", true, 0, null, 1));
                map2.put("isRead", new TableInfo.Column("isRead", "INTEGER", true, 0, null, 1));
                map2.put("senderMobile", new TableInfo.Column("senderMobile", "TEXT", true, 0, null, 1));
                map2.put("conversationMobile", new TableInfo.Column("conversationMobile", "TEXT", true, 0, null, 1));
                map2.put("convKey", new TableInfo.Column("convKey", "TEXT", true, 0, null, 1));
                map2.put("chatId", new TableInfo.Column("chatId", "TEXT", true, 0, null, 1));
                map2.put("seq", new TableInfo.Column("seq", "INTEGER", true, 0, null, 1));
                map2.put("message", new TableInfo.Column("message", "TEXT", true, 0, null, 1));
                map2.put("isFromMe", new TableInfo.Column("isFromMe", "INTEGER", true, 0, null, 1));
                map2.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
                map2.put("messageStatus", new TableInfo.Column("messageStatus", "INTEGER", true, 0, null, 1));
                map2.put("scheduledAt", new TableInfo.Column("scheduledAt", "INTEGER", true, 0, null, 1));
                map2.put("deliveryTime", new TableInfo.Column("deliveryTime", "INTEGER", false, 0, null, 1));
                map2.put("imagePath", new TableInfo.Column("imagePath", "TEXT", false, 0, null, 1));
                map2.put("mapCachePath", new TableInfo.Column("mapCachePath", "TEXT", false, 0, null, 1));
                map2.put("liveLocationCount", new TableInfo.Column("liveLocationCount", "INTEGER", false, 0, null, 1));
                map2.put("liveLocationId", new TableInfo.Column("liveLocationId", "TEXT", false, 0, null, 1));
                map2.put("updateKey", new TableInfo.Column("updateKey", "TEXT", false, 0, null, 1));
                map2.put("isEdited", new TableInfo.Column("isEdited", "INTEGER", true, 0, null, 1));
                map2.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", true, 0, null, 1));
                map2.put("reaction", new TableInfo.Column("reaction", "TEXT", false, 0, null, 1));
                map2.put("otherReaction", new TableInfo.Column("otherReaction", "TEXT", false, 0, null, 1));
                map2.put("allReactions", new TableInfo.Column("allReactions", "TEXT", false, 0, null, 1));
                map2.put("imgGroupId", new TableInfo.Column("imgGroupId", "TEXT", false, 0, null, 1));
                map2.put("replyToMessageId", new TableInfo.Column("replyToMessageId", "TEXT", false, 0, null, 1));
                map2.put("replyToSenderName", new TableInfo.Column("replyToSenderName", "TEXT", false, 0, null, 1));
                map2.put("replyToText", new TableInfo.Column("replyToText", "TEXT", false, 0, null, 1));
                map2.put("clientSentAt", new TableInfo.Column("clientSentAt", "INTEGER", false, 0, null, 1));
                map2.put("serverAckReceivedAt", new TableInfo.Column("serverAckReceivedAt", "INTEGER", false, 0, null, 1));
                map2.put("retryCount", new TableInfo.Column("retryCount", "INTEGER", true, 0, null, 1));
                map2.put("lastError", new TableInfo.Column("lastError", "TEXT", false, 0, null, 1));
                map2.put("fileServerSha256", new TableInfo.Column("fileServerSha256", "TEXT", false, 0, null, 1));
                map2.put("fileServerVerifiedAt", new TableInfo.Column("fileServerVerifiedAt", "INTEGER", false, 0, null, 1));
                map2.put("fileServerMissing", new TableInfo.Column("fileServerMissing", "INTEGER", true, 0, null, 1));
                map2.put("localVideoPath", new TableInfo.Column("localVideoPath", "TEXT", false, 0, null, 1));
                map2.put("thumbPath", new TableInfo.Column("thumbPath", "TEXT", false, 0, null, 1));
                map2.put("previewLocalPath", new TableInfo.Column("previewLocalPath", "TEXT", false, 0, null, 1));
                map2.put("previewTitle", new TableInfo.Column("previewTitle", "TEXT", false, 0, null, 1));
                map2.put("previewDescription", new TableInfo.Column("previewDescription", "TEXT", false, 0, null, 1));
                map2.put("previewImageUrl", new TableInfo.Column("previewImageUrl", "TEXT", false, 0, null, 1));
                map2.put("previewDomain", new TableInfo.Column("previewDomain", "TEXT", false, 0, null, 1));
                map2.put("viewOnce", new TableInfo.Column("viewOnce", "INTEGER", true, 0, null, 1));
                map2.put("viewOnceOpened", new TableInfo.Column("viewOnceOpened", "INTEGER", true, 0, null, 1));
                map2.put("voicePlayed", new TableInfo.Column("voicePlayed", "INTEGER", true, 0, null, 1));
                map2.put("viewCount", new TableInfo.Column("viewCount", "INTEGER", true, 0, null, 1));
                LinkedHashSet foreignKeys2 = new LinkedHashSet();
                LinkedHashSet indices2 = new LinkedHashSet();
                // Index entries hold the index name, whether it is unique, the column list, and
                // one sort order per column. Index equality checks all four. Renaming
                // `index_chat_messages_messageId` in the CREATE statement without changing it here
                // fails validation.
                indices2.add(new TableInfo.Index("index_chat_messages_messageId", false, CollectionsKt.listOf("messageId"), CollectionsKt.listOf("ASC")));
                // The column order conversationMobile, timestamp, messageId matches the CREATE
                // INDEX statement, and index equality checks it. SQLite can use this index only
                // from its leftmost column onward. For example, WHERE conversationMobile = ? ORDER
                // BY timestamp reads it in order, but WHERE timestamp > ? on its own cannot use
                // it.
                indices2.add(new TableInfo.Index("index_chat_messages_conversationMobile_timestamp_messageId", false, CollectionsKt.listOf(new String[]{"conversationMobile", "timestamp", "messageId"}), CollectionsKt.listOf(new String[]{"ASC", "ASC", "ASC"})));
                indices2.add(new TableInfo.Index("index_chat_messages_convKey_timestamp", false, CollectionsKt.listOf(new String[]{"convKey", "timestamp"}), CollectionsKt.listOf(new String[]{"ASC", "ASC"})));
                TableInfo tableInfo2 = new TableInfo("chat_messages", map2, foreignKeys2, indices2);
                TableInfo tableInfoRead2 = TableInfo.read(connection, "chat_messages");
                // The three indices above must match the CREATE INDEX statements by name, columns,
                // column order and uniqueness.
                if (!tableInfo2.equals(tableInfoRead2)) {
                    return new RoomOpenDelegate.ValidationResult(false, "chat_messages(ir.telvevo.core.database.ChatMessageEntity).\n Expected:\n" + tableInfo2 + "\n Found:\n" + tableInfoRead2);
                }
                LinkedHashMap map3 = new LinkedHashMap();
                map3.put("mobile", new TableInfo.Column("mobile", "TEXT", true, 1, null, 1));
                map3.put("firstName", new TableInfo.Column("firstName", "TEXT", true, 0, null, 1));
                map3.put("lastName", new TableInfo.Column("lastName", "TEXT", true, 0, null, 1));
                map3.put("countryCode", new TableInfo.Column("countryCode", "TEXT", true, 0, null, 1));
                map3.put("avatarUrl", new TableInfo.Column("avatarUrl", "TEXT", true, 0, null, 1));
                map3.put("avatarColor", new TableInfo.Column("avatarColor", "INTEGER", true, 0, null, 1));
                map3.put("addedDate", new TableInfo.Column("addedDate", "INTEGER", true, 0, null, 1));
                map3.put("isBlocked", new TableInfo.Column("isBlocked", "INTEGER", true, 0, null, 1));
                LinkedHashSet foreignKeys3 = new LinkedHashSet();
                LinkedHashSet indices3 = new LinkedHashSet();
                TableInfo tableInfo3 = new TableInfo("contacts", map3, foreignKeys3, indices3);
                TableInfo tableInfoRead3 = TableInfo.read(connection, "contacts");
                if (!tableInfo3.equals(tableInfoRead3)) {
                    return new RoomOpenDelegate.ValidationResult(false, "contacts(ir.telvevo.core.database.ContactEntity).\n Expected:\n" + tableInfo3 + "\n Found:\n" + tableInfoRead3);
                }
                LinkedHashMap map4 = new LinkedHashMap();
                map4.put("mobile", new TableInfo.Column("mobile", "TEXT", true, 1, null, 1));
                map4.put("text", new TableInfo.Column("text", "TEXT", true, 0, null, 1));
                map4.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", true, 0, null, 1));
                LinkedHashSet foreignKeys4 = new LinkedHashSet();
                LinkedHashSet indices4 = new LinkedHashSet();
                TableInfo tableInfo4 = new TableInfo("drafts", map4, foreignKeys4, indices4);
                TableInfo tableInfoRead4 = TableInfo.read(connection, "drafts");
                if (!tableInfo4.equals(tableInfoRead4)) {
                    return new RoomOpenDelegate.ValidationResult(false, "drafts(ir.telvevo.core.database.DraftEntity).\n Expected:\n" + tableInfo4 + "\n Found:\n" + tableInfoRead4);
                }
                LinkedHashMap map5 = new LinkedHashMap();
                map5.put("chatId", new TableInfo.Column("chatId", "TEXT", true, 1, null, 1));
                map5.put("peerMobile", new TableInfo.Column("peerMobile", "TEXT", true, 0, null, 1));
                map5.put("displayName", new TableInfo.Column("displayName", "TEXT", true, 0, null, 1));
                map5.put("avatarUrl", new TableInfo.Column("avatarUrl", "TEXT", true, 0, null, 1));
                map5.put("badge", new TableInfo.Column("badge", "TEXT", true, 0, null, 1));
                map5.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
                map5.put("adId", new TableInfo.Column("adId", "TEXT", true, 0, null, 1));
                map5.put("initiatedByMe", new TableInfo.Column("initiatedByMe", "INTEGER", true, 0, null, 1));
                map5.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", true, 0, null, 1));
                LinkedHashSet foreignKeys5 = new LinkedHashSet();
                LinkedHashSet indices5 = new LinkedHashSet();
                TableInfo tableInfo5 = new TableInfo("conversations", map5, foreignKeys5, indices5);
                TableInfo tableInfoRead5 = TableInfo.read(connection, "conversations");
                if (!tableInfo5.equals(tableInfoRead5)) {
                    return new RoomOpenDelegate.ValidationResult(false, "conversations(ir.telvevo.core.database.ConversationEntity).\n Expected:\n" + tableInfo5 + "\n Found:\n" + tableInfoRead5);
                }
                LinkedHashMap map6 = new LinkedHashMap();
                map6.put("adId", new TableInfo.Column("adId", "TEXT", true, 1, null, 1));
                // senderMobile has key position 2 and adId has position 1, matching PRIMARY
                // KEY(`adId`, `senderMobile`). The key is the pair. For example, rows (A, x) and
                // (A, y) can both exist, but a second (A, x) conflicts. Swapping the two positions
                // here without changing the CREATE statement fails validation.
                map6.put("senderMobile", new TableInfo.Column("senderMobile", "TEXT", true, 2, null, 1));
                map6.put("isMuted", new TableInfo.Column("isMuted", "INTEGER", true, 0, null, 1));
                map6.put("mutedUntil", new TableInfo.Column("mutedUntil", "INTEGER", true, 0, null, 1));
                map6.put("isPinned", new TableInfo.Column("isPinned", "INTEGER", true, 0, null, 1));
                map6.put("pinnedAt", new TableInfo.Column("pinnedAt", "INTEGER", true, 0, null, 1));
                map6.put("isLocked", new TableInfo.Column("isLocked", "INTEGER", true, 0, null, 1));
                map6.put("lockedAt", new TableInfo.Column("lockedAt", "INTEGER", true, 0, null, 1));
                map6.put("isArchived", new TableInfo.Column("isArchived", "INTEGER", true, 0, null, 1));
                map6.put("archivedAt", new TableInfo.Column("archivedAt", "INTEGER", true, 0, null, 1));
                LinkedHashSet foreignKeys6 = new LinkedHashSet();
                LinkedHashSet indices6 = new LinkedHashSet();
                TableInfo tableInfo6 = new TableInfo("chat_notification_settings", map6, foreignKeys6, indices6);
                TableInfo tableInfoRead6 = TableInfo.read(connection, "chat_notification_settings");
                if (!tableInfo6.equals(tableInfoRead6)) {
                    return new RoomOpenDelegate.ValidationResult(false, "chat_notification_settings(ir.telvevo.core.database.ChatNotificationSettings).\n Expected:\n" + tableInfo6 + "\n Found:\n" + tableInfoRead6);
                }
                LinkedHashMap map7 = new LinkedHashMap();
                map7.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, 1));
                map7.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, 1));
                map7.put("fileSize", new TableInfo.Column("fileSize", "INTEGER", true, 0, null, 1));
                map7.put("etag", new TableInfo.Column("etag", "TEXT", false, 0, null, 1));
                map7.put("lastModified", new TableInfo.Column("lastModified", "TEXT", false, 0, null, 1));
                map7.put("lastValidatedAt", new TableInfo.Column("lastValidatedAt", "INTEGER", true, 0, null, 1));
                map7.put("downloadedAt", new TableInfo.Column("downloadedAt", "INTEGER", true, 0, null, 1));
                LinkedHashSet foreignKeys7 = new LinkedHashSet();
                LinkedHashSet indices7 = new LinkedHashSet();
                TableInfo tableInfo7 = new TableInfo("avatar_cache", map7, foreignKeys7, indices7);
                TableInfo tableInfoRead7 = TableInfo.read(connection, "avatar_cache");
                if (!tableInfo7.equals(tableInfoRead7)) {
                    return new RoomOpenDelegate.ValidationResult(false, "avatar_cache(ir.telvevo.core.database.AvatarCacheEntity).\n Expected:\n" + tableInfo7 + "\n Found:\n" + tableInfoRead7);
                }
                LinkedHashMap map8 = new LinkedHashMap();
                map8.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                map8.put("actionJson", new TableInfo.Column("actionJson", "TEXT", true, 0, null, 1));
                map8.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, 1));
                LinkedHashSet foreignKeys8 = new LinkedHashSet();
                LinkedHashSet indices8 = new LinkedHashSet();
                TableInfo tableInfo8 = new TableInfo("pending_actions", map8, foreignKeys8, indices8);
                TableInfo tableInfoRead8 = TableInfo.read(connection, "pending_actions");
                if (!tableInfo8.equals(tableInfoRead8)) {
                    return new RoomOpenDelegate.ValidationResult(false, "pending_actions(ir.telvevo.core.database.PendingActionEntity).\n Expected:\n" + tableInfo8 + "\n Found:\n" + tableInfoRead8);
                }
                LinkedHashMap map9 = new LinkedHashMap();
                map9.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                map9.put("method", new TableInfo.Column("method", "TEXT", true, 0, null, 1));
                map9.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, 1));
                map9.put("body", new TableInfo.Column("body", "TEXT", true, 0, null, 1));
                map9.put("kind", new TableInfo.Column("kind", "TEXT", true, 0, null, 1));
                map9.put("dedupKey", new TableInfo.Column("dedupKey", "TEXT", false, 0, null, 1));
                map9.put("needsAuth", new TableInfo.Column("needsAuth", "INTEGER", true, 0, null, 1));
                map9.put("retryCount", new TableInfo.Column("retryCount", "INTEGER", true, 0, null, 1));
                map9.put("lastError", new TableInfo.Column("lastError", "TEXT", false, 0, null, 1));
                map9.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, 1));
                LinkedHashSet foreignKeys9 = new LinkedHashSet();
                LinkedHashSet indices9 = new LinkedHashSet();
                TableInfo tableInfo9 = new TableInfo("outbox_requests", map9, foreignKeys9, indices9);
                TableInfo tableInfoRead9 = TableInfo.read(connection, "outbox_requests");
                if (!tableInfo9.equals(tableInfoRead9)) {
                    return new RoomOpenDelegate.ValidationResult(false, "outbox_requests(ir.telvevo.core.database.OutboxRequestEntity).\n Expected:\n" + tableInfo9 + "\n Found:\n" + tableInfoRead9);
                }
                LinkedHashMap map10 = new LinkedHashMap();
                map10.put("groupId", new TableInfo.Column("groupId", "TEXT", true, 1, null, 1));
                map10.put("isMember", new TableInfo.Column("isMember", "INTEGER", true, 0, null, 1));
                map10.put("whoCanPost", new TableInfo.Column("whoCanPost", "TEXT", true, 0, null, 1));
                map10.put("isMeAdmin", new TableInfo.Column("isMeAdmin", "INTEGER", true, 0, null, 1));
                map10.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", true, 0, null, 1));
                LinkedHashSet foreignKeys10 = new LinkedHashSet();
                LinkedHashSet indices10 = new LinkedHashSet();
                TableInfo tableInfo10 = new TableInfo("group_membership", map10, foreignKeys10, indices10);
                TableInfo tableInfoRead10 = TableInfo.read(connection, "group_membership");
                if (!tableInfo10.equals(tableInfoRead10)) {
                    return new RoomOpenDelegate.ValidationResult(false, "group_membership(ir.telvevo.core.database.GroupMembershipEntity).\n Expected:\n" + tableInfo10 + "\n Found:\n" + tableInfoRead10);
                }
                LinkedHashMap map11 = new LinkedHashMap();
                map11.put("chatId", new TableInfo.Column("chatId", "TEXT", true, 1, null, 1));
                map11.put("maxSyncedTs", new TableInfo.Column("maxSyncedTs", "INTEGER", true, 0, null, 1));
                map11.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", true, 0, null, 1));
                map11.put("maxSyncedSeq", new TableInfo.Column("maxSyncedSeq", "INTEGER", true, 0, null, 1));
                LinkedHashSet foreignKeys11 = new LinkedHashSet();
                LinkedHashSet indices11 = new LinkedHashSet();
                TableInfo tableInfo11 = new TableInfo("chat_sync_cursor", map11, foreignKeys11, indices11);
                TableInfo tableInfoRead11 = TableInfo.read(connection, "chat_sync_cursor");
                if (!tableInfo11.equals(tableInfoRead11)) {
                    return new RoomOpenDelegate.ValidationResult(false, "chat_sync_cursor(ir.telvevo.core.database.ChatSyncCursorEntity).\n Expected:\n" + tableInfo11 + "\n Found:\n" + tableInfoRead11);
                }
                LinkedHashMap map12 = new LinkedHashMap();
                map12.put("itemId", new TableInfo.Column("itemId", "TEXT", true, 1, null, 1));
                map12.put("storyId", new TableInfo.Column("storyId", "TEXT", true, 0, null, 1));
                map12.put("mobile", new TableInfo.Column("mobile", "TEXT", true, 0, null, 1));
                map12.put("localPath", new TableInfo.Column("localPath", "TEXT", true, 0, null, 1));
                map12.put("mediaType", new TableInfo.Column("mediaType", "TEXT", true, 0, null, 1));
                map12.put("caption", new TableInfo.Column("caption", "TEXT", true, 0, null, 1));
                map12.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, 1));
                map12.put("expiresAt", new TableInfo.Column("expiresAt", "INTEGER", true, 0, null, 1));
                map12.put("syncStatus", new TableInfo.Column("syncStatus", "TEXT", true, 0, null, 1));
                map12.put("downloadStatus", new TableInfo.Column("downloadStatus", "TEXT", true, 0, null, 1));
                map12.put("serverMediaUrl", new TableInfo.Column("serverMediaUrl", "TEXT", false, 0, null, 1));
                map12.put("serverItemId", new TableInfo.Column("serverItemId", "TEXT", false, 0, null, 1));
                map12.put("coverUrl", new TableInfo.Column("coverUrl", "TEXT", true, 0, null, 1));
                map12.put("musicTitle", new TableInfo.Column("musicTitle", "TEXT", true, 0, null, 1));
                map12.put("musicArtist", new TableInfo.Column("musicArtist", "TEXT", true, 0, null, 1));
                map12.put("bgMusicPath", new TableInfo.Column("bgMusicPath", "TEXT", true, 0, null, 1));
                map12.put("checksum", new TableInfo.Column("checksum", "TEXT", true, 0, null, 1));
                map12.put("orderIndex", new TableInfo.Column("orderIndex", "INTEGER", true, 0, null, 1));
                map12.put("sizeBytes", new TableInfo.Column("sizeBytes", "INTEGER", true, 0, null, 1));
                map12.put("isMine", new TableInfo.Column("isMine", "INTEGER", true, 0, null, 1));
                map12.put("viewed", new TableInfo.Column("viewed", "INTEGER", true, 0, null, 1));
                map12.put("userName", new TableInfo.Column("userName", "TEXT", true, 0, null, 1));
                map12.put("userAvatar", new TableInfo.Column("userAvatar", "TEXT", true, 0, null, 1));
                map12.put("revision", new TableInfo.Column("revision", "TEXT", true, 0, null, 1));
                LinkedHashSet foreignKeys12 = new LinkedHashSet();
                LinkedHashSet indices12 = new LinkedHashSet();
                // These five entries correspond one to one with the five CREATE INDEX statements
                // for stories, each on a single ASC column and non-unique.
                indices12.add(new TableInfo.Index("index_stories_mobile", false, CollectionsKt.listOf("mobile"), CollectionsKt.listOf("ASC")));
                indices12.add(new TableInfo.Index("index_stories_storyId", false, CollectionsKt.listOf("storyId"), CollectionsKt.listOf("ASC")));
                indices12.add(new TableInfo.Index("index_stories_expiresAt", false, CollectionsKt.listOf("expiresAt"), CollectionsKt.listOf("ASC")));
                indices12.add(new TableInfo.Index("index_stories_syncStatus", false, CollectionsKt.listOf("syncStatus"), CollectionsKt.listOf("ASC")));
                indices12.add(new TableInfo.Index("index_stories_isMine", false, CollectionsKt.listOf("isMine"), CollectionsKt.listOf("ASC")));
                TableInfo tableInfo12 = new TableInfo("stories", map12, foreignKeys12, indices12);
                TableInfo tableInfoRead12 = TableInfo.read(connection, "stories");
                if (!tableInfo12.equals(tableInfoRead12)) {
                    return new RoomOpenDelegate.ValidationResult(false, "stories(ir.telvevo.core.database.StoryEntity).\n Expected:\n" + tableInfo12 + "\n Found:\n" + tableInfoRead12);
                }
                LinkedHashMap map13 = new LinkedHashMap();
                map13.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                map13.put("fileName", new TableInfo.Column("fileName", "TEXT", true, 0, null, 1));
                map13.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
                map13.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, 1));
                map13.put("imagePath", new TableInfo.Column("imagePath", "TEXT", true, 0, null, 1));
                map13.put("category", new TableInfo.Column("category", "TEXT", true, 0, null, 1));
                map13.put("addedDate", new TableInfo.Column("addedDate", "INTEGER", true, 0, null, 1));
                LinkedHashSet foreignKeys13 = new LinkedHashSet();
                LinkedHashSet indices13 = new LinkedHashSet();
                TableInfo tableInfo13 = new TableInfo("favorite_ads", map13, foreignKeys13, indices13);
                TableInfo tableInfoRead13 = TableInfo.read(connection, "favorite_ads");
                if (!tableInfo13.equals(tableInfoRead13)) {
                    return new RoomOpenDelegate.ValidationResult(false, "favorite_ads(ir.telvevo.core.database.FavoriteAdEntity).\n Expected:\n" + tableInfo13 + "\n Found:\n" + tableInfoRead13);
                }
                LinkedHashMap map14 = new LinkedHashMap();
                map14.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                map14.put("callId", new TableInfo.Column("callId", "TEXT", true, 0, null, 1));
                map14.put("remoteMobile", new TableInfo.Column("remoteMobile", "TEXT", true, 0, null, 1));
                map14.put("remoteName", new TableInfo.Column("remoteName", "TEXT", true, 0, null, 1));
                map14.put("remoteAvatar", new TableInfo.Column("remoteAvatar", "TEXT", true, 0, null, 1));
                map14.put("isIncoming", new TableInfo.Column("isIncoming", "INTEGER", true, 0, null, 1));
                map14.put("isVideo", new TableInfo.Column("isVideo", "INTEGER", true, 0, null, 1));
                map14.put("callStatus", new TableInfo.Column("callStatus", "TEXT", true, 0, null, 1));
                map14.put("startTime", new TableInfo.Column("startTime", "INTEGER", true, 0, null, 1));
                map14.put("endTime", new TableInfo.Column("endTime", "INTEGER", true, 0, null, 1));
                map14.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, 1));
                map14.put("santralId", new TableInfo.Column("santralId", "TEXT", false, 0, null, 1));
                LinkedHashSet foreignKeys14 = new LinkedHashSet();
                LinkedHashSet indices14 = new LinkedHashSet();
                TableInfo tableInfo14 = new TableInfo("call_log", map14, foreignKeys14, indices14);
                TableInfo tableInfoRead14 = TableInfo.read(connection, "call_log");
                if (!tableInfo14.equals(tableInfoRead14)) {
                    return new RoomOpenDelegate.ValidationResult(false, "call_log(ir.telvevo.core.database.CallLogEntity).\n Expected:\n" + tableInfo14 + "\n Found:\n" + tableInfoRead14);
                }
                LinkedHashMap map15 = new LinkedHashMap();
                map15.put("content", new TableInfo.Column("content", "TEXT", true, 1, null, 1));
                map15.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
                map15.put("previewUrl", new TableInfo.Column("previewUrl", "TEXT", true, 0, null, 1));
                map15.put("lastUsed", new TableInfo.Column("lastUsed", "INTEGER", true, 0, null, 1));
                map15.put("useCount", new TableInfo.Column("useCount", "INTEGER", true, 0, null, 1));
                LinkedHashSet foreignKeys15 = new LinkedHashSet();
                LinkedHashSet indices15 = new LinkedHashSet();
                TableInfo tableInfo15 = new TableInfo("recent_media", map15, foreignKeys15, indices15);
                TableInfo tableInfoRead15 = TableInfo.read(connection, "recent_media");
                if (!tableInfo15.equals(tableInfoRead15)) {
                    return new RoomOpenDelegate.ValidationResult(false, "recent_media(ir.telvevo.core.database.RecentMediaEntity).\n Expected:\n" + tableInfo15 + "\n Found:\n" + tableInfoRead15);
                }
                LinkedHashMap map16 = new LinkedHashMap();
                map16.put("messageTimestamp", new TableInfo.Column("messageTimestamp", "INTEGER", true, 1, null, 1));
                map16.put("kind", new TableInfo.Column("kind", "TEXT", true, 0, null, 1));
                map16.put("percent", new TableInfo.Column("percent", "INTEGER", true, 0, null, 1));
                map16.put("totalBytes", new TableInfo.Column("totalBytes", "INTEGER", true, 0, null, 1));
                map16.put("isPaused", new TableInfo.Column("isPaused", "INTEGER", true, 0, null, 1));
                map16.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", true, 0, null, 1));
                map16.put("metadataJson", new TableInfo.Column("metadataJson", "TEXT", false, 0, null, 1));
                LinkedHashSet foreignKeys16 = new LinkedHashSet();
                LinkedHashSet indices16 = new LinkedHashSet();
                TableInfo tableInfo16 = new TableInfo("chat_transfer_progress", map16, foreignKeys16, indices16);
                TableInfo tableInfoRead16 = TableInfo.read(connection, "chat_transfer_progress");
                if (!tableInfo16.equals(tableInfoRead16)) {
                    return new RoomOpenDelegate.ValidationResult(false, "chat_transfer_progress(ir.telvevo.core.database.ChatTransferProgressEntity).\n Expected:\n" + tableInfo16 + "\n Found:\n" + tableInfoRead16);
                }
                LinkedHashMap map17 = new LinkedHashMap();
                map17.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                map17.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                map17.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, 1));
                // The declared type "BLOB" must match the CREATE statement, because its affinity
                // differs from TEXT and the comparison would fail.
                map17.put("image", new TableInfo.Column("image", "BLOB", false, 0, null, 1));
                LinkedHashSet foreignKeys17 = new LinkedHashSet();
                LinkedHashSet indices17 = new LinkedHashSet();
                TableInfo tableInfo17 = new TableInfo("items", map17, foreignKeys17, indices17);
                TableInfo tableInfoRead17 = TableInfo.read(connection, "items");
                if (!tableInfo17.equals(tableInfoRead17)) {
                    return new RoomOpenDelegate.ValidationResult(false, "items(ir.telvevo.core.database.Item).\n Expected:\n" + tableInfo17 + "\n Found:\n" + tableInfoRead17);
                }
                LinkedHashMap map18 = new LinkedHashMap();
                map18.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                map18.put("itemId", new TableInfo.Column("itemId", "TEXT", true, 0, null, 1));
                map18.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                map18.put("category", new TableInfo.Column("category", "TEXT", true, 0, null, 1));
                map18.put("businessType", new TableInfo.Column("businessType", "TEXT", true, 0, null, 1));
                map18.put("invoiceNumber", new TableInfo.Column("invoiceNumber", "TEXT", true, 0, null, 1));
                map18.put("price", new TableInfo.Column("price", "TEXT", true, 0, null, 1));
                map18.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, 1));
                map18.put("quantity", new TableInfo.Column("quantity", "INTEGER", true, 0, null, 1));
                map18.put("restaurantName", new TableInfo.Column("restaurantName", "TEXT", true, 0, null, 1));
                map18.put("restaurantUniqueId", new TableInfo.Column("restaurantUniqueId", "TEXT", true, 0, null, 1));
                map18.put("restaurantAddress", new TableInfo.Column("restaurantAddress", "TEXT", true, 0, null, 1));
                map18.put("restaurantPhone", new TableInfo.Column("restaurantPhone", "TEXT", true, 0, null, 1));
                map18.put("restaurantMobile", new TableInfo.Column("restaurantMobile", "TEXT", true, 0, null, 1));
                map18.put("sellerUsername", new TableInfo.Column("sellerUsername", "TEXT", true, 0, null, 1));
                map18.put("sellerMobile", new TableInfo.Column("sellerMobile", "TEXT", true, 0, null, 1));
                // latitude and longitude end in false here because orders allows NULL for them,
                // unlike user_profile and map_locations.
                map18.put("latitude", new TableInfo.Column("latitude", "REAL", false, 0, null, 1));
                map18.put("longitude", new TableInfo.Column("longitude", "REAL", false, 0, null, 1));
                map18.put("totalPrice", new TableInfo.Column("totalPrice", "TEXT", true, 0, null, 1));
                map18.put("orderDate", new TableInfo.Column("orderDate", "INTEGER", true, 0, null, 1));
                map18.put("orderCustomDate", new TableInfo.Column("orderCustomDate", "TEXT", true, 0, null, 1));
                map18.put("orderCustomTime", new TableInfo.Column("orderCustomTime", "TEXT", true, 0, null, 1));
                LinkedHashSet foreignKeys18 = new LinkedHashSet();
                LinkedHashSet indices18 = new LinkedHashSet();
                TableInfo tableInfo18 = new TableInfo("orders", map18, foreignKeys18, indices18);
                TableInfo tableInfoRead18 = TableInfo.read(connection, "orders");
                if (!tableInfo18.equals(tableInfoRead18)) {
                    return new RoomOpenDelegate.ValidationResult(false, "orders(ir.telvevo.core.database.OrderEntity).\n Expected:\n" + tableInfo18 + "\n Found:\n" + tableInfoRead18);
                }
                LinkedHashMap map19 = new LinkedHashMap();
                map19.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                map19.put("invoiceNumber", new TableInfo.Column("invoiceNumber", "TEXT", true, 0, null, 1));
                map19.put("businessType", new TableInfo.Column("businessType", "TEXT", true, 0, null, 1));
                map19.put("restaurantName", new TableInfo.Column("restaurantName", "TEXT", true, 0, null, 1));
                map19.put("restaurantUniqueId", new TableInfo.Column("restaurantUniqueId", "TEXT", true, 0, null, 1));
                map19.put("totalPrice", new TableInfo.Column("totalPrice", "TEXT", true, 0, null, 1));
                map19.put("orderCustomDate", new TableInfo.Column("orderCustomDate", "TEXT", true, 0, null, 1));
                map19.put("orderCustomTime", new TableInfo.Column("orderCustomTime", "TEXT", true, 0, null, 1));
                map19.put("currentStep", new TableInfo.Column("currentStep", "TEXT", true, 0, null, 1));
                map19.put("currentProgress", new TableInfo.Column("currentProgress", "REAL", true, 0, null, 1));
                map19.put("isConfirmEnabled", new TableInfo.Column("isConfirmEnabled", "INTEGER", true, 0, null, 1));
                map19.put("isRejectEnabled", new TableInfo.Column("isRejectEnabled", "INTEGER", true, 0, null, 1));
                map19.put("isPickupEnabled", new TableInfo.Column("isPickupEnabled", "INTEGER", true, 0, null, 1));
                map19.put("isTimerRunning", new TableInfo.Column("isTimerRunning", "INTEGER", true, 0, null, 1));
                map19.put("elapsedTimeInStep", new TableInfo.Column("elapsedTimeInStep", "INTEGER", true, 0, null, 1));
                LinkedHashSet foreignKeys19 = new LinkedHashSet();
                LinkedHashSet indices19 = new LinkedHashSet();
                TableInfo tableInfo19 = new TableInfo("order_status", map19, foreignKeys19, indices19);
                TableInfo tableInfoRead19 = TableInfo.read(connection, "order_status");
                if (!tableInfo19.equals(tableInfoRead19)) {
                    return new RoomOpenDelegate.ValidationResult(false, "order_status(ir.telvevo.core.database.OrderStatusEntity).\n Expected:\n" + tableInfo19 + "\n Found:\n" + tableInfoRead19);
                }
                LinkedHashMap map20 = new LinkedHashMap();
                map20.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                map20.put("fileName", new TableInfo.Column("fileName", "TEXT", true, 0, null, 1));
                map20.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, 1));
                map20.put("totalSize", new TableInfo.Column("totalSize", "INTEGER", true, 0, null, 1));
                map20.put("downloadedSize", new TableInfo.Column("downloadedSize", "INTEGER", true, 0, null, 1));
                map20.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, 1));
                map20.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
                map20.put("lastModified", new TableInfo.Column("lastModified", "INTEGER", true, 0, null, 1));
                LinkedHashSet foreignKeys20 = new LinkedHashSet();
                LinkedHashSet indices20 = new LinkedHashSet();
                TableInfo tableInfo20 = new TableInfo("downloads", map20, foreignKeys20, indices20);
                TableInfo tableInfoRead20 = TableInfo.read(connection, "downloads");
                if (!tableInfo20.equals(tableInfoRead20)) {
                    return new RoomOpenDelegate.ValidationResult(false, "downloads(ir.telvevo.core.database.DownloadEntity).\n Expected:\n" + tableInfo20 + "\n Found:\n" + tableInfoRead20);
                }
                LinkedHashMap map21 = new LinkedHashMap();
                map21.put("url", new TableInfo.Column("url", "TEXT", true, 1, null, 1));
                map21.put("fileName", new TableInfo.Column("fileName", "TEXT", true, 0, null, 1));
                map21.put("localPath", new TableInfo.Column("localPath", "TEXT", false, 0, null, 1));
                map21.put("albumArtPath", new TableInfo.Column("albumArtPath", "TEXT", false, 0, null, 1));
                map21.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, 1));
                map21.put("isDownloaded", new TableInfo.Column("isDownloaded", "INTEGER", true, 0, null, 1));
                map21.put("lastPosition", new TableInfo.Column("lastPosition", "INTEGER", true, 0, null, 1));
                map21.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                map21.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
                map21.put("cacheKey", new TableInfo.Column("cacheKey", "TEXT", true, 0, null, 1));
                map21.put("downloadProgress", new TableInfo.Column("downloadProgress", "REAL", true, 0, null, 1));
                map21.put("isPlaying", new TableInfo.Column("isPlaying", "INTEGER", true, 0, null, 1));
                map21.put("isDownloading", new TableInfo.Column("isDownloading", "INTEGER", true, 0, null, 1));
                map21.put("isFavorite", new TableInfo.Column("isFavorite", "INTEGER", true, 0, null, 1));
                map21.put("rating", new TableInfo.Column("rating", "INTEGER", true, 0, null, 1));
                map21.put("playlistOrder", new TableInfo.Column("playlistOrder", "INTEGER", true, 0, null, 1));
                map21.put("senderName", new TableInfo.Column("senderName", "TEXT", false, 0, null, 1));
                map21.put("senderPhone", new TableInfo.Column("senderPhone", "TEXT", false, 0, null, 1));
                map21.put("senderUserId", new TableInfo.Column("senderUserId", "TEXT", false, 0, null, 1));
                map21.put("receiveDate", new TableInfo.Column("receiveDate", "INTEGER", true, 0, null, 1));
                map21.put("receiveDateFormatted", new TableInfo.Column("receiveDateFormatted", "TEXT", true, 0, null, 1));
                LinkedHashSet foreignKeys21 = new LinkedHashSet();
                LinkedHashSet indices21 = new LinkedHashSet();
                TableInfo tableInfo21 = new TableInfo("audio_tracks", map21, foreignKeys21, indices21);
                TableInfo tableInfoRead21 = TableInfo.read(connection, "audio_tracks");
                if (!tableInfo21.equals(tableInfoRead21)) {
                    return new RoomOpenDelegate.ValidationResult(false, "audio_tracks(ir.telvevo.core.database.AudioTrackEntity).\n Expected:\n" + tableInfo21 + "\n Found:\n" + tableInfoRead21);
                }
                LinkedHashMap map22 = new LinkedHashMap();
                map22.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                map22.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, 1));
                map22.put("file_name", new TableInfo.Column("file_name", "TEXT", true, 0, null, 1));
                map22.put("local_path", new TableInfo.Column("local_path", "TEXT", false, 0, null, 1));
                map22.put("album_art_path", new TableInfo.Column("album_art_path", "TEXT", false, 0, null, 1));
                map22.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, 1));
                map22.put("is_downloaded", new TableInfo.Column("is_downloaded", "INTEGER", true, 0, null, 1));
                map22.put("last_position", new TableInfo.Column("last_position", "INTEGER", true, 0, null, 1));
                map22.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
                map22.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0, null, 1));
                map22.put("cache_key", new TableInfo.Column("cache_key", "TEXT", true, 0, null, 1));
                map22.put("sender_username", new TableInfo.Column("sender_username", "TEXT", true, 0, null, 1));
                map22.put("sender_mobile", new TableInfo.Column("sender_mobile", "TEXT", true, 0, null, 1));
                map22.put("receiver_username", new TableInfo.Column("receiver_username", "TEXT", true, 0, null, 1));
                map22.put("receiver_mobile", new TableInfo.Column("receiver_mobile", "TEXT", true, 0, null, 1));
                map22.put("is_playing", new TableInfo.Column("is_playing", "INTEGER", true, 0, null, 1));
                map22.put("message_status", new TableInfo.Column("message_status", "INTEGER", true, 0, null, 1));
                map22.put("download_progress", new TableInfo.Column("download_progress", "REAL", true, 0, null, 1));
                map22.put("file_size", new TableInfo.Column("file_size", "INTEGER", true, 0, null, 1));
                map22.put("mime_type", new TableInfo.Column("mime_type", "TEXT", false, 0, null, 1));
                map22.put("last_played", new TableInfo.Column("last_played", "INTEGER", false, 0, null, 1));
                map22.put("total_plays", new TableInfo.Column("total_plays", "INTEGER", true, 0, null, 1));
                map22.put("is_favorite", new TableInfo.Column("is_favorite", "INTEGER", true, 0, null, 1));
                map22.put("play_speed", new TableInfo.Column("play_speed", "REAL", true, 0, null, 1));
                map22.put("background_color", new TableInfo.Column("background_color", "TEXT", false, 0, null, 1));
                LinkedHashSet foreignKeys22 = new LinkedHashSet();
                LinkedHashSet indices22 = new LinkedHashSet();
                // unique is true, matching CREATE UNIQUE INDEX on `url`. A second voice_messages
                // row with an existing url violates the index even though `id` differs. Whether
                // that insert fails or replaces the old row depends on the conflict strategy of
                // the caller's insert.
                indices22.add(new TableInfo.Index("index_voice_messages_url", true, CollectionsKt.listOf("url"), CollectionsKt.listOf("ASC")));
                TableInfo tableInfo22 = new TableInfo("voice_messages", map22, foreignKeys22, indices22);
                TableInfo tableInfoRead22 = TableInfo.read(connection, "voice_messages");
                if (!tableInfo22.equals(tableInfoRead22)) {
                    return new RoomOpenDelegate.ValidationResult(false, "voice_messages(ir.telvevo.core.database.VoiceMessageEntity).\n Expected:\n" + tableInfo22 + "\n Found:\n" + tableInfoRead22);
                }
                LinkedHashMap map23 = new LinkedHashMap();
                map23.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                map23.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, 1));
                map23.put("fileName", new TableInfo.Column("fileName", "TEXT", true, 0, null, 1));
                map23.put("localPath", new TableInfo.Column("localPath", "TEXT", false, 0, null, 1));
                map23.put("iconPath", new TableInfo.Column("iconPath", "TEXT", false, 0, null, 1));
                map23.put("isDownloaded", new TableInfo.Column("isDownloaded", "INTEGER", true, 0, null, 1));
                map23.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
                map23.put("fileSize", new TableInfo.Column("fileSize", "INTEGER", true, 0, null, 1));
                map23.put("packageName", new TableInfo.Column("packageName", "TEXT", false, 0, null, 1));
                map23.put("versionName", new TableInfo.Column("versionName", "TEXT", false, 0, null, 1));
                map23.put("versionCode", new TableInfo.Column("versionCode", "INTEGER", true, 0, null, 1));
                map23.put("appName", new TableInfo.Column("appName", "TEXT", false, 0, null, 1));
                map23.put("downloadProgress", new TableInfo.Column("downloadProgress", "REAL", true, 0, null, 1));
                map23.put("lastUpdateTime", new TableInfo.Column("lastUpdateTime", "INTEGER", true, 0, null, 1));
                map23.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
                map23.put("minSdkVersion", new TableInfo.Column("minSdkVersion", "INTEGER", true, 0, null, 1));
                map23.put("cacheKey", new TableInfo.Column("cacheKey", "TEXT", true, 0, null, 1));
                LinkedHashSet foreignKeys23 = new LinkedHashSet();
                LinkedHashSet indices23 = new LinkedHashSet();
                TableInfo tableInfo23 = new TableInfo("apk_files", map23, foreignKeys23, indices23);
                TableInfo tableInfoRead23 = TableInfo.read(connection, "apk_files");
                if (!tableInfo23.equals(tableInfoRead23)) {
                    return new RoomOpenDelegate.ValidationResult(false, "apk_files(ir.telvevo.core.database.ApkFileEntity).\n Expected:\n" + tableInfo23 + "\n Found:\n" + tableInfoRead23);
                }
                LinkedHashMap map24 = new LinkedHashMap();
                map24.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                map24.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, 1));
                map24.put("fileName", new TableInfo.Column("fileName", "TEXT", true, 0, null, 1));
                map24.put("localPath", new TableInfo.Column("localPath", "TEXT", false, 0, null, 1));
                map24.put("thumbnailPath", new TableInfo.Column("thumbnailPath", "TEXT", false, 0, null, 1));
                map24.put("isDownloaded", new TableInfo.Column("isDownloaded", "INTEGER", true, 0, null, 1));
                map24.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
                map24.put("fileSize", new TableInfo.Column("fileSize", "INTEGER", true, 0, null, 1));
                map24.put("pageCount", new TableInfo.Column("pageCount", "INTEGER", true, 0, null, 1));
                map24.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
                map24.put("author", new TableInfo.Column("author", "TEXT", false, 0, null, 1));
                map24.put("downloadProgress", new TableInfo.Column("downloadProgress", "REAL", true, 0, null, 1));
                map24.put("lastUpdateTime", new TableInfo.Column("lastUpdateTime", "INTEGER", true, 0, null, 1));
                map24.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
                map24.put("cacheKey", new TableInfo.Column("cacheKey", "TEXT", true, 0, null, 1));
                map24.put("creationDate", new TableInfo.Column("creationDate", "TEXT", false, 0, null, 1));
                map24.put("modificationDate", new TableInfo.Column("modificationDate", "TEXT", false, 0, null, 1));
                map24.put("keywords", new TableInfo.Column("keywords", "TEXT", false, 0, null, 1));
                LinkedHashSet foreignKeys24 = new LinkedHashSet();
                LinkedHashSet indices24 = new LinkedHashSet();
                TableInfo tableInfo24 = new TableInfo("pdf_files", map24, foreignKeys24, indices24);
                TableInfo tableInfoRead24 = TableInfo.read(connection, "pdf_files");
                if (!tableInfo24.equals(tableInfoRead24)) {
                    return new RoomOpenDelegate.ValidationResult(false, "pdf_files(ir.telvevo.core.database.PdfFileEntity).\n Expected:\n" + tableInfo24 + "\n Found:\n" + tableInfoRead24);
                }
                LinkedHashMap map25 = new LinkedHashMap();
                map25.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                map25.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
                map25.put("artist", new TableInfo.Column("artist", "TEXT", true, 0, null, 1));
                map25.put("downloadUrl", new TableInfo.Column("downloadUrl", "TEXT", true, 0, null, 1));
                map25.put("localPath", new TableInfo.Column("localPath", "TEXT", false, 0, null, 1));
                map25.put("coverUrl", new TableInfo.Column("coverUrl", "TEXT", false, 0, null, 1));
                map25.put("isLiked", new TableInfo.Column("isLiked", "INTEGER", true, 0, null, 1));
                map25.put("coverLocalPath", new TableInfo.Column("coverLocalPath", "TEXT", false, 0, null, 1));
                map25.put("lastPosition", new TableInfo.Column("lastPosition", "INTEGER", true, 0, null, 1));
                map25.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, 1));
                map25.put("dateAdded", new TableInfo.Column("dateAdded", "INTEGER", true, 0, null, 1));
                LinkedHashSet foreignKeys25 = new LinkedHashSet();
                LinkedHashSet indices25 = new LinkedHashSet();
                TableInfo tableInfo25 = new TableInfo("favorite_music", map25, foreignKeys25, indices25);
                TableInfo tableInfoRead25 = TableInfo.read(connection, "favorite_music");
                if (!tableInfo25.equals(tableInfoRead25)) {
                    return new RoomOpenDelegate.ValidationResult(false, "favorite_music(ir.telvevo.core.database.FavoriteMusicEntity).\n Expected:\n" + tableInfo25 + "\n Found:\n" + tableInfoRead25);
                }
                LinkedHashMap map26 = new LinkedHashMap();
                map26.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                map26.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
                map26.put("artist", new TableInfo.Column("artist", "TEXT", true, 0, null, 1));
                map26.put("filePath", new TableInfo.Column("filePath", "TEXT", true, 0, null, 1));
                map26.put("serverDate", new TableInfo.Column("serverDate", "TEXT", true, 0, null, 1));
                map26.put("systemTimestamp", new TableInfo.Column("systemTimestamp", "INTEGER", true, 0, null, 1));
                map26.put("format", new TableInfo.Column("format", "TEXT", false, 0, null, 1));
                map26.put("album", new TableInfo.Column("album", "TEXT", false, 0, null, 1));
                map26.put("genre", new TableInfo.Column("genre", "TEXT", false, 0, null, 1));
                map26.put("bitrate", new TableInfo.Column("bitrate", "INTEGER", false, 0, null, 1));
                map26.put("length", new TableInfo.Column("length", "REAL", false, 0, null, 1));
                map26.put("filename", new TableInfo.Column("filename", "TEXT", false, 0, null, 1));
                map26.put("filesize", new TableInfo.Column("filesize", "INTEGER", false, 0, null, 1));
                map26.put("coverPath", new TableInfo.Column("coverPath", "TEXT", false, 0, null, 1));
                map26.put("hasCover", new TableInfo.Column("hasCover", "INTEGER", false, 0, null, 1));
                map26.put("fileType", new TableInfo.Column("fileType", "TEXT", false, 0, null, 1));
                map26.put("category", new TableInfo.Column("category", "TEXT", false, 0, null, 1));
                map26.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
                map26.put("director", new TableInfo.Column("director", "TEXT", false, 0, null, 1));
                map26.put("cast", new TableInfo.Column("cast", "TEXT", false, 0, null, 1));
                map26.put("releaseYear", new TableInfo.Column("releaseYear", "TEXT", false, 0, null, 1));
                map26.put("resolution", new TableInfo.Column("resolution", "TEXT", false, 0, null, 1));
                map26.put("languages", new TableInfo.Column("languages", "TEXT", false, 0, null, 1));
                map26.put("subtitles", new TableInfo.Column("subtitles", "TEXT", false, 0, null, 1));
                map26.put("subCategory", new TableInfo.Column("subCategory", "TEXT", false, 0, null, 1));
                map26.put("rating", new TableInfo.Column("rating", "INTEGER", false, 0, null, 1));
                map26.put("contentRating", new TableInfo.Column("contentRating", "TEXT", false, 0, null, 1));
                map26.put("tags", new TableInfo.Column("tags", "TEXT", false, 0, null, 1));
                map26.put("composer", new TableInfo.Column("composer", "TEXT", false, 0, null, 1));
                map26.put("sampleRate", new TableInfo.Column("sampleRate", "INTEGER", false, 0, null, 1));
                map26.put("lyrics", new TableInfo.Column("lyrics", "TEXT", false, 0, null, 1));
                map26.put("language", new TableInfo.Column("language", "TEXT", false, 0, null, 1));
                map26.put("trackNumber", new TableInfo.Column("trackNumber", "INTEGER", false, 0, null, 1));
                LinkedHashSet foreignKeys26 = new LinkedHashSet();
                LinkedHashSet indices26 = new LinkedHashSet();
                TableInfo tableInfo26 = new TableInfo("music_cache", map26, foreignKeys26, indices26);
                TableInfo tableInfoRead26 = TableInfo.read(connection, "music_cache");
                if (!tableInfo26.equals(tableInfoRead26)) {
                    return new RoomOpenDelegate.ValidationResult(false, "music_cache(ir.telvevo.core.database.MusicCacheEntity).\n Expected:\n" + tableInfo26 + "\n Found:\n" + tableInfoRead26);
                }
                LinkedHashMap map27 = new LinkedHashMap();
                map27.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                map27.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
                map27.put("artist", new TableInfo.Column("artist", "TEXT", true, 0, null, 1));
                map27.put("filePath", new TableInfo.Column("filePath", "TEXT", true, 0, null, 1));
                map27.put("lastPosition", new TableInfo.Column("lastPosition", "INTEGER", true, 0, null, 1));
                map27.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, 1));
                map27.put("lastPlayedAt", new TableInfo.Column("lastPlayedAt", "INTEGER", true, 0, null, 1));
                map27.put("isPlaying", new TableInfo.Column("isPlaying", "INTEGER", true, 0, null, 1));
                LinkedHashSet foreignKeys27 = new LinkedHashSet();
                LinkedHashSet indices27 = new LinkedHashSet();
                TableInfo tableInfo27 = new TableInfo("playback_history", map27, foreignKeys27, indices27);
                TableInfo tableInfoRead27 = TableInfo.read(connection, "playback_history");
                if (!tableInfo27.equals(tableInfoRead27)) {
                    return new RoomOpenDelegate.ValidationResult(false, "playback_history(ir.telvevo.core.database.PlaybackHistoryEntity).\n Expected:\n" + tableInfo27 + "\n Found:\n" + tableInfoRead27);
                }
                LinkedHashMap map28 = new LinkedHashMap();
                map28.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                map28.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
                map28.put("filePath", new TableInfo.Column("filePath", "TEXT", true, 0, null, 1));
                map28.put("coverPath", new TableInfo.Column("coverPath", "TEXT", true, 0, null, 1));
                map28.put("fileSize", new TableInfo.Column("fileSize", "INTEGER", true, 0, null, 1));
                map28.put("duration", new TableInfo.Column("duration", "REAL", true, 0, null, 1));
                map28.put("addedDate", new TableInfo.Column("addedDate", "TEXT", true, 0, null, 1));
                map28.put("bitrate", new TableInfo.Column("bitrate", "INTEGER", true, 0, null, 1));
                map28.put("format", new TableInfo.Column("format", "TEXT", true, 0, null, 1));
                map28.put("filename", new TableInfo.Column("filename", "TEXT", true, 0, null, 1));
                map28.put("serverDate", new TableInfo.Column("serverDate", "TEXT", true, 0, null, 1));
                map28.put("systemTimestamp", new TableInfo.Column("systemTimestamp", "INTEGER", true, 0, null, 1));
                map28.put("series_name", new TableInfo.Column("series_name", "TEXT", true, 0, null, 1));
                map28.put("season_number", new TableInfo.Column("season_number", "INTEGER", true, 0, null, 1));
                map28.put("episode_number", new TableInfo.Column("episode_number", "INTEGER", true, 0, null, 1));
                map28.put("episode_title", new TableInfo.Column("episode_title", "TEXT", true, 0, null, 1));
                map28.put("mongoId", new TableInfo.Column("mongoId", "TEXT", true, 0, null, 1));
                map28.put("album", new TableInfo.Column("album", "TEXT", true, 0, null, 1));
                map28.put("artist", new TableInfo.Column("artist", "TEXT", true, 0, null, 1));
                map28.put("length", new TableInfo.Column("length", "REAL", true, 0, null, 1));
                map28.put("cover_path", new TableInfo.Column("cover_path", "TEXT", true, 0, null, 1));
                map28.put("has_cover", new TableInfo.Column("has_cover", "INTEGER", true, 0, null, 1));
                map28.put("cast", new TableInfo.Column("cast", "TEXT", true, 0, null, 1));
                map28.put("category", new TableInfo.Column("category", "TEXT", true, 0, null, 1));
                map28.put("content_rating", new TableInfo.Column("content_rating", "TEXT", true, 0, null, 1));
                map28.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, 1));
                map28.put("director", new TableInfo.Column("director", "TEXT", true, 0, null, 1));
                map28.put("file_type", new TableInfo.Column("file_type", "TEXT", true, 0, null, 1));
                map28.put("genre", new TableInfo.Column("genre", "TEXT", true, 0, null, 1));
                map28.put("languages", new TableInfo.Column("languages", "TEXT", true, 0, null, 1));
                map28.put("rating", new TableInfo.Column("rating", "REAL", true, 0, null, 1));
                map28.put("release_year", new TableInfo.Column("release_year", "INTEGER", true, 0, null, 1));
                map28.put("resolution", new TableInfo.Column("resolution", "TEXT", true, 0, null, 1));
                map28.put("sub_category", new TableInfo.Column("sub_category", "TEXT", true, 0, null, 1));
                map28.put("subtitles", new TableInfo.Column("subtitles", "TEXT", true, 0, null, 1));
                map28.put("tags", new TableInfo.Column("tags", "TEXT", true, 0, null, 1));
                LinkedHashSet foreignKeys28 = new LinkedHashSet();
                LinkedHashSet indices28 = new LinkedHashSet();
                TableInfo tableInfo28 = new TableInfo("videos", map28, foreignKeys28, indices28);
                TableInfo tableInfoRead28 = TableInfo.read(connection, "videos");
                if (!tableInfo28.equals(tableInfoRead28)) {
                    return new RoomOpenDelegate.ValidationResult(false, "videos(ir.telvevo.core.database.VideoCacheEntity).\n Expected:\n" + tableInfo28 + "\n Found:\n" + tableInfoRead28);
                }
                LinkedHashMap map29 = new LinkedHashMap();
                map29.put("slug", new TableInfo.Column("slug", "TEXT", true, 1, null, 1));
                map29.put("nameFa", new TableInfo.Column("nameFa", "TEXT", true, 0, null, 1));
                map29.put("iconName", new TableInfo.Column("iconName", "TEXT", true, 0, null, 1));
                map29.put("colorHex", new TableInfo.Column("colorHex", "TEXT", true, 0, null, 1));
                map29.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", true, 0, null, 1));
                LinkedHashSet foreignKeys29 = new LinkedHashSet();
                LinkedHashSet indices29 = new LinkedHashSet();
                TableInfo tableInfo29 = new TableInfo("categories", map29, foreignKeys29, indices29);
                TableInfo tableInfoRead29 = TableInfo.read(connection, "categories");
                if (!tableInfo29.equals(tableInfoRead29)) {
                    return new RoomOpenDelegate.ValidationResult(false, "categories(ir.telvevo.core.database.CategoryEntity).\n Expected:\n" + tableInfo29 + "\n Found:\n" + tableInfoRead29);
                }
                LinkedHashMap map30 = new LinkedHashMap();
                map30.put("uniqueId", new TableInfo.Column("uniqueId", "TEXT", true, 1, null, 1));
                map30.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                map30.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, 1));
                map30.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, 1));
                map30.put("category", new TableInfo.Column("category", "TEXT", true, 0, null, 1));
                map30.put("userName", new TableInfo.Column("userName", "TEXT", true, 0, null, 1));
                map30.put("userMobile", new TableInfo.Column("userMobile", "TEXT", true, 0, null, 1));
                map30.put("cover", new TableInfo.Column("cover", "TEXT", true, 0, null, 1));
                map30.put("logo", new TableInfo.Column("logo", "TEXT", true, 0, null, 1));
                LinkedHashSet foreignKeys30 = new LinkedHashSet();
                LinkedHashSet indices30 = new LinkedHashSet();
                TableInfo tableInfo30 = new TableInfo("map_locations", map30, foreignKeys30, indices30);
                TableInfo tableInfoRead30 = TableInfo.read(connection, "map_locations");
                if (!tableInfo30.equals(tableInfoRead30)) {
                    return new RoomOpenDelegate.ValidationResult(false, "map_locations(ir.telvevo.core.database.MapLocationEntity).\n Expected:\n" + tableInfo30 + "\n Found:\n" + tableInfoRead30);
                }
                LinkedHashMap map31 = new LinkedHashMap();
                map31.put("url", new TableInfo.Column("url", "TEXT", true, 1, null, 1));
                map31.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
                map31.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, 1));
                map31.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", true, 0, null, 1));
                map31.put("domain", new TableInfo.Column("domain", "TEXT", true, 0, null, 1));
                map31.put("fetchedAt", new TableInfo.Column("fetchedAt", "INTEGER", true, 0, null, 1));
                LinkedHashSet foreignKeys31 = new LinkedHashSet();
                LinkedHashSet indices31 = new LinkedHashSet();
                TableInfo tableInfo31 = new TableInfo("link_previews", map31, foreignKeys31, indices31);
                TableInfo tableInfoRead31 = TableInfo.read(connection, "link_previews");
                if (!tableInfo31.equals(tableInfoRead31)) {
                    return new RoomOpenDelegate.ValidationResult(false, "link_previews(ir.telvevo.core.database.LinkPreviewEntity).\n Expected:\n" + tableInfo31 + "\n Found:\n" + tableInfoRead31);
                }
                LinkedHashMap map32 = new LinkedHashMap();
                map32.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                map32.put("ciphertext", new TableInfo.Column("ciphertext", "TEXT", true, 0, null, 1));
                map32.put("iv", new TableInfo.Column("iv", "TEXT", true, 0, null, 1));
                LinkedHashSet foreignKeys32 = new LinkedHashSet();
                LinkedHashSet indices32 = new LinkedHashSet();
                TableInfo tableInfo32 = new TableInfo("backup_secret", map32, foreignKeys32, indices32);
                TableInfo tableInfoRead32 = TableInfo.read(connection, "backup_secret");
                if (!tableInfo32.equals(tableInfoRead32)) {
                    return new RoomOpenDelegate.ValidationResult(false, "backup_secret(ir.telvevo.core.database.BackupSecretEntity).\n Expected:\n" + tableInfo32 + "\n Found:\n" + tableInfoRead32);
                }
                LinkedHashMap map33 = new LinkedHashMap();
                map33.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                map33.put("salt", new TableInfo.Column("salt", "TEXT", true, 0, null, 1));
                map33.put("hash", new TableInfo.Column("hash", "TEXT", true, 0, null, 1));
                LinkedHashSet foreignKeys33 = new LinkedHashSet();
                LinkedHashSet indices33 = new LinkedHashSet();
                TableInfo tableInfo33 = new TableInfo("chat_lock_secret", map33, foreignKeys33, indices33);
                TableInfo tableInfoRead33 = TableInfo.read(connection, "chat_lock_secret");
                if (!tableInfo33.equals(tableInfoRead33)) {
                    return new RoomOpenDelegate.ValidationResult(false, "chat_lock_secret(ir.telvevo.core.database.ChatLockSecretEntity).\n Expected:\n" + tableInfo33 + "\n Found:\n" + tableInfoRead33);
                }
                LinkedHashMap map34 = new LinkedHashMap();
                map34.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                map34.put("kid_id", new TableInfo.Column("kid_id", "TEXT", true, 0, null, 1));
                map34.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                map34.put("emoji", new TableInfo.Column("emoji", "TEXT", true, 0, null, 1));
                map34.put("morning_min", new TableInfo.Column("morning_min", "INTEGER", true, 0, null, 1));
                map34.put("night_min", new TableInfo.Column("night_min", "INTEGER", true, 0, null, 1));
                map34.put("tol", new TableInfo.Column("tol", "INTEGER", true, 0, null, 1));
                map34.put("days_csv", new TableInfo.Column("days_csv", "TEXT", true, 0, null, 1));
                map34.put("stars", new TableInfo.Column("stars", "INTEGER", true, 0, null, 1));
                map34.put("streak", new TableInfo.Column("streak", "INTEGER", true, 0, null, 1));
                LinkedHashSet foreignKeys34 = new LinkedHashSet();
                LinkedHashSet indices34 = new LinkedHashSet();
                TableInfo tableInfo34 = new TableInfo("brush_schedule", map34, foreignKeys34, indices34);
                TableInfo tableInfoRead34 = TableInfo.read(connection, "brush_schedule");
                if (!tableInfo34.equals(tableInfoRead34)) {
                    return new RoomOpenDelegate.ValidationResult(false, "brush_schedule(ir.telvevo.core.database.BrushScheduleEntity).\n Expected:\n" + tableInfo34 + "\n Found:\n" + tableInfoRead34);
                }
                LinkedHashMap map35 = new LinkedHashMap();
                map35.put("med_id", new TableInfo.Column("med_id", "TEXT", true, 1, null, 1));
                map35.put("person_id", new TableInfo.Column("person_id", "TEXT", true, 0, null, 1));
                map35.put("person_name", new TableInfo.Column("person_name", "TEXT", true, 0, null, 1));
                map35.put("emoji", new TableInfo.Column("emoji", "TEXT", true, 0, null, 1));
                map35.put("med_name", new TableInfo.Column("med_name", "TEXT", true, 0, null, 1));
                map35.put("times_csv", new TableInfo.Column("times_csv", "TEXT", true, 0, null, 1));
                map35.put("days_csv", new TableInfo.Column("days_csv", "TEXT", true, 0, null, 1));
                map35.put("tol", new TableInfo.Column("tol", "INTEGER", true, 0, null, 1));
                map35.put("unit", new TableInfo.Column("unit", "TEXT", true, 0, null, 1));
                map35.put("dose_amount", new TableInfo.Column("dose_amount", "TEXT", true, 0, null, 1));
                map35.put("out_of_stock", new TableInfo.Column("out_of_stock", "INTEGER", true, 0, null, 1));
                map35.put("photo", new TableInfo.Column("photo", "TEXT", true, 0, null, 1));
                LinkedHashSet foreignKeys35 = new LinkedHashSet();
                LinkedHashSet indices35 = new LinkedHashSet();
                TableInfo tableInfo35 = new TableInfo("daroyar_schedule", map35, foreignKeys35, indices35);
                TableInfo tableInfoRead35 = TableInfo.read(connection, "daroyar_schedule");
                if (!tableInfo35.equals(tableInfoRead35)) {
                    return new RoomOpenDelegate.ValidationResult(false, "daroyar_schedule(ir.telvevo.core.database.DaroyarScheduleEntity).\n Expected:\n" + tableInfo35 + "\n Found:\n" + tableInfoRead35);
                }
                LinkedHashMap map36 = new LinkedHashMap();
                map36.put("booking_id", new TableInfo.Column("booking_id", "TEXT", true, 1, null, 1));
                map36.put("role", new TableInfo.Column("role", "TEXT", true, 0, null, 1));
                map36.put("biz_title", new TableInfo.Column("biz_title", "TEXT", true, 0, null, 1));
                map36.put("staff_name", new TableInfo.Column("staff_name", "TEXT", true, 0, null, 1));
                map36.put("service", new TableInfo.Column("service", "TEXT", true, 0, null, 1));
                map36.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, 1));
                map36.put("time", new TableInfo.Column("time", "TEXT", true, 0, null, 1));
                map36.put("start_min", new TableInfo.Column("start_min", "INTEGER", true, 0, null, 1));
                map36.put("customer_name", new TableInfo.Column("customer_name", "TEXT", true, 0, null, 1));
                LinkedHashSet foreignKeys36 = new LinkedHashSet();
                LinkedHashSet indices36 = new LinkedHashSet();
                TableInfo tableInfo36 = new TableInfo("nobat_schedule", map36, foreignKeys36, indices36);
                TableInfo tableInfoRead36 = TableInfo.read(connection, "nobat_schedule");
                if (!tableInfo36.equals(tableInfoRead36)) {
                    return new RoomOpenDelegate.ValidationResult(false, "nobat_schedule(ir.telvevo.core.database.NobatScheduleEntity).\n Expected:\n" + tableInfo36 + "\n Found:\n" + tableInfoRead36);
                }
                LinkedHashMap map37 = new LinkedHashMap();
                map37.put("cp_id", new TableInfo.Column("cp_id", "TEXT", true, 1, null, 1));
                map37.put("role", new TableInfo.Column("role", "TEXT", true, 0, null, 1));
                map37.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                map37.put("times_csv", new TableInfo.Column("times_csv", "TEXT", true, 0, null, 1));
                map37.put("days_csv", new TableInfo.Column("days_csv", "TEXT", true, 0, null, 1));
                map37.put("interval_min", new TableInfo.Column("interval_min", "INTEGER", true, 0, null, 1));
                LinkedHashSet foreignKeys37 = new LinkedHashSet();
                LinkedHashSet indices37 = new LinkedHashSet();
                TableInfo tableInfo37 = new TableInfo("guard_schedule", map37, foreignKeys37, indices37);
                TableInfo tableInfoRead37 = TableInfo.read(connection, "guard_schedule");
                if (!tableInfo37.equals(tableInfoRead37)) {
                    return new RoomOpenDelegate.ValidationResult(false, "guard_schedule(ir.telvevo.core.database.GuardScheduleEntity).\n Expected:\n" + tableInfo37 + "\n Found:\n" + tableInfoRead37);
                }
                LinkedHashMap map38 = new LinkedHashMap();
                map38.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                map38.put("next_start", new TableInfo.Column("next_start", "TEXT", true, 0, null, 1));
                map38.put("reminder_days", new TableInfo.Column("reminder_days", "INTEGER", true, 0, null, 1));
                LinkedHashSet foreignKeys38 = new LinkedHashSet();
                LinkedHashSet indices38 = new LinkedHashSet();
                TableInfo tableInfo38 = new TableInfo("banoo_schedule", map38, foreignKeys38, indices38);
                TableInfo tableInfoRead38 = TableInfo.read(connection, "banoo_schedule");
                if (!tableInfo38.equals(tableInfoRead38)) {
                    return new RoomOpenDelegate.ValidationResult(false, "banoo_schedule(ir.telvevo.core.database.BanooScheduleEntity).\n Expected:\n" + tableInfo38 + "\n Found:\n" + tableInfoRead38);
                }
                LinkedHashMap map39 = new LinkedHashMap();
                map39.put("url", new TableInfo.Column("url", "TEXT", true, 1, null, 1));
                map39.put("pinned_at", new TableInfo.Column("pinned_at", "INTEGER", true, 0, null, 1));
                LinkedHashSet foreignKeys39 = new LinkedHashSet();
                LinkedHashSet indices39 = new LinkedHashSet();
                TableInfo tableInfo39 = new TableInfo("pinned_mini_app", map39, foreignKeys39, indices39);
                TableInfo tableInfoRead39 = TableInfo.read(connection, "pinned_mini_app");
                if (!tableInfo39.equals(tableInfoRead39)) {
                    return new RoomOpenDelegate.ValidationResult(false, "pinned_mini_app(ir.telvevo.core.database.PinnedMiniAppEntity).\n Expected:\n" + tableInfo39 + "\n Found:\n" + tableInfoRead39);
                }
                LinkedHashMap map40 = new LinkedHashMap();
                map40.put("url", new TableInfo.Column("url", "TEXT", true, 1, null, 1));
                map40.put("title_fa", new TableInfo.Column("title_fa", "TEXT", true, 0, null, 1));
                map40.put("title_en", new TableInfo.Column("title_en", "TEXT", true, 0, null, 1));
                map40.put("icon", new TableInfo.Column("icon", "TEXT", true, 0, null, 1));
                map40.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, 1));
                map40.put("category", new TableInfo.Column("category", "TEXT", true, 0, null, 1));
                map40.put("requires_login", new TableInfo.Column("requires_login", "INTEGER", true, 0, null, 1));
                map40.put("is_official", new TableInfo.Column("is_official", "INTEGER", true, 0, null, 1));
                map40.put("powered_by", new TableInfo.Column("powered_by", "TEXT", true, 0, null, 1));
                map40.put("sso_client", new TableInfo.Column("sso_client", "TEXT", true, 0, null, 1));
                map40.put("differentiator", new TableInfo.Column("differentiator", "TEXT", true, 0, null, 1));
                map40.put("sort_order", new TableInfo.Column("sort_order", "INTEGER", true, 0, null, 1));
                LinkedHashSet foreignKeys40 = new LinkedHashSet();
                LinkedHashSet indices40 = new LinkedHashSet();
                TableInfo tableInfo40 = new TableInfo("mini_app_cache", map40, foreignKeys40, indices40);
                TableInfo tableInfoRead40 = TableInfo.read(connection, "mini_app_cache");
                if (!tableInfo40.equals(tableInfoRead40)) {
                    return new RoomOpenDelegate.ValidationResult(false, "mini_app_cache(ir.telvevo.core.database.MiniAppCacheEntity).\n Expected:\n" + tableInfo40 + "\n Found:\n" + tableInfoRead40);
                }
                LinkedHashMap map41 = new LinkedHashMap();
                map41.put("chatId", new TableInfo.Column("chatId", "TEXT", true, 1, null, 1));
                map41.put("anchorTimestamp", new TableInfo.Column("anchorTimestamp", "INTEGER", true, 0, null, 1));
                map41.put("scrollOffset", new TableInfo.Column("scrollOffset", "INTEGER", true, 0, null, 1));
                map41.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", true, 0, null, 1));
                LinkedHashSet foreignKeys41 = new LinkedHashSet();
                LinkedHashSet indices41 = new LinkedHashSet();
                TableInfo tableInfo41 = new TableInfo("chat_scroll_position", map41, foreignKeys41, indices41);
                TableInfo tableInfoRead41 = TableInfo.read(connection, "chat_scroll_position");
                if (!tableInfo41.equals(tableInfoRead41)) {
                    return new RoomOpenDelegate.ValidationResult(false, "chat_scroll_position(ir.telvevo.core.database.ChatScrollPositionEntity).\n Expected:\n" + tableInfo41 + "\n Found:\n" + tableInfoRead41);
                }
                LinkedHashMap map42 = new LinkedHashMap();
                map42.put("conv", new TableInfo.Column("conv", "TEXT", true, 1, null, 1));
                // pin_id is the second key column after conv, matching PRIMARY KEY(`conv`,
                // `pin_id`). The same pin_id can appear under two different conv values, and only
                // a repeated pair conflicts.
                map42.put("pin_id", new TableInfo.Column("pin_id", "TEXT", true, 2, null, 1));
                map42.put("message_id", new TableInfo.Column("message_id", "TEXT", true, 0, null, 1));
                map42.put("message_ts", new TableInfo.Column("message_ts", "INTEGER", true, 0, null, 1));
                map42.put("pinned_by", new TableInfo.Column("pinned_by", "TEXT", true, 0, null, 1));
                map42.put("pinned_by_name", new TableInfo.Column("pinned_by_name", "TEXT", true, 0, null, 1));
                map42.put("pinned_at", new TableInfo.Column("pinned_at", "INTEGER", true, 0, null, 1));
                LinkedHashSet foreignKeys42 = new LinkedHashSet();
                LinkedHashSet indices42 = new LinkedHashSet();
                // This is the single non-unique index on conv. It must match
                // `index_pinned_messages_conv` by name and column.
                indices42.add(new TableInfo.Index("index_pinned_messages_conv", false, CollectionsKt.listOf("conv"), CollectionsKt.listOf("ASC")));
                TableInfo tableInfo42 = new TableInfo("pinned_messages", map42, foreignKeys42, indices42);
                TableInfo tableInfoRead42 = TableInfo.read(connection, "pinned_messages");
                if (!tableInfo42.equals(tableInfoRead42)) {
                    return new RoomOpenDelegate.ValidationResult(false, "pinned_messages(ir.telvevo.core.database.PinnedMessageEntity).\n Expected:\n" + tableInfo42 + "\n Found:\n" + tableInfoRead42);
                }
                // This is reached only when all 42 tables matched their expected definitions.
                // Returning true lets Room finish opening the file.
                return new RoomOpenDelegate.ValidationResult(true, null);
            }
        };
    }

  @NonNull
  @Override
  public UserProfileDao userProfileDao() {
    return (UserProfileDao) _userProfileDao.getValue();
  }

  @NonNull
  @Override
  public DraftDao draftDao() {
    return (DraftDao) _draftDao.getValue();
  }

  @NonNull
  @Override
  public PendingActionDao pendingActionDao() {
    return (PendingActionDao) _pendingActionDao.getValue();
  }

  @NonNull
  @Override
  public OutboxDao outboxDao() {
    return (OutboxDao) _outboxDao.getValue();
  }

  @NonNull
  @Override
  public StoryDao storyDao() {
    return (StoryDao) _storyDao.getValue();
  }

  @NonNull
  @Override
  public FavoriteAdDao favoriteAdDao() {
    return (FavoriteAdDao) _favoriteAdDao.getValue();
  }

  @NonNull
  @Override
  public RecentMediaDao recentMediaDao() {
    return (RecentMediaDao) _recentMediaDao.getValue();
  }

  @NonNull
  @Override
  public ItemDao itemDao() {
    return (ItemDao) _itemDao.getValue();
  }

  @NonNull
  @Override
  public OrderDao orderDao() {
    return (OrderDao) _orderDao.getValue();
  }

  @NonNull
  @Override
  public OrderStatusDao orderStatusDao() {
    return (OrderStatusDao) _orderStatusDao.getValue();
  }

  @NonNull
  @Override
  public DownloadDao downloadDao() {
    return (DownloadDao) _downloadDao.getValue();
  }

  @NonNull
  @Override
  public VoiceMessageDao voiceMessageDao() {
    return (VoiceMessageDao) _voiceMessageDao.getValue();
  }

  @NonNull
  @Override
  public PdfFileDao pdfFileDao() {
    return (PdfFileDao) _pdfFileDao.getValue();
  }

  @NonNull
  @Override
  public FavoriteMusicDao favoriteMusicDao() {
    return (FavoriteMusicDao) _favoriteMusicDao.getValue();
  }

  @NonNull
  @Override
  public MusicCacheDao musicCacheDao() {
    return (MusicCacheDao) _musicCacheDao.getValue();
  }

  @NonNull
  @Override
  public PlaybackHistoryDao playbackHistoryDao() {
    return (PlaybackHistoryDao) _playbackHistoryDao.getValue();
  }

  @NonNull
  @Override
  public VideoCacheDao videoCacheDao() {
    return (VideoCacheDao) _videoCacheDao.getValue();
  }

  @NonNull
  @Override
  public MapLocationDao mapLocationDao() {
    return (MapLocationDao) _mapLocationDao.getValue();
  }

  @NonNull
  @Override
  public GroupMembershipDao groupMembershipDao() {
    return (GroupMembershipDao) _groupMembershipDao.getValue();
  }

  @NonNull
  @Override
  public LinkPreviewDao linkPreviewDao() {
    return (LinkPreviewDao) _linkPreviewDao.getValue();
  }

  @NonNull
  @Override
  public DaroyarScheduleDao daroyarScheduleDao() {
    return (DaroyarScheduleDao) _daroyarScheduleDao.getValue();
  }

  @NonNull
  @Override
  public NobatScheduleDao nobatScheduleDao() {
    return (NobatScheduleDao) _nobatScheduleDao.getValue();
  }

  @NonNull
  @Override
  public GuardScheduleDao guardScheduleDao() {
    return (GuardScheduleDao) _guardScheduleDao.getValue();
  }

  @NonNull
  @Override
  public PinnedMiniAppDao pinnedMiniAppDao() {
    return (PinnedMiniAppDao) _pinnedMiniAppDao.getValue();
  }

  @NonNull
  @Override
  public MiniAppCacheDao miniAppCacheDao() {
    return (MiniAppCacheDao) _miniAppCacheDao.getValue();
  }

  @NonNull
  @Override
  public PinnedMessageDao pinnedMessageDao() {
    return (PinnedMessageDao) _pinnedMessageDao.getValue();
  }

  @Override
  @NonNull
  public Map<KClass<?>, List<KClass<?>>> getRequiredTypeConverterClasses() {
    final Map<KClass<?>, List<KClass<?>>> _map = new LinkedHashMap<KClass<?>, List<KClass<?>>>();
    _map.put(Reflection.getOrCreateKotlinClass(UserProfileDao.class), UserProfileDao_Impl.Companion.getRequiredConverters());
    _map.put(Reflection.getOrCreateKotlinClass(ChatMessageDao.class), ChatMessageDao_Impl.Companion.getRequiredConverters());
    _map.put(Reflection.getOrCreateKotlinClass(ContactDao.class), ContactDao_Impl.Companion.getRequiredConverters());
    _map.put(Reflection.getOrCreateKotlinClass(DraftDao.class), DraftDao_Impl.Companion.getRequiredConverters());
    _map.put(Reflection.getOrCreateKotlinClass(ConversationDao.class), ConversationDao_Impl.Companion.getRequiredConverters());
    _map.put(Reflection.getOrCreateKotlinClass(ChatNotificationSettingsDao.class), ChatNotificationSettingsDao_Impl.Companion.getRequiredConverters());
    _map.put(Reflection.getOrCreateKotlinClass(AvatarCacheDao.class), AvatarCacheDao_Impl.Companion.getRequiredConverters());
    _map.put(Reflection.getOrCreateKotlinClass(PendingActionDao.class), PendingActionDao_Impl.Companion.getRequiredConverters());
    _map.put(Reflection.getOrCreateKotlinClass(OutboxDao.class), OutboxDao_Impl.Companion.getRequiredConverters());
    _map.put(Reflection.getOrCreateKotlinClass(GroupMembershipDao.class), GroupMembershipDao_Impl.Companion.getRequiredConverters());
    _map.put(Reflection.getOrCreateKotlinClass(ChatSyncCursorDao.class), ChatSyncCursorDao_Impl.Companion.getRequiredConverters());
    _map.put(Reflection.getOrCreateKotlinClass(ChatScrollPositionDao.class), ChatScrollPositionDao_Impl.Companion.getRequiredConverters());
    _map.put(Reflection.getOrCreateKotlinClass(StoryDao.class), StoryDao_Impl.Companion.getRequiredConverters());
    _map.put(Reflection.getOrCreateKotlinClass(FavoriteAdDao.class), FavoriteAdDao_Impl.Companion.getRequiredConverters());
    _map.put(Reflection.getOrCreateKotlinClass(CallLogDao.class), CallLogDao_Impl.Companion.getRequiredConverters());
    _map.put(Reflection.getOrCreateKotlinClass(RecentMediaDao.class), RecentMediaDao_Impl.Companion.getRequiredConverters());
    _map.put(Reflection.getOrCreateKotlinClass(ChatTransferProgressDao.class), ChatTransferProgressDao_Impl.Companion.getRequiredConverters());
    _map.put(Reflection.getOrCreateKotlinClass(ItemDao.class), ItemDao_Impl.Companion.getRequiredConverters());
    _map.put(Reflection.getOrCreateKotlinClass(OrderDao.class), OrderDao_Impl.Companion.getRequiredConverters());
    _map.put(Reflection.getOrCreateKotlinClass(OrderStatusDao.class), OrderStatusDao_Impl.Companion.getRequiredConverters());
    _map.put(Reflection.getOrCreateKotlinClass(DownloadDao.class), DownloadDao_Impl.Companion.getRequiredConverters());
    _map.put(Reflection.getOrCreateKotlinClass(AudioTrackDao.class), AudioTrackDao_Impl.Companion.getRequiredConverters());
    _map.put(Reflection.getOrCreateKotlinClass(VoiceMessageDao.class), VoiceMessageDao_Impl.Companion.getRequiredConverters());
    _map.put(Reflection.getOrCreateKotlinClass(ApkFileDao.class), ApkFileDao_Impl.Companion.getRequiredConverters());
    _map.put(Reflection.getOrCreateKotlinClass(PdfFileDao.class), PdfFileDao_Impl.Companion.getRequiredConverters());
    _map.put(Reflection.getOrCreateKotlinClass(FavoriteMusicDao.class), FavoriteMusicDao_Impl.Companion.getRequiredConverters());
    _map.put(Reflection.getOrCreateKotlinClass(MusicCacheDao.class), MusicCacheDao_Impl.Companion.getRequiredConverters());
    _map.put(Reflection.getOrCreateKotlinClass(PlaybackHistoryDao.class), PlaybackHistoryDao_Impl.Companion.getRequiredConverters());
    _map.put(Reflection.getOrCreateKotlinClass(VideoCacheDao.class), VideoCacheDao_Impl.Companion.getRequiredConverters());
    _map.put(Reflection.getOrCreateKotlinClass(CategoryDao.class), CategoryDao_Impl.Companion.getRequiredConverters());
    _map.put(Reflection.getOrCreateKotlinClass(MapLocationDao.class), MapLocationDao_Impl.Companion.getRequiredConverters());
    _map.put(Reflection.getOrCreateKotlinClass(LinkPreviewDao.class), LinkPreviewDao_Impl.Companion.getRequiredConverters());
    _map.put(Reflection.getOrCreateKotlinClass(BackupSecretDao.class), BackupSecretDao_Impl.Companion.getRequiredConverters());
    _map.put(Reflection.getOrCreateKotlinClass(ChatLockSecretDao.class), ChatLockSecretDao_Impl.Companion.getRequiredConverters());
    _map.put(Reflection.getOrCreateKotlinClass(BrushScheduleDao.class), BrushScheduleDao_Impl.Companion.getRequiredConverters());
    _map.put(Reflection.getOrCreateKotlinClass(DaroyarScheduleDao.class), DaroyarScheduleDao_Impl.Companion.getRequiredConverters());
    _map.put(Reflection.getOrCreateKotlinClass(NobatScheduleDao.class), NobatScheduleDao_Impl.Companion.getRequiredConverters());
    _map.put(Reflection.getOrCreateKotlinClass(GuardScheduleDao.class), GuardScheduleDao_Impl.Companion.getRequiredConverters());
    _map.put(Reflection.getOrCreateKotlinClass(BanooScheduleDao.class), BanooScheduleDao_Impl.Companion.getRequiredConverters());
    _map.put(Reflection.getOrCreateKotlinClass(PinnedMiniAppDao.class), PinnedMiniAppDao_Impl.Companion.getRequiredConverters());
    _map.put(Reflection.getOrCreateKotlinClass(MiniAppCacheDao.class), MiniAppCacheDao_Impl.Companion.getRequiredConverters());
    _map.put(Reflection.getOrCreateKotlinClass(PinnedMessageDao.class), PinnedMessageDao_Impl.Companion.getRequiredConverters());
    return _map;
  }

  @Override
  @NonNull
  public Set<KClass<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecClasses() {
    final Set<KClass<? extends AutoMigrationSpec>> _set = new LinkedHashSet<KClass<? extends AutoMigrationSpec>>();
    return _set;
  }
}
