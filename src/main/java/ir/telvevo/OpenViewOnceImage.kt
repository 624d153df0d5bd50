package ir.telvevo

import android.content.Context
import androidx.compose.runtime.MutableState
import ir.telvevo.core.database.authTokenBlocking
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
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
        val conn = URL(attachment.url).openConnection() as HttpURLConnection
        conn.connectTimeout = 10_000
        conn.readTimeout = 60_000
        conn.doInput = true
        val token = authTokenBlocking(context)
        if (token.isNotEmpty()) conn.setRequestProperty("Authorization", "Bearer $token")
        val responseCode = try { conn.responseCode } catch (e: Exception) { -1 }
        if (responseCode != HttpURLConnection.HTTP_OK) {
            try { conn.disconnect() } catch (e: Exception) {}
            withContext(Dispatchers.Main) {
                isLoading.value = false
                ChatStatusBar.showTransient(tr("chat.e_photo_dl_error", "خطا در دانلود عکس") + " ($responseCode)", error = true)
            }
            return
        }
        conn.inputStream.use { input -> FileOutputStream(encryptedFile).use { input.copyTo(it, 8192) } }
        try { conn.disconnect() } catch (e: Exception) {}
        val shown = File(cacheDir, "img_${message.timestamp}")
        shown.writeBytes(ViewOnceCrypto.decrypt(encryptedFile.readBytes(),
            ViewOnceCrypto.unb64(attachment.viewOnceKey), ViewOnceCrypto.unb64(attachment.viewOnceIv)))
        try { encryptedFile.delete() } catch (e: Exception) {}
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
