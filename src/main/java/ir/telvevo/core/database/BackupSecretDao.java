/*
 * Stores a backup secret with get, save and clear. None of them takes a key, so each call works on
 * the table as a whole.
 */
package ir.telvevo.core.database;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface BackupSecretDao {
        Object clear(Continuation<? super Unit> continuation);

        Object get(Continuation<? super BackupSecretEntity> continuation);

        Object save(BackupSecretEntity backupSecretEntity, Continuation<? super Unit> continuation);
}
