package ir.telvevo

import android.content.Context
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.network.ServerConfig

internal suspend fun isCurrentUserAdmin(context: Context): Boolean {
    val db = AppDatabase.getInstance(context)
    val profile = db.userProfileDao().getUserProfile()
    // No stored profile yields false, since null == true is false.
    return profile?.let { ServerConfig.isAdminAccount(it.mobile, it.role) } == true
}
