package ir.telvevo

import android.content.Context
import androidx.compose.runtime.MutableState
import java.io.File
import java.net.HttpURLConnection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Opens a view-once photo as openViewOnceVideo opens a video: the sealed file is downloaded,
 * decrypted with the message's key into the cache and handed to the bubble through [imageFile];
 * closing it runs clearViewOnceImage, which deletes the copy and marks the message opened.
 */
internal suspend fun openViewOnceImage(
    context: Context,
    message: ChatMessage,
    attachment: ChatFileAttachment,
    isLoading: MutableState<Boolean>,
    imageFile: MutableState<File?>,
) {
    try {
        val cacheDir = File(context.cacheDir, "vo_view").apply { mkdirs() }
        val encryptedFile = File(cacheDir, "enc_i_${message.timestamp}")
        val shown = File(cacheDir, "img_${message.timestamp}")
        val responseCode = fetchViewOnceFile(context, attachment, encryptedFile, shown)
        if (responseCode != HttpURLConnection.HTTP_OK) {
            withContext(Dispatchers.Main) {
                isLoading.value = false
                ChatStatusBar.showTransient(tr("chat.e_photo_dl_error", "خطا در دانلود عکس") + " ($responseCode)", error = true)
            }
            return
        }
        withContext(Dispatchers.Main) {
            isLoading.value = false
            imageFile.value = shown
        }
    } catch (e: Exception) {
        android.util.Log.e("ViewOnce", "❌ بازکردنِ عکسِ یک‌بار‌نما شکست خورد: ${e.message}", e)
        withContext(Dispatchers.Main) {
            isLoading.value = false
            ChatStatusBar.showTransient(tr("chat.e_photo_open_error", "خطا در بازکردنِ عکس"), error = true)
        }
    }
}
