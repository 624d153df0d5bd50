/*
 * Keyless get, upsert and clear for BrushScheduleEntity, each awaited through a Continuation
 * rather than returned directly.
 */
package ir.telvevo.core.database;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface BrushScheduleDao {
        Object clear(Continuation<? super Unit> continuation);

        Object get(Continuation<? super BrushScheduleEntity> continuation);

        Object upsert(BrushScheduleEntity brushScheduleEntity, Continuation<? super Unit> continuation);
}
