/*
 * Addresses conversation rows by chat id for read, delete and upsert. getNameByChatId returns only
 * a String name, and getAll returns the full list.
 */
package ir.telvevo.core.database;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface ConversationDao {
        Object deleteByChatId(String chatId, Continuation<? super Unit> continuation);

        Object getAll(Continuation<? super List<ConversationEntity>> continuation);

        Object getByChatId(String chatId, Continuation<? super ConversationEntity> continuation);

        Object getNameByChatId(String chatId, Continuation<? super String> continuation);

        /**
         * Filters by peer rather than chat id, so it selects rows through a different column than
         * the rest of this interface.
         */
        Object updateDisplayNameByPeer(String peer, String displayName, Continuation<? super Unit> continuation);

        Object upsert(ConversationEntity conversationEntity, Continuation<? super Unit> continuation);
}
