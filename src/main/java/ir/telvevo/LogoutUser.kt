package ir.telvevo

import android.content.Context
import android.content.Intent

import androidx.activity.ComponentActivity

import ir.telvevo.core.database.AppDatabase

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun logoutUser(context: Context) {
    // Stop the WebSocket service
    WebSocketService.stopService(context)

    // Unregister push token from backend
    OnpFirebaseMessagingService.unregisterFromServer(context)

    // Get mobile before clearing DB (to remove from accounts)
    val goneMobile = withContext(Dispatchers.IO) {
        // The database is closed later in this function, so the mobile has to be read here.
        val db = AppDatabase.getInstance(context)
        val user = db.userProfileDao().getUserProfile()
        val mob = user?.mobile ?: ""
        // Clear token from database
        db.userProfileDao().updateToken(null)
        mob
    }
    
    // Clear the stored token
    clearToken(context)
    
    // Remove only current account
    if (goneMobile.isNotBlank()) {
        // With a blank mobile nothing is removed, and other saved accounts are always kept.
        AccountsRegistry.remove(context, goneMobile)
    }
    
    // Close the database
    AppDatabase.closeDatabase(context)
    
    // Navigate to LoginActivity
    val intent = Intent(context, LoginActivity::class.java)
    // CLEAR_TASK drops the existing back stack. NEW_TASK allows starting from a non-Activity
    // context.
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
    context.startActivity(intent)
    
    // Finish the current activity
    if (context is ComponentActivity) {
        context.finish()
    }
}
