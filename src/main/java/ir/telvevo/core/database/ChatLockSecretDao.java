/*
 * Holds a chat-lock secret entity with keyless get, save and clear. observe() returns a Flow for
 * callers that collect it over time instead of reading once.
 */
package ir.telvevo.core.database;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface ChatLockSecretDao {
        Object clear(Continuation<? super Unit> continuation);

        Object get(Continuation<? super ChatLockSecretEntity> continuation);

        Flow observe();

        Object save(ChatLockSecretEntity chatLockSecretEntity, Continuation<? super Unit> continuation);
}
