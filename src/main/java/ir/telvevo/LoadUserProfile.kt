package ir.telvevo

/**
 * Suspends on the DAO query, so it must run inside a coroutine.
 */
suspend fun ir.telvevo.core.database.AppDatabase.loadUserProfile() =
    userProfileDao().getUserProfile()
