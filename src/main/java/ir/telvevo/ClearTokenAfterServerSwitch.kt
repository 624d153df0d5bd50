/*
 * Sets the stored user profile token to null through the profile DAO.
 */
package ir.telvevo

import android.content.Context
import ir.telvevo.core.database.AppDatabase

suspend fun clearTokenAfterServerSwitch(context: Context) {
    AppDatabase.getInstance(context).userProfileDao().updateToken(null)
}
