package ir.telvevo

import android.content.Context
import android.content.Intent
import androidx.activity.ComponentActivity
import ir.telvevo.core.database.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Full logout sequence:
 * 1. Stop WebSocket service
 * 2. Unregister from the server
 * 3. Clear the stored token and remove from AccountsRegistry
 * 4. Close the database
 * 5. Clear login session → navigate to LoginActivity
 */
internal suspend fun logout(context: Context) {
    // 1. Stop WebSocket listener
    WebSocketService.stopService(context)

    // 2. Unregister from the server
    OnpFirebaseMessagingService.unregisterFromServer(context)

    // 3. Clear the stored token and remove the account
    val mobile = withContext(Dispatchers.IO) { goneMobile(context) }
    // goneMobile runs on Dispatchers.IO because it queries the database. It is awaited here,
    // before closeDatabase runs below.
    clearToken(context)
    // Blank values, including the empty string for no profile, skip the registry removal.
    if (mobile.isNotBlank()) {
        AccountsRegistry.remove(context, mobile)
    }

    // 4. Close the database
    AppDatabase.closeDatabase(context)

    // 5. Navigate to LoginActivity
    context.startActivity(Intent(context, LoginActivity::class.java).apply {
        // NEW_TASK lets this start from a non-activity context. CLEAR_TASK drops the existing back
        // stack, so Back cannot return to the logged-out screens.
        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
    })
    (context as? ComponentActivity)?.finish()
}
