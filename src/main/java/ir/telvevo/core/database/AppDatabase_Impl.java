package ir.telvevo.core.database;

import kotlin.Lazy;
import kotlin.SynchronizedLazyImpl;

/**
 * Holds one lazily built DAO per field, so opening the database creates none of them. Each DAO is
 * built the first time its value is read and reused after that.
 */
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Each holder runs its factory at most once, even when several threads read it at the same time,
   * and every caller gets the same instance. The lambda only captures this and does not run during
   * construction, so the factory never sees a half-built database. Each holder locks on itself, so
   * building one DAO never blocks another. If a factory throws, the exception reaches the caller,
   * nothing is stored, and the next read tries again. Every field below follows the same rule.
   */
  private final Lazy _userProfileDao = new SynchronizedLazyImpl(() -> _userProfileDao$lambda$0(this));

  private final Lazy _chatMessageDao = new SynchronizedLazyImpl(() -> _chatMessageDao$lambda$0(this));

  private final Lazy _contactDao = new SynchronizedLazyImpl(() -> _contactDao$lambda$0(this));

  private final Lazy _draftDao = new SynchronizedLazyImpl(() -> _draftDao$lambda$0(this));

  private final Lazy _conversationDao = new SynchronizedLazyImpl(() -> _conversationDao$lambda$0(this));

  private final Lazy _chatNotificationSettingsDao = new SynchronizedLazyImpl(() -> _chatNotificationSettingsDao$lambda$0(this));

  private final Lazy _avatarCacheDao = new SynchronizedLazyImpl(() -> _avatarCacheDao$lambda$0(this));

  private final Lazy _pendingActionDao = new SynchronizedLazyImpl(() -> _pendingActionDao$lambda$0(this));

  private final Lazy _outboxDao = new SynchronizedLazyImpl(() -> _outboxDao$lambda$0(this));

  private final Lazy _groupMembershipDao = new SynchronizedLazyImpl(() -> _groupMembershipDao$lambda$0(this));

  private final Lazy _chatSyncCursorDao = new SynchronizedLazyImpl(() -> _chatSyncCursorDao$lambda$0(this));

  private final Lazy _chatScrollPositionDao = new SynchronizedLazyImpl(() -> _chatScrollPositionDao$lambda$0(this));

  private final Lazy _storyDao = new SynchronizedLazyImpl(() -> _storyDao$lambda$0(this));

  private final Lazy _favoriteAdDao = new SynchronizedLazyImpl(() -> _favoriteAdDao$lambda$0(this));

  private final Lazy _callLogDao = new SynchronizedLazyImpl(() -> _callLogDao$lambda$0(this));

  private final Lazy _recentMediaDao = new SynchronizedLazyImpl(() -> _recentMediaDao$lambda$0(this));

  private final Lazy _chatTransferProgressDao = new SynchronizedLazyImpl(() -> _chatTransferProgressDao$lambda$0(this));

  private final Lazy _itemDao = new SynchronizedLazyImpl(() -> _itemDao$lambda$0(this));

  private final Lazy _orderDao = new SynchronizedLazyImpl(() -> _orderDao$lambda$0(this));

  private final Lazy _orderStatusDao = new SynchronizedLazyImpl(() -> _orderStatusDao$lambda$0(this));

  private final Lazy _downloadDao = new SynchronizedLazyImpl(() -> _downloadDao$lambda$0(this));

  private final Lazy _audioTrackDao = new SynchronizedLazyImpl(() -> _audioTrackDao$lambda$0(this));

  private final Lazy _voiceMessageDao = new SynchronizedLazyImpl(() -> _voiceMessageDao$lambda$0(this));

  private final Lazy _apkFileDao = new SynchronizedLazyImpl(() -> _apkFileDao$lambda$0(this));

  private final Lazy _pdfFileDao = new SynchronizedLazyImpl(() -> _pdfFileDao$lambda$0(this));

  private final Lazy _favoriteMusicDao = new SynchronizedLazyImpl(() -> _favoriteMusicDao$lambda$0(this));

  private final Lazy _musicCacheDao = new SynchronizedLazyImpl(() -> _musicCacheDao$lambda$0(this));

  private final Lazy _playbackHistoryDao = new SynchronizedLazyImpl(() -> _playbackHistoryDao$lambda$0(this));

  private final Lazy _videoCacheDao = new SynchronizedLazyImpl(() -> _videoCacheDao$lambda$0(this));

  private final Lazy _categoryDao = new SynchronizedLazyImpl(() -> _categoryDao$lambda$0(this));

  private final Lazy _mapLocationDao = new SynchronizedLazyImpl(() -> _mapLocationDao$lambda$0(this));

  private final Lazy _linkPreviewDao = new SynchronizedLazyImpl(() -> _linkPreviewDao$lambda$0(this));

  private final Lazy _backupSecretDao = new SynchronizedLazyImpl(() -> _backupSecretDao$lambda$0(this));

  private final Lazy _chatLockSecretDao = new SynchronizedLazyImpl(() -> _chatLockSecretDao$lambda$0(this));

  private final Lazy _brushScheduleDao = new SynchronizedLazyImpl(() -> _brushScheduleDao$lambda$0(this));

  private final Lazy _daroyarScheduleDao = new SynchronizedLazyImpl(() -> _daroyarScheduleDao$lambda$0(this));

  private final Lazy _nobatScheduleDao = new SynchronizedLazyImpl(() -> _nobatScheduleDao$lambda$0(this));

  private final Lazy _guardScheduleDao = new SynchronizedLazyImpl(() -> _guardScheduleDao$lambda$0(this));

  private final Lazy _banooScheduleDao = new SynchronizedLazyImpl(() -> _banooScheduleDao$lambda$0(this));

  private final Lazy _pinnedMiniAppDao = new SynchronizedLazyImpl(() -> _pinnedMiniAppDao$lambda$0(this));

  private final Lazy _miniAppCacheDao = new SynchronizedLazyImpl(() -> _miniAppCacheDao$lambda$0(this));

  private final Lazy _pinnedMessageDao = new SynchronizedLazyImpl(() -> _pinnedMessageDao$lambda$0(this));
}
