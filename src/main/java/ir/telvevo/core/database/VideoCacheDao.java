/*
 * Room access to video_cache, whose rows are grouped by category. Reads are plain blocking calls
 * that return the newest cachedAt first, while writes are suspend calls. insertAll and
 * deleteByCategory are separate statements, not one transaction.
 */
package ir.telvevo.core.database;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

@Dao
public interface VideoCacheDao {
    /**
     * Blocking, not suspending; Room rejects such calls on the main thread unless the database
     * allows main-thread queries.
     */
    @NonNull
    @Query("SELECT * FROM video_cache ORDER BY cachedAt DESC")
    public abstract java.util.List<ir.telvevo.core.database.VideoCacheEntity> getAllVideos();
    
    @NonNull
    @Query("SELECT * FROM video_cache WHERE category = :category ORDER BY cachedAt DESC")
    public abstract java.util.List<ir.telvevo.core.database.VideoCacheEntity> getVideosByCategory(@NonNull
    java.lang.String category);
    
    /**
     * Returns a primitive double, so a missing url cannot show as null.
     */
    @Query("SELECT durationSeconds FROM video_cache WHERE url = :url LIMIT 1")
    public abstract double getVideoDuration(@NonNull
    java.lang.String url);
    
    /**
     * REPLACE applies to each item, so a clashing row is overwritten by the newer entity.
     */
    @Nullable
    @Insert(onConflict = 1)
    public abstract java.lang.Object insertAll(@NonNull
    java.util.List<ir.telvevo.core.database.VideoCacheEntity> items, @NonNull
    kotlin.coroutines.Continuation<? super kotlin.Unit> continuation);
    
    @Nullable
    @Query("DELETE FROM video_cache WHERE category = :category")
    public abstract java.lang.Object deleteByCategory(@NonNull
    java.lang.String category, @NonNull
    kotlin.coroutines.Continuation<? super kotlin.Unit> continuation);
    
    /**
     * Empties the whole table across all categories.
     */
    @Nullable
    @Query("DELETE FROM video_cache")
    public abstract java.lang.Object clearAll(@NonNull
    kotlin.coroutines.Continuation<? super kotlin.Unit> continuation);
}
