/*
 * Reports extraction as complete, 100 percent, through the progress callback with the extracting
 * label.
 */
package ir.telvevo

internal class ExtractingProgressAltAction(
    private val onProgressUpdate: (Int, String) -> Unit,
) {
    fun run() {
        onProgressUpdate(100, tr("update.extracting", "در حال استخراج"))
    }
}
