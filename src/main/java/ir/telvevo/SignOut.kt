/*
 * Signs the user out in a fixed order: it wipes local chat data, stops the WebSocket service and
 * clears the token in the database and through clearToken, then opens LoginActivity as a fresh
 * task.
 */
package ir.telvevo

import android.content.Context
import android.content.Intent
import androidx.activity.ComponentActivity
import ir.telvevo.core.database.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Drops the signed-in account's local messages and transfer progress before its token goes. */
private suspend fun clearLocalChatData(context: Context) {
    val db = AppDatabase.getInstance(context)
    db.chatMessageDao().deleteAllMessages()
    db.chatTransferProgressDao().deleteAll()
}

internal suspend fun signOut(context: Context) {
    withContext(Dispatchers.IO) {
        clearLocalChatData(context)
    }
    WebSocketService.stopService(context)
    withContext(Dispatchers.IO) {
        AppDatabase.getInstance(context).userProfileDao().updateToken(null)
    }
    clearToken(context)
    val intent = Intent(context, LoginActivity::class.java)
    // With these flags the existing task is cleared, so Back cannot return to signed-in screens,
    // and a context that is not an activity can still start LoginActivity.
    intent.setFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK or android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK)
    context.startActivity(intent)
    (context as? ComponentActivity)?.finish()
}
