/*
 * Keyless get, upsert and clear for BanooScheduleEntity, each awaited through a Continuation
 * rather than returned directly.
 */
package ir.telvevo.core.database;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface BanooScheduleDao {
        Object clear(Continuation<? super Unit> continuation);

        Object get(Continuation<? super BanooScheduleEntity> continuation);

        Object upsert(BanooScheduleEntity banooScheduleEntity, Continuation<? super Unit> continuation);
}
