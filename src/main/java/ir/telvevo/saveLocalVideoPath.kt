/*
 * Stores the saved video's absolute path in the database row matching the message's timestamp.
 */
package ir.telvevo

import android.content.Context
import ir.telvevo.core.database.AppDatabase
import java.io.File

suspend fun saveLocalVideoPath(context: Context, message: ChatMessage, dest: File) =
    AppDatabase.getInstance(context).chatMessageDao()
        .updateLocalVideoPath(message.timestamp, dest.absolutePath)
