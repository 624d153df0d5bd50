/*
 * Handles an add-account tap: after calling AccountsRegistry.snapshotCurrent, it either shows the
 * accounts dialog or opens LoginActivity.
 */
package ir.telvevo

import android.content.Intent
import androidx.compose.runtime.MutableState

suspend fun checkAccountsOnAddClick(context: android.content.Context, accountsList: MutableState<List<AccountEntry>>, showAccountsDialog: MutableState<Boolean>, userData: MutableState<UserData>) {
    AccountsRegistry.snapshotCurrent(context)
    val accounts = AccountsRegistry.list(context)
    // With two or more listed accounts the dialog opens; with zero or one, a new login starts
    // carrying the current mobile.
    if (accounts.size >= 2) {
        accountsList.value = accounts
        showAccountsDialog.value = true
    } else {
        context.startActivity(
            Intent(context, ir.telvevo.LoginActivity::class.java)
                .putExtra("add_account", true)
                .putExtra("original_mobile", userData.value.mobile)
        )
    }
}
