package ir.telvevo.chattranslate

import android.content.Context
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.network.ServerConfig

/** Whether the stored user profile belongs to an admin account. */
internal class ChatTranslateBarAskServer(val context: Context) {
    suspend operator fun invoke(): Boolean {
        val app = AppDatabase.getInstance(context)
        val profile = app.userProfileDao().getUserProfile()
        // With no stored profile, mobile and role are both null, and isAdminAccount decides the
        // result.
        return ServerConfig.isAdminAccount(profile?.mobile, profile?.role)
    }
}
