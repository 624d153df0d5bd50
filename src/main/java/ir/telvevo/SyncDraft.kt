/*
 * Mirrors the message text into the draft table: non-empty text is upserted under the mobile
 * number, and empty text deletes the draft.
 */
package ir.telvevo

import androidx.compose.runtime.MutableState

import ir.telvevo.core.database.DraftDao
import ir.telvevo.core.database.DraftEntity

internal suspend fun syncDraft(draftDb: DraftDao, myMobile: String, messageText: MutableState<String>) {
    if (messageText.value.isNotEmpty()) {
        draftDb.upsertDraft(DraftEntity(myMobile, messageText.value))
    } else {
        draftDb.deleteDraft(myMobile)
    }
}
