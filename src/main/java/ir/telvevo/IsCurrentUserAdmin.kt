/*
 * Reports whether the locally stored user profile is an admin account, as ServerConfig decides
 * from its mobile and role.
 */
package ir.telvevo

import android.content.Context
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.network.ServerConfig

internal suspend fun isCurrentUserAdmin(context: Context): Boolean {
        val db = AppDatabase.getInstance(context)
        val profile = db.userProfileDao().getUserProfile()
        // When no profile is stored, the result is false rather than null.
        return profile?.let { 
            ServerConfig.isAdminAccount(it.mobile, it.role) 
        } ?: false
    }
