/*
 * Reads the stored mobile number through the user profile DAO.
 */
package ir.telvevo

suspend fun ir.telvevo.core.database.AppDatabase.readMobileNumber() =
    userProfileDao().getMobileNumber()
