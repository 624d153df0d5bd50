/*
 * Keeps the given progress while labelling it as a dropped connection being retried.
 */
package ir.telvevo

internal class ReconnectingProgressAction(
    private val onProgressUpdate: (Int, String) -> Unit,
    private val progress: Int,
) {
    fun run() {
        onProgressUpdate(progress, tr("update.reconnecting", "اتصال قطع شد، تلاش مجدد..."))
    }
}
