/*
 * Finishes handling a downloaded voice file. It measures the file's length with MediaPlayer, then
 * stores its metadata in the database and an in-memory cache and links the chat row to the file.
 * Finally, on the main thread, it publishes the file and duration to Compose state and shows a
 * status. Failures while measuring or saving never stop the success path.
 */
package ir.telvevo

import android.util.Log

import ir.telvevo.core.database.AppDatabase

import java.io.File
import java.util.UUID

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun downloadVoiceMessageWork(
    file: File,
    message: ChatMessage,
    fileName: String,
    voiceMessageDao: ir.telvevo.core.database.VoiceMessageDao,
    context: android.content.Context,
    isDownloaded: androidx.compose.runtime.MutableState<Boolean>,
    isDownloading: androidx.compose.runtime.MutableState<Boolean>,
    audioFile: androidx.compose.runtime.MutableState<java.io.File?>,
    audioDuration: androidx.compose.runtime.MutableState<Int>
) {
    // Calculate duration
    val duration = try {
        // This player exists only to read the duration in milliseconds, and finally releases it
        // even if prepare throws.
        val mp = android.media.MediaPlayer()
        try {
            mp.setDataSource(file.absolutePath)
            mp.prepare()
            mp.duration
        } finally {
            mp.release()
        }
    } catch (e: Exception) {
        Log.e("AudioPlayer", "خطا در محاسبه مدت", e)
        // An unreadable file gets a duration of 0, which is still saved and published.
        0
    }

    try {
        // Save metadata to db; failures here are only logged
        try {
            // senderId is a fresh random UUID on every call rather than anything taken from the
            // message, and the record is keyed by the message content as its url.
            val newEntity = ir.telvevo.core.database.VoiceMessageEntity(
                url = message.content,
                name = fileName,
                localPath = file.absolutePath,
                durationMs = duration,
                isDownloaded = true,
                title = "Voice Message",
                timestamp = message.timestamp,
                senderId = UUID.randomUUID().toString(),
                sender_mobile = message.senderMobile,
                sender_name = message.senderName,
                senderName = message.senderName,
                mobile = message.senderMobile
            )
            voiceMessageDao.insertVoice(newEntity)
            // The cache entry is keyed by the same url as the inserted row.
            ir.telvevo.core.database.VoiceMetaCache.put(newEntity.url, newEntity)
            // The chat row is found by the message timestamp, and its local path field is set to
            // this audio file.
            AppDatabase.getInstance(context).chatMessageDao().updateLocalVideoPath(message.timestamp, file.absolutePath)
        } catch(e: Exception) {
            Log.e("AudioPlayer", "Error saving to db", e)
        }

        withContext(Dispatchers.Main) {
            isDownloaded.value = true
            isDownloading.value = false
            audioFile.value = file
            audioDuration.value = duration
            ChatStatusBar.showTransient(
                tr("chat.c_download_success", "دانلود با موفقیت انجام شد")
            )
        }
    } catch (e: Exception) {
        // This is reached only when the main-thread update above throws, because database errors
        // are already caught and logged.
        Log.e("AudioPlayer", "post-download error: ${e.message}", e)
        withContext(Dispatchers.Main) {
            isDownloading.value = false
            ChatStatusBar.showTransient(
                tr("chat.c_processing_error", "خطا در پردازش: %s").replace("%s", e.message.toString()),
                error = true
            )
        }
    }
}
