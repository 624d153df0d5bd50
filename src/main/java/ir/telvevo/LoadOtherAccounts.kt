/*
 * Fills otherAccounts with every account the registry lists except the one whose mobile equals
 * myMobile, after snapshotting the current account into the registry.
 */
package ir.telvevo

import android.content.Context

import androidx.compose.runtime.MutableState

import ir.telvevo.AccountEntry
import ir.telvevo.AccountsRegistry

suspend fun loadOtherAccounts(context: Context, myMobile: String, otherAccounts: MutableState<List<AccountEntry>>) {
    // ابتدا از اکانت جاری snapshot بگیر
    AccountsRegistry.snapshotCurrent(context)
    val all = AccountsRegistry.list(context)
    otherAccounts.value = all.filter { it.mobile != myMobile }
}
