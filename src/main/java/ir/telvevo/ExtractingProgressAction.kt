/*
 * Reports extraction at 100 percent with the localized extracting label.
 */
package ir.telvevo

internal class ExtractingProgressAction(
    private val onProgressUpdate: (Int, String) -> Unit,
) {
    fun run() {
        onProgressUpdate(100, tr("update.extracting", "در حال استخراج"))
    }
}
