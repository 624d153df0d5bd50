package ir.telvevo

import ir.telvevo.core.database.AppDatabase

/** آخرین وضعیت را از Room می‌خواند. */
suspend fun loadMergedStatusUsers(database: AppDatabase): List<StatusUser> =
    buildStatusUsersFromDb(database)
