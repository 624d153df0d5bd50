/*
 * Keys message drafts by chat id. It can upsert, read or delete one draft, snapshot all drafts for
 * backup, observe them through a Flow, or delete them all.
 */
package ir.telvevo.core.database;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface DraftDao {
        Object deleteAllDrafts(Continuation<? super Unit> continuation);

        Object deleteDraft(String chatId, Continuation<? super Unit> continuation);

        Object getAllDraftsForBackup(Continuation<? super List<DraftEntity>> continuation);

        Object getDraft(String chatId, Continuation<? super DraftEntity> continuation);

        /**
         * A Flow for live observers; getAllDraftsForBackup is the one-off read of the same set.
         */
        Flow observeAllDrafts();

        Object upsertDraft(DraftEntity draftEntity, Continuation<? super Unit> continuation);
}
