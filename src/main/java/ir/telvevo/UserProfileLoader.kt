package ir.telvevo

import ir.telvevo.core.database.AppDatabase

/**
 * May return null; queueCallSms treats that as a missing profile.
 */
suspend fun loadUserProfile(db: AppDatabase) =
    db.userProfileDao().getUserProfile()
