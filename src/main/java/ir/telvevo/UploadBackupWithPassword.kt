/*
 * Uploads an encrypted backup using the stored password, or opens the password dialog when no
 * password is stored, then updates the Compose state that drives the backup screen.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.runtime.MutableState

internal suspend fun uploadBackupWithPassword(
    context: Context,

    pendingUploadError: MutableState<String?>,
    showUploadPasswordDialog: MutableState<Boolean>,
    isProcessing: MutableState<Boolean>,
    hasBackup: MutableState<Boolean>,
    backupInfo: MutableState<BackupInfo?>
) {
    // Ask for a password to encrypt with if none is stored
    val storedPassword = PasswordVault.loadPassword(context)
    // With no stored password, clear any old error and show the dialog, returning before
    // isProcessing is touched.
    if (storedPassword == null) {
        pendingUploadError.value = null
        showUploadPasswordDialog.value = true
        return
    }

    isProcessing.value = true
    ChatStatusBar.show(tr("backup.status_encrypt_upload", "🔒 در حال رمزگذاری و آپلود بک‌آپ..."))

    val result = BackupJobs.run(context, tr("backup.backup", "پشتیبان‌گیری")) {
        uploadBackup(context, storedPassword)
    }.await()

    isProcessing.value = false
    hasBackup.value = true
    // The result is shown as an error when isBackupError flags it or the result is NEED_PASSWORD.
    ChatStatusBar.showTransient(result, 4000L, error = isBackupError(result) || result == "NEED_PASSWORD")
    backupInfo.value = checkBackupInfo(context)
}
