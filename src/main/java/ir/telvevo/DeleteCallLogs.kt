/*
 * Deletes the call-log rows with the given ids in a single DAO call.
 */
package ir.telvevo

import ir.telvevo.core.database.AppDatabase

private suspend fun deleteCallLogs(
    db: AppDatabase,
    ids: List<Long>
) {
    db.callLogDao().deleteCalls(ids)
}
