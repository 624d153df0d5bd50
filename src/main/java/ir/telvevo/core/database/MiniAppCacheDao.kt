package ir.telvevo.core.database

import kotlinx.coroutines.flow.Flow

interface MiniAppCacheDao {

    fun allFlow(): Flow<List<MiniAppCacheEntity>>

    suspend fun upsertAll(entities: List<MiniAppCacheEntity>)

    suspend fun clearAll()

    suspend fun deleteMissing(urls: List<String>)

    /**
     * Afterwards the cache holds exactly the given entries, keyed by url.
     */
    suspend fun replaceAll(list: List<MiniAppCacheEntity>) {
        // Nothing to keep: drop every cached row.
        if (list.isEmpty()) {
            clearAll()
            return
        }
        // Upserting first means every listed url exists before rows outside the list are deleted.
        upsertAll(list)
        // Remove cached rows whose url is no longer in the list.
        val urls = list.map { it.url }
        deleteMissing(urls)
    }
}
