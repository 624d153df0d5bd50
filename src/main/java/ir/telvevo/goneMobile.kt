package ir.telvevo

import android.content.Context
import ir.telvevo.core.database.AppDatabase

/**
 * Clears the stored token and returns the profile's mobile number,
 * or an empty string when there is none.
 */
internal suspend fun goneMobile(context: Context): String {
    val dao = AppDatabase.getInstance(context).userProfileDao()
    // A missing profile or a null mobile gives an empty string, which logout treats as no account
    // to remove.
    val mobile = dao.getUserProfile()?.mobile ?: ""
    // Clear the stored token
    dao.updateToken(null)
    return mobile
}
