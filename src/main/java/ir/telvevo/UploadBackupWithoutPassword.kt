/*
 * Uploads a backup without a password, then clears the busy flag, marks a backup as present, shows
 * the result text and reloads backup info.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.runtime.MutableState

internal suspend fun uploadBackupWithoutPassword(
    context: Context,

    isProcessing: MutableState<Boolean>,
    hasBackup: MutableState<Boolean>,
    backupInfo: MutableState<BackupInfo?>
) {
    val result = BackupJobs.run(context, tr("backup.backup", "پشتیبان‌گیری")) {
        uploadBackup(context)
    }.await()

    isProcessing.value = false
    hasBackup.value = true

    ChatStatusBar.showTransient(result, 4000L, error = isBackupError(result))

    backupInfo.value = checkBackupInfo(context)
}
