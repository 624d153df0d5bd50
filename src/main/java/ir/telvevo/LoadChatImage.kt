/*
 * Shows an image that is already stored locally: finds its file and decodes a bitmap on the IO
 * dispatcher, then publishes the bitmap, file and downloaded flag on the main dispatcher.
 */
package ir.telvevo

import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import androidx.compose.runtime.MutableState
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun loadChatImage(
    context: Context,
    url: String,
    localPath: String,
    fileName: String,
    thumbnail: MutableState<Bitmap?>,
    imageFile: MutableState<File?>,
    isDownloaded: MutableState<Boolean>,
) = withContext(Dispatchers.IO) {
    try {
        // A null result means there is no local file, so the function returns without changing any
        // state.
        val fileToLoad = chatImageLocalFile(context, url, localPath, fileName) ?: return@withContext

        // بارگذاری optimized
        val bitmap = decodeSampledBitmapFromFile(fileToLoad.absolutePath, 1280) ?: return@withContext

        withContext(Dispatchers.Main) {
            thumbnail.value = bitmap
            imageFile.value = fileToLoad
            isDownloaded.value = true
        }
    } catch (e: Exception) {
        // Any exception is only logged, and every state value keeps its previous value.
        Log.e("ImageDownloader", "خطا در بارگذاری تصویر: ${e.message}")
    }
}
