/*
 * Fetches a video message's preview image to a file, stores its path on the message's database
 * row, then shows the image and clears the downloading flag.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.runtime.MutableState
import ir.telvevo.core.database.AppDatabase
import java.io.File

/** Downloads the preview image of a video message and stores its local path. */
suspend fun downloadVideoPreview(
    fullUrl: String,
    dest: File,
    context: Context,
    message: ChatMessage,
    localImg: MutableState<File?>,
    cDownloading: MutableState<Boolean>,
) {
    val ok = downloadPreviewImage(fullUrl, dest)
    // When the download fails, a notice appears and the downloading flag is cleared, leaving
    // localImg unchanged.
    if (!ok) { ChatStatusBar.showTransient(tr("chat.e_photo_dl_error","خطا در دانلود عکس")); setDownloading(cDownloading,false); return }
    try {
        val dao = AppDatabase.getInstance(context).chatMessageDao()
        dao.updatePreviewLocalPath(message.messageId, dest.absolutePath)
    } catch (e: Exception) {}
    setLocalImage(localImg, dest)
    setDownloading(cDownloading,false)
}
