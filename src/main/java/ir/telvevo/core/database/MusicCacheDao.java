/*
 * Caches music entries with bulk insert, a Flow of all rows, a one-off list and a count. Entries
 * can be deleted by title and artist or all at once with clearCache. searchMusic takes separate
 * title and artist query strings.
 */
package ir.telvevo.core.database;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface MusicCacheDao {
        Object clearCache(Continuation<? super Unit> continuation);

        Object deleteByTitleAndArtist(String title, String artist, Continuation<? super Unit> continuation);

        Object getAllCachedMusic(Continuation<? super List<MusicCacheEntity>> continuation);

        Flow getAllMusic();

        Object getCount(Continuation<? super Integer> continuation);

        Object insertAll(List<MusicCacheEntity> list, Continuation<? super Unit> continuation);

        /**
         * Title and artist are passed as two separate query strings, not as one combined text.
         */
        Object searchMusic(String titleQuery, String artistQuery, Continuation<? super List<MusicCacheEntity>> continuation);
}
