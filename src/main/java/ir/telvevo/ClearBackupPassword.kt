/*
 * Suspending wrapper that wipes the stored backup password through PasswordVault.
 */
package ir.telvevo

import android.content.Context

internal suspend fun clearBackupPassword(context: Context) {
    PasswordVault.clear(context)
}
