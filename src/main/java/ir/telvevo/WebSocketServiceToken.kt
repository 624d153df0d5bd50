/*
 * Clears the stored user token by writing null through the user-profile DAO.
 */
package ir.telvevo

import ir.telvevo.core.database.AppDatabase

suspend fun WebSocketService.refreshUserToken() {
    val ctx = applicationContext
    AppDatabase.getInstance(ctx).userProfileDao().updateToken(null)
}
