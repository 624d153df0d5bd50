/*
 * Declares the operations on stored audio tracks, with single-row reads and updates keyed by URL.
 * It inserts or deletes track entities and lists tracks by date, by playlist order, as favorites,
 * by minimum rating, by sender or by search text. It also patches single columns such as download
 * state, playback position, rating and sender details. Every method takes a Kotlin Continuation
 * and returns Object, so callers await the typed result named in the continuation's type
 * parameter.
 */
package ir.telvevo.core.database;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface AudioTrackDao {
        Object deleteAllTracks(Continuation<? super Unit> continuation);

        /**
         * Only a long cutoff is passed. Which rows count as old and undownloaded is decided by
         * whatever implements this method.
         */
        Object deleteOldUndownloadedTracks(long olderThan, Continuation<? super Unit> continuation);

        Object deleteTrack(AudioTrackEntity audioTrackEntity, Continuation<? super Unit> continuation);

        Object deleteTrackByUrl(String url, Continuation<? super Unit> continuation);

        Object getAllDownloadedTracks(Continuation<? super List<AudioTrackEntity>> continuation);

        Object getAllTracksOrderedByDate(Continuation<? super List<AudioTrackEntity>> continuation);

        Object getAllTracksOrderedByPlaylist(Continuation<? super List<AudioTrackEntity>> continuation);

        /**
         * Returns only a count through an Integer continuation, so callers needing a number avoid
         * loading the full downloaded list.
         */
        Object getDownloadedTracksCount(Continuation<? super Integer> continuation);

        Object getFavoriteTracks(Continuation<? super List<AudioTrackEntity>> continuation);

        Object getFavoriteTracksCount(Continuation<? super Integer> continuation);

        Object getTrack(String url, Continuation<? super AudioTrackEntity> continuation);

        Object getTracksByMinRating(int minRating, Continuation<? super List<AudioTrackEntity>> continuation);

        Object getTracksBySender(String sender, Continuation<? super List<AudioTrackEntity>> continuation);

        Object insertTrack(AudioTrackEntity audioTrackEntity, Continuation<? super Unit> continuation);

        Object searchTracks(String query, Continuation<? super List<AudioTrackEntity>> continuation);

        /**
         * Sets the downloaded flag, local path, file name and size in one call, so these values
         * change together. fileSize is an int, which caps it at Integer.MAX_VALUE.
         */
        Object updateDownloadInfo(String url, boolean isDownloaded, String localPath, String fileName, int fileSize, Continuation<? super Unit> continuation);

        /**
         * Takes a float progress plus an isDownloading flag, so in-flight progress can be written
         * without touching the final download info.
         */
        Object updateDownloadProgress(String url, float progress, boolean isDownloading, Continuation<? super Unit> continuation);

        Object updateDownloadStatus(String url, boolean isDownloaded, Continuation<? super Unit> continuation);

        Object updateFavorite(String url, boolean isFavorite, Continuation<? super Unit> continuation);

        /**
         * Position is an int here, while FavoriteMusicDao stores playback positions as long.
         */
        Object updateLastPosition(String url, int position, Continuation<? super Unit> continuation);

        Object updatePlayingState(String url, boolean isPlaying, Continuation<? super Unit> continuation);

        Object updatePlaylistOrder(String url, int order, Continuation<? super Unit> continuation);

        Object updateRating(String url, int rating, Continuation<? super Unit> continuation);

        Object updateSenderInfo(String url, String senderId, String senderName, String senderAvatar, Continuation<? super Unit> continuation);
}
