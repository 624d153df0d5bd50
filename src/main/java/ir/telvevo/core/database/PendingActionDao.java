/*
 * Room access to pending_actions, read oldest first because getAll orders by createdAt ascending.
 * Actions are removed one at a time by id, or all at once with deleteAll.
 */
package ir.telvevo.core.database;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

@Dao
public interface PendingActionDao {
    /**
     * REPLACE, so a clashing row is overwritten. Returns the row id of the stored action.
     */
    @Insert(onConflict = 1)
    @Nullable
    Object insert(@NonNull
    ir.telvevo.core.database.PendingActionEntity action, @NonNull
    kotlin.coroutines.Continuation<? super java.lang.Long> $completion);
    
    /**
     * Rows that share a createdAt value come back in an order SQL leaves unset.
     */
    @Query("SELECT * FROM pending_actions ORDER BY createdAt ASC")
    @Nullable
    Object getAll(@NonNull
    kotlin.coroutines.Continuation<? super java.util.List<ir.telvevo.core.database.PendingActionEntity>> $completion);
    
    /**
     * An id with no row deletes nothing.
     */
    @Query("DELETE FROM pending_actions WHERE id = :id")
    @Nullable
    Object delete(long id, @NonNull
    kotlin.coroutines.Continuation<? super kotlin.Unit> $completion);
    
    @Query("DELETE FROM pending_actions")
    @Nullable
    Object deleteAll(@NonNull
    kotlin.coroutines.Continuation<? super kotlin.Unit> $completion);
}
