/*
 * Updates shared Compose state when a chat-history page arrives for one chat. Broadcasts for any
 * other chat_id are ignored; otherwise the "has_more" flag is copied into state and the loading
 * flag is cleared.
 */
package ir.telvevo

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.compose.runtime.MutableState

class ChatHistoryReceiver(
    private val serverChatId: String,
    private val hasMoreChatHistory: MutableState<Boolean>,
    private val isLoadingChatHistory: MutableState<Boolean>
) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        val cid = intent?.getStringExtra("chat_id") ?: return
        if (cid != serverChatId) return

        val cnt = intent?.getIntExtra("count", 0) ?: 0
        // A missing "has_more" extra defaults to false, which stops further paging.
        hasMoreChatHistory.value = intent?.getBooleanExtra("has_more", false) ?: false
        isLoadingChatHistory.value = false

        Log.d("ChatHistory",
            "📜 [Recv] chat=$cid count=$cnt hasMore=${hasMoreChatHistory.value}")
    }
}
