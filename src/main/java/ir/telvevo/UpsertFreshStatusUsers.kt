/*
 * Writes a fresh status list to Room along with the current mobile value, read at call time.
 */
package ir.telvevo

import androidx.compose.runtime.MutableState
import ir.telvevo.core.database.AppDatabase

suspend fun upsertFreshStatusUsers(
    database: AppDatabase,
    fresh: List<StatusUser>,
    myMobileState: MutableState<String>
) {
    upsertStatusUsersToDb(database, fresh, myMobileState.value)
}
