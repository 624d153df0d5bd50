/*
 * Writes the music pair to the stored story only when a row with that id exists, and ignores any
 * exception.
 */
package ir.telvevo

import android.content.Context
import ir.telvevo.core.database.AppDatabase

suspend fun updateMusicMeta(context: Context, currentStatus: StatusItem, m: Pair<String, String>) {
    try {
        val db = AppDatabase.getInstance(context).storyDao()
        db.getById(currentStatus.id)?.let {
            db.updateMusicInfo(currentStatus.id, m.first, m.second)
        }
    } catch (e: Exception) {}
}
