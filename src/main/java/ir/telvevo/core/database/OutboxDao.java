/*
 * Room access to the outbox_requests queue of stored requests. Rows are added with insert and read
 * in ascending id order with getAll, or singly by id. markFailure records a failed attempt, and
 * rows are removed by id or by dedupKey. count and observeCount both report the queue size.
 */
package ir.telvevo.core.database;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

@Dao
public interface OutboxDao {
    /**
     * REPLACE on conflict; the Long result is the row id Room reports for the stored item.
     */
    @Insert(onConflict = 1)
    @Nullable
    Object insert(@NonNull
    ir.telvevo.core.database.OutboxRequestEntity item, @NonNull
    kotlin.coroutines.Continuation<? super java.lang.Long> $completion);
    
    @Query("SELECT * FROM outbox_requests ORDER BY id ASC")
    @Nullable
    Object getAll(@NonNull
    kotlin.coroutines.Continuation<? super java.util.List<ir.telvevo.core.database.OutboxRequestEntity>> $completion);
    
    @Query("SELECT * FROM outbox_requests WHERE id = :id LIMIT 1")
    @Nullable
    Object getById(long id, @NonNull
    kotlin.coroutines.Continuation<? super ir.telvevo.core.database.OutboxRequestEntity> $completion);
    
    @Query("DELETE FROM outbox_requests WHERE id = :id")
    @Nullable
    Object delete(long id, @NonNull
    kotlin.coroutines.Continuation<? super kotlin.Unit> $completion);
    
    /**
     * Removes every row carrying the key, not just one.
     */
    @Query("DELETE FROM outbox_requests WHERE dedupKey = :dedupKey")
    @Nullable
    Object deleteByDedupKey(@NonNull
    java.lang.String dedupKey, @NonNull
    kotlin.coroutines.Continuation<? super kotlin.Unit> $completion);
    
    /**
     * The counter is raised inside SQL, so no read and write-back is needed. A null error stores
     * NULL in lastError, and an unknown id changes nothing.
     */
    @Query("UPDATE outbox_requests SET retryCount = retryCount + 1, lastError = :error WHERE id = :id")
    @Nullable
    Object markFailure(long id, @Nullable
    java.lang.String error, @NonNull
    kotlin.coroutines.Continuation<? super kotlin.Unit> $completion);
    
    @Query("SELECT COUNT(*) FROM outbox_requests")
    @Nullable
    Object count(@NonNull
    kotlin.coroutines.Continuation<? super java.lang.Integer> $completion);
    
    /**
     * Runs the same query as count, but as a flow that emits again whenever the table changes.
     */
    @Query("SELECT COUNT(*) FROM outbox_requests")
    @NonNull
    kotlinx.coroutines.flow.Flow<java.lang.Integer> observeCount();
}
