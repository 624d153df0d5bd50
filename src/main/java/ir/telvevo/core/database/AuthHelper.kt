package ir.telvevo.core.database

import android.content.Context
import kotlinx.coroutines.runBlocking

/**
 * Reads the current auth token from Room, or an empty string if none is stored.
 */
suspend fun authToken(context: Context): String {
    // A null token from the DAO becomes an empty string, so callers never get null.
    return AppDatabase.getInstance(context).userProfileDao().getToken() ?: ""
}

/** Blocking counterpart for call sites that cannot be suspend functions. */
fun authTokenBlocking(context: Context): String = runBlocking {
    authToken(context)
}
