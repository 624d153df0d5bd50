/*
 * Reads the profile mobile number from the singleton database for this activity.
 */
package ir.telvevo

private suspend fun CallActivity.readMyMobileNumber(): String? =
    ir.telvevo.core.database.AppDatabase.getInstance(this).userProfileDao().getMobileNumber()
