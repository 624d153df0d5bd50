/*
 * Returns the stored mobile number, or an empty string if none exists or reading throws.
 */
package ir.telvevo

import android.content.Context
import ir.telvevo.core.database.AppDatabase

internal suspend fun loadMobileNumber(context: Context): String =
    try {
        AppDatabase.getInstance(context).userProfileDao().getMobileNumber().orEmpty()
    } catch (e: Exception) {
        ""
    }
