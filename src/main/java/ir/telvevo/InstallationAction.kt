/*
 * Shows the installing label at 100 percent, passes the APK, archive and extraction folder to the
 * activity's installer, then clears download state.
 */
package ir.telvevo

import java.io.File

internal class InstallationAction(
    private val onProgressUpdate: (Int, String) -> Unit,
    private val activity: UpdateActivity,
    private val apkFile: File,
    private val zipFile: File,
    private val extractDir: File,
) {
    fun run() {
        onProgressUpdate(100, tr("update.installing", "در حال نصب"))
        activity.installApk(apkFile, zipFile, extractDir)
        activity.clearDownloadState()
    }
}
