/*
 * Finishes an image download: on failure it only clears the downloading flag; on success it stores
 * the file path, decodes a downsampled bitmap and publishes it on the main dispatcher.
 */
package ir.telvevo

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import ir.telvevo.core.database.AppDatabase
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun saveDownloadedImage(
    ok: Boolean,
    context: Context,
    timestamp: Long,
    dest: File,
    thumbnail: MutableState<Bitmap?>,
    imageFile: MutableState<File?>,
    isDownloaded: MutableState<Boolean>,
    isDownloading: MutableState<Boolean>,
) {
    if (!ok) {
        withContext(Dispatchers.Main) { isDownloading.value = false }
        return
    }
    // Errors from the database update are ignored, so the image can still be shown.
    try {
        AppDatabase.getInstance(context).chatMessageDao()
            .updateLocalVideoPath(timestamp, dest.absolutePath)
    } catch (e: Exception) {
    }
    val bmp = try {
        decodeSampledBitmapFromFile(dest.absolutePath, 1280)
    } catch (e: Exception) {
        null
    }
    withContext(Dispatchers.Main) {
        if (bmp != null) {
            thumbnail.value = bmp
            imageFile.value = dest
            isDownloaded.value = true
        }
        // Cleared even when decoding failed, so an unreadable file ends the download without
        // marking it downloaded.
        isDownloading.value = false
    }
}
