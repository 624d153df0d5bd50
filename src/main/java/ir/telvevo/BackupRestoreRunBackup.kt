/*
 * A suspend block that saves the current password, runs an upload through BackupJobs under a
 * localized label and waits for its text result. It then clears the processing flag, marks a
 * backup as present, shows the result in the status bar for 4000 ms and reloads the backup info.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

internal class BackupRestoreRunBackup(
    private val context: Context,
    private val pwd: MutableState<String>,
    private val isProcessing: MutableState<Boolean>,
    private val hasBackup: MutableState<Boolean>,
    private val backupInfo: MutableState<BackupInfo?>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        PasswordVault.savePassword(context, pwd.value)
        val result = BackupJobs.run(
            context,
            tr("backup.backup", "\u067e\u0634\u062a\u06cc\u0628\u0627\u0646\u200c\u06af\u06cc\u0631\u06cc"),
            BackupRestoreUploadResult(context, pwd),
        ).await()
        isProcessing.value = false
        hasBackup.value = true
        // A result counts as an error when isBackupError flags it or it equals NEED_PASSWORD; this
        // only changes how the status bar shows it.
        val isError = isBackupError(result) || result == "NEED_PASSWORD"
        ChatStatusBar.showTransient(result, 4000L, isError)
        backupInfo.value = checkBackupInfo(context)
    }
}
