/*
 * Returns the stored draft text for a peer, or null when no draft exists or the database lookup
 * throws.
 */
package ir.telvevo

import ir.telvevo.core.database.AppDatabase

internal suspend fun CallActivity.loadQuickDraftText(peer: String): String? =
    runCatching {
        AppDatabase.getInstance(this@loadQuickDraftText).draftDao().getDraft(peer)?.text
    }.getOrNull()
