/*
 * A suspend block that stores the entered password, turns backup encryption on through
 * setBackupEncryptionEnabled and in the UI state, then closes the set-password dialog.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

internal class BackupRestoreSavePassword(
    private val context: Context,
    private val pwd: MutableState<String>,
    private val encryptionEnabled: MutableState<Boolean>,
    private val showSetPasswordDialog: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        PasswordVault.savePassword(context, pwd.value)
        setBackupEncryptionEnabled(context, true)
        encryptionEnabled.value = true
        // Closed last, so the dialog stays open until both the password and the flag are saved.
        showSetPasswordDialog.value = false
    }
}
