/*
 * Passes a Downloading state's percent to the progress callback with the downloading step text;
 * the cast throws if any other state is given.
 */
package ir.telvevo

class DownloadProgressReporter(
    private val onProgressUpdate: (progress: Int, step: String) -> Unit,
    private val state: ApkDownloadService.Companion.State
) {
    suspend operator fun invoke() {
        onProgressUpdate(
            (state as ApkDownloadService.Companion.State.Downloading).percent,
            tr("update.downloading", "در حال دانلود")
        )
    }
}
