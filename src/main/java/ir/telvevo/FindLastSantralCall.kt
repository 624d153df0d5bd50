package ir.telvevo

import android.content.Context
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.database.CallLogEntity

/** Newest outgoing record that already carries a santralId and a remote mobile. */
internal suspend fun findLastSantralCall(context: Context): CallLogEntity? {
    return try {
        // Scans at most 100 recent records; a match beyond them, or any error, yields null.
        AppDatabase.getInstance(context).callLogDao().getRecentCallsSync(100).firstOrNull {
            !it.isIncoming && !it.santralId.isNullOrBlank() && it.remoteMobile.isNotBlank()
        }
    } catch (e: Exception) {
        null
    }
}
