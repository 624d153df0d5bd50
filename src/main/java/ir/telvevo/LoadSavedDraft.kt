/*
 * Reads the draft text stored under a mobile number; null if absent.
 */
package ir.telvevo

import ir.telvevo.core.database.DraftDao

internal suspend fun loadSavedDraft(draftDb: DraftDao, myMobile: String): String? =
    draftDb.getDraft(myMobile)?.text
