package ir.telvevo

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.Person
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Chat-message notifications, for messages from the socket and from FCM pushes: one
 * notification per conversation (id = the peer's hashCode, as NotificationReplyReceiver
 * expects), a MessagingStyle that collects the messages, and an inline reply action.
 */
class NotificationHelper(private val context: Context) {

    /** [json] is a chat-message frame: sender, senderName, message, message_id/messageId, isGroup, groupId, groupName. */
    fun showNotification(json: String) {
        try {
            val o = JSONObject(json)
            val sender = o.optString("sender")
            val isGroup = o.optBoolean("isGroup", false) || o.optString("receiver").startsWith("@")
            val peer = when {
                isGroup -> o.optString("groupId").ifBlank { o.optString("receiver") }
                else -> sender
            }
            if (peer.isBlank()) return
            // A sealed text shows opened: off the main thread, its key fetched when not cached (openIncomingPlain
            // gives up after 8 s); one that cannot be opened shows the lock placeholder.
            val message = o.optString("message")
            if (SecureChat.isWire(message)) {
                CoroutineScope(Dispatchers.IO).launch {
                    val plain = SecureChat.openIncomingPlain(context, peer, message) ?: tr("chat.secure_locked", "🔒 پیام رمزدار")
                    withContext(Dispatchers.Main) { showNotification(o.put("message", plain).toString()) }
                }
                return
            }
            val senderName = o.optString("senderName").ifBlank { sender }
            val title = if (isGroup) o.optString("groupName").ifBlank { peer } else senderName
            val notificationId = peer.hashCode()

            val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            nm.createNotificationChannel(NotificationChannel(CHANNEL_ID, "پیام‌ها", NotificationManager.IMPORTANCE_HIGH))

            // Earlier messages of this conversation stay in the style.
            val existing = nm.activeNotifications.firstOrNull { it.id == notificationId }?.notification
            val style = existing?.let { NotificationCompat.MessagingStyle.extractMessagingStyleFromNotification(it) }
                ?: NotificationCompat.MessagingStyle(Person.Builder().setName("من").build())
            style.setConversationTitle(if (isGroup) title else null)
            style.setGroupConversation(isGroup)
            val line = ChatPins.shownLine(context, peer, message)
            style.addMessage(line, System.currentTimeMillis(),
                Person.Builder().setName(senderName).setKey(sender).build())

            val open = Intent(context, ChatActivity::class.java).apply {
                putExtra("usermobile", peer)
                putExtra("username", title)
                putExtra("uniqueId", o.optString("adId"))
                putExtra("isGroup", isGroup)
                if (isGroup) putExtra("groupId", peer)
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            }
            val openPi = PendingIntent.getActivity(context, notificationId, open,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

            val reply = Intent(context, NotificationReplyReceiver::class.java).apply {
                putExtra("usermobile", peer)
                putExtra("username", title)
                putExtra("uniqueId", o.optString("adId"))
                putExtra("notificationId", notificationId)
            }
            // Mutable: RemoteInput writes the typed text into this intent.
            val replyPi = PendingIntent.getBroadcast(context, notificationId, reply,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)
            val replyAction = NotificationCompat.Action.Builder(R.drawable.ic_launcher, "پاسخ", replyPi)
                .addRemoteInput(androidx.core.app.RemoteInput.Builder(NotificationReplyReceiver.KEY_TEXT)
                    .setLabel("پاسخ…").build())
                .setAllowGeneratedReplies(true)
                .build()

            val n = NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(title)
                .setContentText(line)
                .setStyle(style)
                .setCategory(NotificationCompat.CATEGORY_MESSAGE)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setAutoCancel(true)
                .setContentIntent(openPi)
                .addAction(replyAction)
                .build()
            NotificationManagerCompat.from(context).notify(notificationId, n)
        } catch (e: SecurityException) {
            Log.e(TAG, "notify: ${e.message}")
        } catch (e: Exception) {
            Log.e(TAG, "showNotification: ${e.message}")
        }
    }

    companion object {
        const val CHANNEL_ID = "chat_messages_v3"
        private const val TAG = "NotificationHelper"
    }
}

/** Notification for a message frame from the socket; a message already shown (e.g. by its push) is not shown again. */
internal fun showIncomingTextNotification(context: Context, text: String) {
    val id = try {
        JSONObject(text).let { it.optString("messageId").ifBlank { it.optString("message_id") } }
    } catch (e: Exception) { "" }
    if (id.isNotBlank() && NotificationDedup.alreadyShownThenMark(context, id)) return
    NotificationHelper(context).showNotification(text)
}
