/*
 * Resets progress to zero with the localized retrying label.
 */
package ir.telvevo

internal class RetryingProgressAction(
    private val onProgressUpdate: (Int, String) -> Unit,
) {
    fun run() {
        onProgressUpdate(0, tr("update.retrying_dots", "تلاش مجدد..."))
    }
}
