/*
 * Reports a finished download on the main thread. It marks the item downloaded, clears the
 * downloading flag, publishes the file and its duration to Compose state, and shows a transient
 * success status.
 */
package ir.telvevo

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun showDownloadSuccess(
    file: File,
    duration: Int,
    isDownloaded: androidx.compose.runtime.MutableState<Boolean>,
    isDownloading: androidx.compose.runtime.MutableState<Boolean>,
    audioFile: androidx.compose.runtime.MutableState<java.io.File?>,
    audioDuration: androidx.compose.runtime.MutableState<Int>
) {
    // All four state writes happen together on Main, before the status is shown.
    withContext(Dispatchers.Main) {
        isDownloaded.value = true
        isDownloading.value = false
        audioFile.value = file
        audioDuration.value = duration
        ChatStatusBar.showTransient(
            tr("chat.c_download_success", "دانلود با موفقیت انجام شد")
        )
    }
}
