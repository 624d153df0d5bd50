package ir.telvevo

import androidx.compose.runtime.MutableState

import ir.telvevo.core.database.DraftDao
import ir.telvevo.core.database.DraftEntity

private suspend fun syncDraft(draftDb: DraftDao, myMobile: String, messageText: MutableState<String>) {
    // An empty text deletes the draft row instead of storing an empty draft.
    if (chatBottomBarMessageText(messageText).isNotEmpty()) {
        draftDb.upsertDraft(DraftEntity(myMobile, chatBottomBarMessageText(messageText)))
    } else {
        draftDb.deleteDraft(myMobile)
    }
}
