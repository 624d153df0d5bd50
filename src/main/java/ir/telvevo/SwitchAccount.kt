/*
 * Snapshots the current account, then opens the login screen in add-account mode with the current
 * mobile number as an extra.
 */
package ir.telvevo

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.MutableState

private suspend fun switchAccount(context: Context, userData: MutableState<UserData>) {
    AccountsRegistry.snapshotCurrent(context)
    context.startActivity(
        Intent(context, LoginActivity::class.java)
            .putExtra("add_account", true)
            .putExtra("original_mobile", userData.value.mobile)
    )
}
