package ir.telvevo

import ir.telvevo.core.database.AppDatabase

/** وضعیت‌های ذخیره‌شده در Room را می‌سازد. */
suspend fun loadCachedStatusUsers(database: AppDatabase): List<StatusUser> =
    buildStatusUsersFromDb(database)
