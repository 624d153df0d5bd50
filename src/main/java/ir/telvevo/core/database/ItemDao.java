/*
 * Basic create, read, update and delete for Item. Items are read one at a time by int id, or all
 * at once as a Flow.
 */
package ir.telvevo.core.database;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface ItemDao {
        Object deleteItem(Item item, Continuation<? super Unit> continuation);

        Flow getAllItems();

        Object getItemById(int id, Continuation<? super Item> continuation);

        Object insertItem(Item item, Continuation<? super Unit> continuation);

        Object updateItem(Item item, Continuation<? super Unit> continuation);
}
