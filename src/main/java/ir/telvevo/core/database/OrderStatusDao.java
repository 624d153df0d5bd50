/*
 * Room access to the order_status table, where each row is found by its orderId. Each method that
 * takes a Continuation is a suspend call and must be awaited from a coroutine. insertOrderStatus
 * writes a whole row, and updateOrderStatus rewrites the status columns of a row that already
 * exists.
 */
package ir.telvevo.core.database;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

@Dao
public interface OrderStatusDao {
    /**
     * LIMIT 1 yields at most one row for the id.
     */
    @Query("SELECT * FROM order_status WHERE orderId = :id LIMIT 1")
    @Nullable
    Object getOrderStatus(@NonNull
    java.lang.String id, @NonNull
    kotlin.coroutines.Continuation<? super ir.telvevo.core.database.OrderStatusEntity> $completion);
    
    /**
     * onConflict 1 is Room's REPLACE, so a row clashing with the entity is dropped and the new one
     * is stored.
     */
    @Insert(onConflict = 1)
    @Nullable
    Object insertOrderStatus(@NonNull
    ir.telvevo.core.database.OrderStatusEntity entity, @NonNull
    kotlin.coroutines.Continuation<? super kotlin.Unit> $completion);
    
    /**
     * This is an UPDATE only, so an orderId with no row writes nothing; create rows with
     * insertOrderStatus. All seven columns are overwritten together.
     */
    @Query("UPDATE order_status SET latestStatus = :status, progress = :progress, hasTrackingCode = :hasTracking, isPaid = :isPaid, isCancelled = :isCancelled, isCompleted = :isCompleted, statusCode = :statusCode WHERE orderId = :orderId")
    @Nullable
    Object updateOrderStatus(@NonNull
    java.lang.String orderId, @NonNull
    java.lang.String status, float progress, boolean hasTracking, boolean isPaid, boolean isCancelled, boolean isCompleted, int statusCode, @NonNull
    kotlin.coroutines.Continuation<? super kotlin.Unit> $completion);
    
    @Query("DELETE FROM order_status WHERE orderId = :id")
    @Nullable
    Object deleteOrderStatus(@NonNull
    java.lang.String id, @NonNull
    kotlin.coroutines.Continuation<? super kotlin.Unit> $completion);
    
    @Query("DELETE FROM order_status")
    @Nullable
    Object deleteAllOrderStatus(@NonNull
    kotlin.coroutines.Continuation<? super kotlin.Unit> $completion);
}
