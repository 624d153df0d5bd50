package ir.telvevo.core.database;

import androidx.annotation.NonNull;
import androidx.room.migration.AutoMigrationSpec;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.processing.Generated;

import kotlin.Lazy;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

// Room-generated database implementation: DAO accessors return lazily created DAO
// instances, and each DAO's Kotlin class is mapped to the type converters it needs.
@Generated("androidx.room.RoomProcessor")
@SuppressWarnings({"unchecked", "deprecation", "KotlinInternal", "KotlinInternalInJava", "cast", "SuspiciousMethodCalls"})
public final class AppDatabase_Impl extends AppDatabase {
  private final Lazy _userProfileDao;

  private final Lazy _draftDao;

  private final Lazy _pendingActionDao;

  private final Lazy _outboxDao;

  private final Lazy _storyDao;

  private final Lazy _favoriteAdDao;

  private final Lazy _recentMediaDao;

  private final Lazy _itemDao;

  private final Lazy _orderDao;

  private final Lazy _orderStatusDao;

  private final Lazy _downloadDao;

  private final Lazy _voiceMessageDao;

  private final Lazy _pdfFileDao;

  private final Lazy _favoriteMusicDao;

  private final Lazy _musicCacheDao;

  private final Lazy _playbackHistoryDao;

  private final Lazy _videoCacheDao;

  private final Lazy _mapLocationDao;

  private final Lazy _groupMembershipDao;

  private final Lazy _linkPreviewDao;

  private final Lazy _daroyarScheduleDao;

  private final Lazy _nobatScheduleDao;

  private final Lazy _guardScheduleDao;

  private final Lazy _pinnedMiniAppDao;

  private final Lazy _miniAppCacheDao;

  private final Lazy _pinnedMessageDao;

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
