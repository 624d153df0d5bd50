/*
 * Routes away from the check_auth screen to login or home based on the stored token. Adding an
 * account skips the token check, and an empty token goes to login. A token that isSessionRevoked
 * reports as revoked is wiped before going to login. Any other token goes to home.
 */
package ir.telvevo

import android.content.Context
import androidx.navigation.NavHostController
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.database.authTokenBlocking
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun checkAuthAndNavigate(
    isAddAccount: Boolean,
    navController: NavHostController,
    context: Context
) {
    if (isAddAccount) {
        navController.navigate("login") {
            popUpTo("check_auth") { inclusive = true }
        }
        return
    }
    val token = authTokenBlocking(context)
    if (token.isEmpty()) {
        navController.navigate("login") {
            popUpTo("check_auth") { inclusive = true }
        }
        return
    }
    val revoked = isSessionRevoked(context, token)
    if (revoked) {
        // The profile update runs on the IO dispatcher. Its failure, like a registry failure, is
        // ignored, so clearToken and navigation still happen.
        withContext(Dispatchers.IO) {
            try {
                AppDatabase.getInstance(context).userProfileDao().updateToken(null)
            } catch (_: Exception) {}
        }
        try {
            val account = AccountsRegistry.list(context).firstOrNull { account -> account.token == token }
            if (account != null) AccountsRegistry.remove(context, account.mobile)
        } catch (_: Exception) {}
        clearToken(context)
        navController.navigate("login") {
            popUpTo("check_auth") { inclusive = true }
        }
    } else {
        navController.navigate("home") {
            popUpTo("check_auth") { inclusive = true }
        }
    }
}
