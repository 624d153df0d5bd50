package ir.telvevo

import android.content.Context
import androidx.activity.ComponentActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Wipe local history for private chat or group ([clearChatLocal]), UI feedback and close activity. */
suspend fun clearChatAction(
    context: Context,
    isGroup: Boolean,
    groupId: String,
    usermobile: String,
    muteKey: String,
    showClearDialog: androidx.compose.runtime.MutableState<Boolean>,
) {
    // Clearing runs off the main thread and finishes before the toast, dialog close and finish, so
    // the closed screen never shows old history.
    withContext(Dispatchers.IO) { clearChatHistory(isGroup, groupId, usermobile, context, muteKey) }
    ChatStatusBar.showTransient(
        tr("chat.b_chat_cleared", "گفتگو پاک شد"),
    )
    // Finish is skipped when the context is not a ComponentActivity.
    showClearDialog.value = false
    (context as? ComponentActivity)?.finish()
}
