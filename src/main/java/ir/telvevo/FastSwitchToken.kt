/*
 * Reads the stored token through the user profile DAO, and returns null instead of throwing if the
 * read fails.
 */
package ir.telvevo

import android.content.Context
import ir.telvevo.core.database.AppDatabase

suspend fun fastSwitchToken(context: Context): String? {
    return try {
        AppDatabase.getInstance(context).userProfileDao().getToken()
    } catch (e: Exception) {
        null
    }
}
