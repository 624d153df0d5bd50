/*
 * Identifies favorite songs by a title and artist pair rather than an id, and most reads and
 * updates take both strings. Suspend calls return single columns such as local path, cover path,
 * duration, last position or rating. observeFavorite and observeMusicRating expose the same pair
 * as Flows. getAllFavorites is a Flow, getAllFavoritesAsList is a one-off snapshot, and
 * getAllDislikedSongs is a separate list query.
 */
package ir.telvevo.core.database;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface FavoriteMusicDao {
        Object getAllDislikedSongs(Continuation<? super List<FavoriteMusicEntity>> continuation);

        Flow getAllFavorites();

        Object getAllFavoritesAsList(Continuation<? super List<FavoriteMusicEntity>> continuation);

        /**
         * Returns only the cover path string, so callers avoid loading the whole entity to find a
         * local image.
         */
        Object getCoverLocalPath(String title, String artist, Continuation<? super String> continuation);

        Object getDuration(String title, String artist, Continuation<? super Long> continuation);

        Object getLastPosition(String title, String artist, Continuation<? super Long> continuation);

        Object getLocalPath(String title, String artist, Continuation<? super String> continuation);

        Object getMusicRating(String title, String artist, Continuation<? super Integer> continuation);

        /**
         * Returns a Boolean rather than Unit, so the caller gets an outcome value from the insert.
         */
        Object insertFavorite(FavoriteMusicEntity favoriteMusicEntity, Continuation<? super Boolean> continuation);

        Object isFavorite(String title, String artist, Continuation<? super Boolean> continuation);

        Flow observeFavorite(String title, String artist);

        Flow observeMusicRating(String title, String artist);

        /**
         * Removes by the title and artist pair. removeFavorite does the same job when the caller
         * already holds the entity.
         */
        Object removeByTitleAndArtist(String title, String artist, Continuation<? super Unit> continuation);

        Object removeFavorite(FavoriteMusicEntity favoriteMusicEntity, Continuation<? super Unit> continuation);

        Object updateCoverLocalPath(String title, String artist, String coverLocalPath, Continuation<? super Unit> continuation);

        Object updateLocalPath(String title, String artist, String localPath, Continuation<? super Unit> continuation);

        /**
         * Writes the last position and the duration together as longs, so both change in one call
         * for the same title and artist.
         */
        Object updatePlaybackPosition(String title, String artist, long lastPosition, long duration, Continuation<? super Unit> continuation);
}
