/*
 * Stores orders tied to restaurants. Insert, update and delete work on whole entities. Flows list
 * all orders, or orders filtered by restaurant id, restaurant unique id or invoice number. Suspend
 * calls return counts, sales totals, the last invoice number, and the order for an item id.
 */
package ir.telvevo.core.database;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface OrderDao {
    Object deleteOrder(OrderEntity orderEntity, Continuation<? super Unit> continuation);

    Flow getAllOrders();

    /**
     * Invoice numbers are stored as text, the same type getOrdersByInvoiceNumber takes.
     */
    Object getLastInvoiceNumber(String restaurantId, Continuation<? super String> continuation);

    /**
     * Looks up by item id and returns a single OrderEntity.
     */
    Object getOrderByItemId(String itemId, Continuation<? super OrderEntity> continuation);

    Object getOrderCount(Continuation<? super Integer> continuation);

    Object getOrderCountByRestaurantId(String restaurantId, Continuation<? super Integer> continuation);

    Flow getOrdersByInvoiceNumber(String invoiceNumber);

    /**
     * Filters on restaurantId, while getOrdersByRestaurantUniqueId filters on a different
     * identifier, so pass the one that matches the method.
     */
    Flow getOrdersByRestaurant(String restaurantId);

    Flow getOrdersByRestaurantUniqueId(String restaurantUniqueId);

    /**
     * The total comes back as a Long, so summed amounts are not held to int range.
     */
    Object getTotalSalesByRestaurantId(String restaurantId, Continuation<? super Long> continuation);

    Object insert(OrderEntity orderEntity, Continuation<? super Unit> continuation);

    Object updateOrder(OrderEntity orderEntity, Continuation<? super Unit> continuation);

    /**
     * Changes the date and time by order id, both as strings, without needing the full entity that
     * updateOrder requires.
     */
    Object updateOrderDateTime(String orderId, String date, String time, Continuation<? super Unit> continuation);
}
