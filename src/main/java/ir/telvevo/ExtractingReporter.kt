/*
 * Fills the progress bar to 100 and sets the extracting step text.
 */
package ir.telvevo

class ExtractingReporter(
    private val onProgressUpdate: (progress: Int, step: String) -> Unit
) {
    suspend operator fun invoke() {
        onProgressUpdate(100, tr("update.extracting", "در حال استخراج"))
    }
}
