/*
 * Reports a failed update check by showing an error, clearing the progress bar and step text, and
 * returning the activity to IDLE.
 */
package ir.telvevo

class CheckFailedReporter(
    private val activity: UpdateActivity,
    private val onProgressUpdate: (progress: Int, step: String) -> Unit
) {
    suspend operator fun invoke() {
        activity.showError(
            tr("update.check_failed", "بروزرسانی بررسی نشد — لطفاً دوباره تلاش کنید")
        )
        onProgressUpdate(0, "")
        activity.updateState = UpdateActivity.UpdateState.IDLE
    }
}
