/*
 * Reattaches the screen to an APK download, calling startDownload only while the service state is
 * Downloading.
 */
package ir.telvevo

import android.util.Log

/**
 * اتصال دوباره به دانلود در صورت اجرا
 */
private suspend fun restartDownloadIfRunning(startDownload: () -> Unit) {
    val previousState = ApkDownloadService.state.value
    if (previousState is ApkDownloadService.Companion.State.Downloading) {
        Log.d("UpdateScreen", "♻️ دانلودِ در جریان پیدا شد — صفحه دوباره به آن وصل شد")
        startDownload()
    }
}
