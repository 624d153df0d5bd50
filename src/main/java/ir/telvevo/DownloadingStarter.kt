/*
 * Resets the progress bar to 0 and sets the downloading step text.
 */
package ir.telvevo

class DownloadingStarter(
    private val onProgressUpdate: (progress: Int, step: String) -> Unit
) {
    suspend operator fun invoke() {
        onProgressUpdate(0, tr("update.downloading", "در حال دانلود"))
    }
}
