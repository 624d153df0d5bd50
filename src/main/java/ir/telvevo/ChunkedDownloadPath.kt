package ir.telvevo

import android.content.Context

/**
 * After a chunked download completes, record its local file path on the message
 * identified by [timestamp].
 */
internal suspend fun recordChunkedDownloadPath(
    context: Context,
    timestamp: Long,
    targetFile: java.io.File
) {
    val db = ir.telvevo.core.database.AppDatabase.getInstance(context)
    // Same DAO call the generic-file download uses to record its finished path.
    db.chatMessageDao().updateLocalVideoPath(timestamp, targetFile.absolutePath)
}
