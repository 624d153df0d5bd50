package ir.telvevo.core.database;
import androidx.room.InvalidationTracker;
import androidx.room.migration.Migration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Lazy;
import kotlin.reflect.KClass;

/**
 * Room database implementation with one DAO per accessor. Every DAO is created on first use and
 * then reused for the life of this database instance.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {

  // The fields are raw Lazy, so each accessor casts the value to its DAO interface. The cast is
  // only valid while the matching factory returns that interface's implementation.
  private final Lazy _chatMessageDao;

  private final Lazy _contactDao;

  private final Lazy _conversationDao;

  private final Lazy _chatNotificationSettingsDao;

  private final Lazy _avatarCacheDao;

  private final Lazy _chatSyncCursorDao;

  private final Lazy _chatScrollPositionDao;

  private final Lazy _callLogDao;

  private final Lazy _chatTransferProgressDao;

  private final Lazy _audioTrackDao;

  private final Lazy _apkFileDao;

  private final Lazy _categoryDao;

  private final Lazy _backupSecretDao;

  private final Lazy _chatLockSecretDao;

  private final Lazy _brushScheduleDao;

  private final Lazy _banooScheduleDao;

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
  public List<Migration> createAutoMigrations(final Map<KClass, Object> autoMigrationSpecs) {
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
}
