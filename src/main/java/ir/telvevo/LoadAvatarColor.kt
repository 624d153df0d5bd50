package ir.telvevo

import ir.telvevo.core.database.AppDatabase

/**
 * The result is nullable, so callers must supply their own default color.
 */
internal suspend fun loadAvatarColor(db: AppDatabase, mobile: String): String? =
    db.contactDao().getAvatarColor(mobile)
