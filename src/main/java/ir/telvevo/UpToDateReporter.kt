/*
 * Tells the user they already have the latest version, clears progress and step text, and returns
 * the activity to IDLE.
 */
package ir.telvevo

class UpToDateReporter(
    private val activity: UpdateActivity,
    private val onProgressUpdate: (progress: Int, step: String) -> Unit
) {
    suspend operator fun invoke() {
        activity.showMessage(
            tr("update.up_to_date", "شما از آخرین نسخه استفاده می\u200cکنید")
        )
        onProgressUpdate(0, "")
        activity.updateState = UpdateActivity.UpdateState.IDLE
    }
}
