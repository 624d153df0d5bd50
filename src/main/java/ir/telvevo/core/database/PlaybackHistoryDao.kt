/*
 * Declares Room queries on playback_history, where each row is picked by its title and artist pair
 * and carries a resume position, a duration, an isPlaying flag and lastPlayedAt. Updates and
 * deletes for a pair with no row change nothing and insert nothing. In this DAO, rows are created
 * only by insertOrUpdate or insertWithDefaultPlayback.
 */
package ir.telvevo.core.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface PlaybackHistoryDao {
    @Query("SELECT * FROM playback_history WHERE title = :title AND artist = :artist")
    suspend fun getPlaybackHistory(title: String, artist: String): PlaybackHistoryEntity?

    @Query("SELECT lastPosition FROM playback_history WHERE title = :title AND artist = :artist")
    suspend fun getLastPosition(title: String, artist: String): Long?

    @Query("UPDATE playback_history SET isPlaying = :isPlaying WHERE title = :title AND artist = :artist")
    suspend fun updatePlayingStatus(title: String, artist: String, isPlaying: Boolean)

    /**
     * A null result means there is no row for the pair, unlike false, which means a row exists but
     * is not playing.
     */
    @Query("SELECT isPlaying FROM playback_history WHERE title = :title AND artist = :artist")
    suspend fun getMusicPlayingStatus(title: String, artist: String): Boolean?

    @Query("SELECT * FROM playback_history WHERE isPlaying = 1 LIMIT 1")
    suspend fun getCurrentlyPlayingTrack(): PlaybackHistoryEntity?

    @Query("UPDATE playback_history SET isPlaying = 0")
    suspend fun stopAllTracks()

    @Query("UPDATE playback_history SET isPlaying = :isPlaying WHERE title = :title AND artist = :artist")
    suspend fun updatePlaybackStatus(title: String, artist: String, isPlaying: Boolean)

    /**
     * timestamp defaults to the time of each call, so lastPlayedAt moves with every position save
     * unless a caller passes its own value.
     */
    @Query("UPDATE playback_history SET lastPosition = :position, duration = :duration, isPlaying = :isPlaying, lastPlayedAt = :timestamp WHERE title = :title AND artist = :artist")
    suspend fun updatePlaybackPosition(title: String, artist: String, position: Long, duration: Long, isPlaying: Boolean, timestamp: Long = System.currentTimeMillis())

    @Query("DELETE FROM playback_history WHERE title = :title AND artist = :artist")
    suspend fun deleteByTitleAndArtist(title: String, artist: String)

    /**
     * REPLACE removes a row that conflicts on a constraint and inserts the new one in its place.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertOrUpdate(playbackHistory: PlaybackHistoryEntity)

    /**
     * Plain INSERT with the url as the file path and isPlaying 0. A constraint conflict fails
     * instead of replacing the row as insertOrUpdate does.
     */
    @Query("INSERT INTO playback_history (title, artist, filePath, lastPosition, duration, isPlaying, lastPlayedAt) VALUES (:title, :artist, :url, :position, :duration, 0, :timestamp)")
    suspend fun insertWithDefaultPlayback(title: String, artist: String, url: String, position: Long = 0, duration: Long = 0, timestamp: Long = System.currentTimeMillis())
}
