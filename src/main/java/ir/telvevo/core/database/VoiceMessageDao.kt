/*
 * Room data-access interface for the voice_messages table, with lookups, inserts, deletes and
 * column updates mostly keyed by url. The default methods wrap some of these queries: the logging
 * wrappers print their arguments before calling the query, then log the outcome and rethrow any
 * exception so callers still see failures. getVoiceCached puts VoiceMetaCache in front of
 * getVoice, so a url found once can be served again without a query.
 */
package ir.telvevo.core.database

import android.util.Log
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface VoiceMessageDao {
    /**
     * LIMIT 1 returns at most one row even if several share the url; with no match the result is
     * null.
     */
    @Query("SELECT * FROM voice_messages WHERE url = :url LIMIT 1")
    suspend fun getVoice(url: String): VoiceMessageEntity?

    @Query("SELECT * FROM voice_messages")
    suspend fun getAllVoiceMessages(): List<VoiceMessageEntity>

    /**
     * REPLACE deletes a row that collides on the primary key or a unique constraint and inserts
     * this one instead, so re-saving an existing message overwrites every column rather than
     * throwing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertVoice(voice: VoiceMessageEntity)

    /**
     * Room matches the row by the entity's primary key, not by url; if no row has that key,
     * nothing is removed and no error is raised.
     */
    @Delete
    suspend fun deleteVoice(voice: VoiceMessageEntity)

    @Query("DELETE FROM voice_messages WHERE url = :url")
    suspend fun deleteVoiceByUrl(url: String)

    /**
     * This and the other url-keyed updates change every row with the url and silently do nothing
     * when none exists. The four columns are written together, so a null localPath clears the
     * stored path.
     */
    @Query("UPDATE voice_messages SET isDownloaded = :isDownloaded, localPath = :localPath, albumArtPath = :albumArtPath, duration = :duration WHERE url = :url")
    suspend fun updateDownloadInfo(
        url: String,
        isDownloaded: Boolean,
        localPath: String?,
        albumArtPath: String?,
        duration: Int
    )

    @Query("UPDATE voice_messages SET lastPosition = :position WHERE url = :url")
    suspend fun updateLastPosition(url: String, position: Int)

    /**
     * Username and mobile must both match on each side, and either direction counts. For users A
     * and B, rows A→B and B→A are returned oldest first; a row A→C is not.
     */
    @Query("SELECT * FROM voice_messages WHERE (senderUsername = :username1 AND senderMobile = :mobile1 AND receiverUsername = :username2 AND receiverMobile = :mobile2) OR (senderUsername = :username2 AND senderMobile = :mobile2 AND receiverUsername = :username1 AND receiverMobile = :mobile1) ORDER BY timestamp ASC")
    suspend fun getMessagesBetweenUsers(
        username1: String,
        mobile1: String,
        username2: String,
        mobile2: String
    ): List<VoiceMessageEntity>

    @Query("UPDATE voice_messages SET messageStatus = :status WHERE url = :url")
    suspend fun updateMessageStatus(url: String, status: Int)

    @Query("UPDATE voice_messages SET isPlaying = :isPlaying WHERE url = :url")
    suspend fun updatePlayingState(url: String, isPlaying: Boolean)

    @Query("UPDATE voice_messages SET downloadProgress = :progress WHERE url = :url")
    suspend fun updateDownloadProgress(url: String, progress: Float)

    suspend fun getVoiceWithLog(url: String): VoiceMessageEntity? {
        val voice = getVoice(url)
        Log.d("VoiceMessageDao", """
            بازیابی پیام صوتی از دیتابیس:
            URL: $url
            Voice: $voice
        """.trimIndent())
        return voice
    }

    /**
     * Only non-null results are cached, so a url missing from the database is queried again on
     * every call.
     */
    suspend fun getVoiceCached(url: String): VoiceMessageEntity? {
        // A cache hit returns immediately and skips the database entirely.
        VoiceMetaCache.get(url)?.let { return it }
        val v = getVoice(url)
        if (v != null) VoiceMetaCache.put(url, v)
        return v
    }

    suspend fun insertVoiceWithLog(voice: VoiceMessageEntity) {
        Log.d("VoiceMessageDao", """
            ذخیره پیام صوتی در دیتابیس:
            ID: ${voice.id}
            URL: ${voice.url}
            FileName: ${voice.fileName}
            LocalPath: ${voice.localPath}
            Duration: ${voice.duration}
            IsDownloaded: ${voice.isDownloaded}
            LastPosition: ${voice.lastPosition}
            Title: ${voice.name}
            CreatedAt: ${voice.timestamp}
            CacheKey: ${voice.cacheKey}
            SenderUsername: ${voice.senderUsername}
            SenderMobile: ${voice.senderMobile}
            ReceiverUsername: ${voice.receiverUsername}
            ReceiverMobile: ${voice.receiverMobile}
            IsPlaying: ${voice.isPlaying}
            MessageStatus: ${voice.messageStatus}
            DownloadProgress: ${voice.downloadProgress}
        """.trimIndent())
        // The details are logged before the insert runs, so they appear in the log even when the
        // insert fails.
        try {
            insertVoice(voice)
            Log.d("VoiceMessageDao", "پیام صوتی با موفقیت ذخیره شد ✅")
        } catch (e: Exception) {
            Log.e("VoiceMessageDao", "خطا در ذخیره پیام صوتی ❌", e)
            // Rethrowing after logging keeps the failure visible to the caller instead of
            // swallowing it.
            throw e
        }
    }

    /**
     * Logs only the id, url and localPath; the delete still matches by the entity's primary key.
     */
    suspend fun deleteVoiceWithLog(voice: VoiceMessageEntity) {
        Log.d("VoiceMessageDao", """
            حذف پیام صوتی:
            ID: ${voice.id}
            URL: ${voice.url}
            LocalPath: ${voice.localPath}
        """.trimIndent())
        try {
            deleteVoice(voice)
            Log.d("VoiceMessageDao", "پیام صوتی با موفقیت حذف شد ✅")
        } catch (e: Exception) {
            Log.e("VoiceMessageDao", "خطا در حذف پیام صوتی ❌", e)
            throw e
        }
    }

    /**
     * Same pattern as insertVoiceWithLog: log the arguments, run updateDownloadInfo, and rethrow
     * on error.
     */
    suspend fun updateDownloadInfoWithLog(url: String, isDownloaded: Boolean, localPath: String?, albumArtPath: String?, duration: Int) {
        Log.d("VoiceMessageDao", """
            به‌روزرسانی اطلاعات دانلود:
            URL: $url
            IsDownloaded: $isDownloaded
            LocalPath: $localPath
            AlbumArtPath: $albumArtPath
            Duration: $duration
        """.trimIndent())
        try {
            updateDownloadInfo(url, isDownloaded, localPath, albumArtPath, duration)
            Log.d("VoiceMessageDao", "اطلاعات دانلود با موفقیت به‌روز شد ✅")
        } catch (e: Exception) {
            Log.e("VoiceMessageDao", "خطا در به‌روزرسانی اطلاعات دانلود ❌", e)
            throw e
        }
    }

    suspend fun updateLastPositionWithLog(url: String, position: Int) {
        Log.d("VoiceMessageDao", """
            به‌روزرسانی موقعیت پخش:
            URL: $url
            Position: $position
        """.trimIndent())
        try {
            updateLastPosition(url, position)
            Log.d("VoiceMessageDao", "موقعیت پخش با موفقیت به‌روز شد ✅")
        } catch (e: Exception) {
            Log.e("VoiceMessageDao", "خطا در به‌روزرسانی موقعیت پخش ❌", e)
            throw e
        }
    }
}
