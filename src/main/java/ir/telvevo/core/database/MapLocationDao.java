/*
 * Handles map locations in bulk with insertAll, getAll, getAllIds, deleteByIds and deleteAll.
 * Reading only the ids and then deleting by a list of ids lets callers remove selected rows
 * without loading whole entities.
 */
package ir.telvevo.core.database;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface MapLocationDao {
        Object deleteAll(Continuation<? super Unit> continuation);

        /**
         * Takes a list of string ids, such as those returned by getAllIds.
         */
        Object deleteByIds(List<String> list, Continuation<? super Unit> continuation);

        Object getAll(Continuation<? super List<MapLocationEntity>> continuation);

        Object getAllIds(Continuation<? super List<String>> continuation);

        Object insertAll(List<MapLocationEntity> list, Continuation<? super Unit> continuation);
}
