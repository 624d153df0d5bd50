/*
 * Fills a Compose bitmap state with a message thumbnail keyed by timestamp. It prefers a cached
 * JPEG in ChatFilePaths.receivedThumbs and otherwise writes one from the message's base64 string.
 * Bitmaps are posted to the state on the Main dispatcher, and the file path is saved back through
 * the chat message DAO.
 */
package ir.telvevo

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import androidx.compose.runtime.MutableState
import ir.telvevo.core.database.AppDatabase
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** بارگذاری thumbnail از فایل ذخیره‌شده یا از base64 پیام. */
suspend fun downloadThumb(
    context: Context,
    timestamp: Long,
    thumbPath: String,
    thumb: String,
    thumbFileBitmap: MutableState<Bitmap?>
) {
    // Any exception, such as bad base64 or a failed write or DB call, is swallowed, so the state
    // may stay unset.
    try {
        val receivedDir = ChatFilePaths.receivedThumbs(context)
        val thumbFile = File(receivedDir, "$timestamp.jpg")
        // A zero-length file counts as missing, so an empty leftover is overwritten from base64
        // when a thumb string exists.
        if (thumbFile.exists() && thumbFile.length() > 0) {
            val bmp = android.graphics.BitmapFactory.decodeFile(thumbFile.absolutePath)
            withContext(Dispatchers.Main) {
                showThumbFromFile(thumbFileBitmap, bmp)
            }
            // Skips the DB write when the stored path already equals this file's path.
            if (thumbPath != thumbFile.absolutePath) {
                AppDatabase.getInstance(context)
                    .chatMessageDao()
                    .updateThumbPath(timestamp, thumbFile.absolutePath)
            }
        } else if (thumb.isNotBlank()) {
            // decodeFile returns null for undecodable bytes, and that null is still posted to the
            // state.
            thumbFile.writeBytes(Base64.decode(thumb, Base64.DEFAULT))
            val bmp = BitmapFactory.decodeFile(thumbFile.absolutePath)
            withContext(Dispatchers.Main) {
                showThumbFromBase64(thumbFileBitmap, bmp)
            }
            AppDatabase.getInstance(context)
                .chatMessageDao()
                .updateThumbPath(timestamp, thumbFile.absolutePath)
        }
    } catch (_: Exception) {}
}
