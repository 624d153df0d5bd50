/*
 * Fetches the mobile number from the user profile DAO, passing through any null result.
 */
package ir.telvevo

import ir.telvevo.core.database.AppDatabase

suspend fun getMyMobileNumber(db: AppDatabase): String? {
    return db.userProfileDao().getMobileNumber()
}
