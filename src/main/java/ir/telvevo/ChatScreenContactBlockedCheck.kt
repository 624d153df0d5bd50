package ir.telvevo

import android.content.Context

/** Checks whether the current chat target is blocked. */
suspend fun chatScreenContactBlockedCheck(context: Context, usermobile: String): Boolean =
    try {
        // A missing contact and any database error both count as not blocked.
        ir.telvevo.core.database.AppDatabase.getInstance(context)
            .contactDao()
            .getContact(usermobile)
            ?.isBlocked ?: false
    } catch (_: Exception) {
        false
    }
