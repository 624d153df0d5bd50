/*
 * Saves a scroll position for each chat id. get reads the entity for an id, upsert writes it, and
 * delete removes it.
 */
package ir.telvevo.core.database;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface ChatScrollPositionDao {
        Object delete(String chatId, Continuation<? super Unit> continuation);

        Object get(String chatId, Continuation<? super ChatScrollPositionEntity> continuation);

        Object upsert(ChatScrollPositionEntity chatScrollPositionEntity, Continuation<? super Unit> continuation);
}
