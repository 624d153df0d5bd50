/*
 * A suspend task that reads the password state only when it runs and returns the text result of
 * downloadAndRestore.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.runtime.MutableState

internal class BackupRestoreDownloadResult(
    private val context: Context,
    private val pwd: MutableState<String>,
) : suspend () -> String {
    override suspend fun invoke(): String = downloadAndRestore(context, pwd.value)
}
