/*
 * Reports whether the stored user profile has the role "admin", treating a missing profile or any
 * exception from the database lookup as not an admin.
 */
package ir.telvevo

import android.content.Context

import ir.telvevo.core.database.AppDatabase

internal class AdminRoleChecker(private val context: Context) {

    suspend fun isAdmin(): Boolean {
        return try {
            val db = AppDatabase.getInstance(context)
            val userProfile = db.userProfileDao().getUserProfile()
            userProfile?.role == "admin"
        } catch (e: Exception) {
            false
        }
    }
}
