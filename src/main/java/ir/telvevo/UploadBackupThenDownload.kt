/*
 * Uploads a backup, then either shows its error or starts the download. Results reach the UI
 * through Compose MutableState holders that the caller passes in.
 */
package ir.telvevo

import android.content.Context

import androidx.compose.runtime.MutableState

class UploadBackupThenDownload(
    private val context: Context,
    private val startDownload: () -> Unit,
    // Delegate properties captured per-call
    private val isBackingUpDelegate: MutableState<Boolean>,
    private val backupErrorDelegate: MutableState<String?>,
    private val statusDelegate: MutableState<String>
) {
    suspend operator fun invoke() {
        val backupResult = uploadBackup(context)
        // The backing-up flag and the status bar are cleared before branching, so both outcomes
        // end the backup indicator.
        isBackingUpDelegate.value = false
        ChatStatusBar.hide()
        if (isBackupError(backupResult)) {
            backupErrorDelegate.value = backupResult
        } else {
            statusDelegate.value = tr("update.backup_done_downloading", "بک\u200cآپ انجام شد. در حال دانلود...")
            startDownload()
        }
    }
}
