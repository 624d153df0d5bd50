/*
 * Reads the stored user profile and reports whether its role is admin or superadmin; a missing
 * profile, a null role or any thrown exception yields false.
 */
package ir.telvevo

import ir.telvevo.core.database.AppDatabase

internal suspend fun CallActivity.isAdminUser(): Boolean {
    return try {
        val profile = AppDatabase.getInstance(this@isAdminUser).userProfileDao().getUserProfile()
        val role = profile?.role
        role == "admin" || role == "superadmin"
    } catch (e: Exception) {
        false
    }
}
