/*
 * Pins are rows of pinned_mini_app removed by url. pin and unpin change the table, and
 * pinnedUrlsFlow then emits the new url list. getAllForBackup reads the whole rows once.
 */
package ir.telvevo.core.database;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

/**
 * Room access to the mini-apps the user has pinned.
 */
@Dao
public interface PinnedMiniAppDao {
    /**
     * The pinned urls, newest pin first. The flow emits again on each table change.
     */
    @Query("SELECT url FROM pinned_mini_app ORDER BY pinned_at DESC")
    @NonNull
    kotlinx.coroutines.flow.Flow<java.util.List<java.lang.String>> pinnedUrlsFlow();
    
    /**
     * REPLACE, so a row clashing with the entity is overwritten with its values, pinned_at
     * included.
     */
    @Insert(onConflict = 1)
    @Nullable
    Object pin(@NonNull
    ir.telvevo.core.database.PinnedMiniAppEntity entity, @NonNull
    kotlin.coroutines.Continuation<? super kotlin.Unit> $completion);
    
    /**
     * Unpinning a url that is not pinned changes nothing.
     */
    @Query("DELETE FROM pinned_mini_app WHERE url = :url")
    @Nullable
    Object unpin(@NonNull
    java.lang.String url, @NonNull
    kotlin.coroutines.Continuation<? super kotlin.Unit> $completion);
    
    @Query("DELETE FROM pinned_mini_app")
    @Nullable
    Object deleteAll(@NonNull
    kotlin.coroutines.Continuation<? super kotlin.Unit> $completion);
    
    /**
     * Returns whole rows with no ORDER BY, so their order is unset; it is a single read, not a
     * flow.
     */
    @Query("SELECT * FROM pinned_mini_app")
    @Nullable
    Object getAllForBackup(@NonNull
    kotlin.coroutines.Continuation<? super java.util.List<ir.telvevo.core.database.PinnedMiniAppEntity>> $completion);
}
