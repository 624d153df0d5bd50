/*
 * Caches link previews keyed by url, with one get and one insert.
 */
package ir.telvevo.core.database;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface LinkPreviewDao {
        Object get(String url, Continuation<? super LinkPreviewEntity> continuation);

        Object insert(LinkPreviewEntity linkPreviewEntity, Continuation<? super Unit> continuation);
}
