/*
 * A suspend task that reads the password state when run and returns the text result of
 * uploadBackup; BackupRestoreRunBackup hands it to BackupJobs.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.runtime.MutableState

internal class BackupRestoreUploadResult(
    private val context: Context,
    private val pwd: MutableState<String>,
) : suspend () -> String {
    override suspend fun invoke(): String = uploadBackup(context, pwd.value)
}
