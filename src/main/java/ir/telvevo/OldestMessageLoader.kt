/*
 * Fetches the oldest stored message for one chat key from the app database.
 */
package ir.telvevo

import android.content.Context
import ir.telvevo.core.database.AppDatabase

private suspend fun oldestMessageLoader(
    context: Context,
    dbKey: String
) = AppDatabase.getInstance(context).chatMessageDao().getOldestMessageForChat(dbKey)
