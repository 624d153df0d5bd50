package ir.telvevo

import android.content.Context
import android.content.Intent

suspend fun leaveChannelAndExit(context: Context, groupId: String) {
    // Clean up local data of the left channel
    cleanupLeftChannelLocal(context, groupId)
    // Navigate to conversations
    val intent = Intent(context, ConversationsActivity::class.java)
    // Clears the back stack so Back cannot reopen the channel that was left.
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
    context.startActivity(intent)
    (context as? ChannelInfoActivity)?.finish()
}
