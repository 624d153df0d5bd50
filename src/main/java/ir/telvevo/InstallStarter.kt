/*
 * Shows full progress with the installing step text, then asks the activity to install the given
 * APK file.
 */
package ir.telvevo

import java.io.File

class InstallStarter(
    private val onProgressUpdate: (progress: Int, step: String) -> Unit,
    private val activity: UpdateActivity,
    private val apkFile: File
) {
    suspend operator fun invoke() {
        onProgressUpdate(100, tr("update.installing", "در حال نصب"))
        activity.installApkDirect(apkFile)
    }
}
