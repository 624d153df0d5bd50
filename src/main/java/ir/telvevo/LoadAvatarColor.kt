/*
 * Fetches the nullable avatar color stored for a mobile number.
 */
package ir.telvevo

import ir.telvevo.core.database.AppDatabase

internal suspend fun loadAvatarColor(db: AppDatabase, mobile: String): Int? =
    db.contactDao().getAvatarColor(mobile)
