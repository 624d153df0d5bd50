/*
 * Passes a download percentage to the progress callback with the localized downloading label.
 */
package ir.telvevo

internal class DownloadingProgressAction(
    private val onProgressUpdate: (Int, String) -> Unit,
    private val progress: Int,
) {
    fun run() {
        onProgressUpdate(progress, tr("update.downloading", "در حال دانلود"))
    }
}
