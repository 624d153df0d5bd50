/*
 * Caches recent call-log rows in memory and reloads them from the database at most once per 20
 * seconds, behind a mutex. getById only exposes the id map built by the last get, so it stays
 * empty until get has run.
 */
package ir.telvevo

import android.content.Context
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.database.CallLogEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext

object SantralCallIndex {
    /**
     * Zero makes the first get always reload.
     */
    @Volatile private var loadedAt = 0L
    @Volatile private var calls: List<CallLogEntity> = emptyList()
    @Volatile private var byId: Map<String, CallLogEntity> = emptyMap()
    private val lock = Mutex()

    private suspend inline fun <T> withLockCompat(mutex: Mutex, function: () -> T): T {
        mutex.lock()
        try {
            return function()
        } finally {
            mutex.unlock()
        }
    }

    suspend fun get(context: Context): List<CallLogEntity> {
        if (System.currentTimeMillis() - loadedAt < 20_000L) return calls
        return withLockCompat(lock) {
            // Another caller may have refreshed the cache while we waited for the lock.
            if (System.currentTimeMillis() - loadedAt < 20_000L) return@withLockCompat calls
            val all = withContext(Dispatchers.IO) {
                try {
                    AppDatabase.getInstance(context).callLogDao().getRecentCallsSync(500)
                } catch (e: Exception) {
                    // A failed query caches an empty result for the next 20 seconds.
                    emptyList()
                }
            }
            // Indexes every loaded row with a non-blank callId, including rows the santral filter
            // below drops.
            byId = all.filter { it.callId.isNotBlank() }.associateBy { it.callId }
            calls = all.filter { !it.santralId.isNullOrBlank() }
            loadedAt = System.currentTimeMillis()
            calls
        }
    }

    fun getById(): Map<String, CallLogEntity> = byId
}
