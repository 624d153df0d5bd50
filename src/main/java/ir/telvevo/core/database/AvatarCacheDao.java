/*
 * Keeps a keyed cache of avatar entries. get and delete work by string key, upsert writes a whole
 * entity, and touch writes a new timestamp for a key without supplying an entity.
 */
package ir.telvevo.core.database;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface AvatarCacheDao {
        Object delete(String key, Continuation<? super Unit> continuation);

        Object get(String key, Continuation<? super AvatarCacheEntity> continuation);

        Object touch(String key, long timestamp, Continuation<? super Unit> continuation);

        Object upsert(AvatarCacheEntity avatarCacheEntity, Continuation<? super Unit> continuation);
}
