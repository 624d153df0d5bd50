package ir.telvevo

import android.content.Context

import ir.telvevo.core.database.AppDatabase

import java.io.File

// Persist the downloaded local file path back onto the message row.
private suspend fun updateLocalVideoPath(context: Context, item: SharedMediaItem, dest: File) {
    // Any failure, including a missing database or row, is swallowed, so callers never see an
    // exception.
    try {
        val dao = AppDatabase.getInstance(context).chatMessageDao()
        // The row is keyed by timestamp.
        dao.updateLocalVideoPath(item.timestamp, dest.absolutePath)
    } catch (_: Exception) { /* best-effort */ }
}
