/*
 * Reports a failed download with an error message that has the failure reason appended, then
 * resets progress and returns the activity to IDLE.
 */
package ir.telvevo

class DownloadFailedReporter(
    private val end: ApkDownloadService.Companion.State,
    private val activity: UpdateActivity,
    private val onProgressUpdate: (progress: Int, step: String) -> Unit
) {
    suspend operator fun invoke() {
        // Any state other than Failed gives an empty reason, so only the base message is shown.
        val reason = (end as? ApkDownloadService.Companion.State.Failed)?.reason ?: ""
        activity.showError(
            tr("update.download_failed", "دانلود ناموفق بود — لطفاً دوباره تلاش کنید") +
            if (reason.isNotEmpty()) "\n$reason" else ""
        )
        onProgressUpdate(0, "")
        activity.updateState = UpdateActivity.UpdateState.IDLE
    }
}
