package ir.telvevo

import android.content.Context
import androidx.compose.runtime.MutableState
import ir.telvevo.core.network.ServerConfig
import kotlinx.coroutines.CoroutineScope

internal suspend fun restoreBackupWithPassword(
    context: Context,
    scope: CoroutineScope,
    pwd: MutableState<String>,
    pendingRestoreError: MutableState<String?>,
    showRestorePasswordDialog: MutableState<Boolean>,
    isProcessing: MutableState<Boolean>,
    encryptionEnabled: MutableState<Boolean>
) {
    // ابتدا رمز بک‌آپ بررسی می‌شود و فقط در صورت صحت، بازیابی آغاز می‌شود.
    val entered = pwd.value
    val verified = verifyBackupPassword(context, entered)
    // A failed check reopens the password dialog with the error and clears processing, so nothing
    // is downloaded or restored.
    if (!verified) {
        val wrongMsg = tr("backup.wrong_password", "رمز اشتباه بود")
        ChatStatusBar.showTransient(wrongMsg, 3000, error = true)
        pendingRestoreError.value = wrongMsg
        showRestorePasswordDialog.value = true
        isProcessing.value = false
        return
    }

    // رمز درست — اکنون فرآیند بازیابی را شروع کن.
    ChatStatusBar.show(tr("backup.status_password_ok", "⬇️ رمز درست — در حال دریافت و رمزگشایی بک‌آپ..."))
    // Read before the restore runs, so switchServerIfRestored can compare it with the server the
    // backup brings.
    val oldServerUrl = ServerConfig.getBaseUrl(context)

    val result = BackupJobs.run(context, tr("backup.restore", "بازیابی"), BackupRestoreDownloadResult(context, pwd)).await()
    // Cleared right after the job ends, so every path below leaves processing off.
    isProcessing.value = false

    // Decryption can still fail after verification passes; the password is then neither saved nor
    // enabled.
    if (result == "WRONG_PASSWORD" || result == "NEED_PASSWORD") {
        ChatStatusBar.showTransient(tr("backup.decrypt_error", "خطا در رمزگشایی"), 3000, error = true)
        pendingRestoreError.value = tr("backup.decrypt_error", "خطا در رمزگشایی")
        showRestorePasswordDialog.value = true
        return
    }

    // رمز وارد شده صحیح بوده است؛ ذخیره‌اش کن
    PasswordVault.savePassword(context, pwd.value)
    setBackupEncryptionEnabled(context, true)
    encryptionEnabled.value = true
    pendingRestoreError.value = null

    ChatStatusBar.showTransient(
        result, 4000L,
        error = isBackupError(result)
    )

    // Switch to the server used by the restored backup
    switchServerIfRestored(context, scope, oldServerUrl)
}
