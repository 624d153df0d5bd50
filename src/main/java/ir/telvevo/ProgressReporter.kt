/*
 * Reports a progress value fixed at construction, with the downloading step text.
 */
package ir.telvevo

class ProgressReporter(
    private val onProgressUpdate: (progress: Int, step: String) -> Unit,
    private val progress: Int
) {
    suspend operator fun invoke() {
        onProgressUpdate(
            progress,
            tr("update.downloading", "در حال دانلود")
        )
    }
}
