package ir.telvevo

import android.app.NotificationManager
import android.app.RemoteInput
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.Person
import ir.telvevo.core.data.chatPeerId
import ir.telvevo.core.data.resolveChatId
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.database.ChatMessageEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * گیرندهٔ پاسخ inline از نوار اعلان (RemoteInput)
 *
 * جریان:
 *  1) کاربر روی نوار اعلان پیام دریافت‌شده پاسخ می‌دهد
 *  2) این Receiver متن ورودی را می‌گیرد و در تِرِد پس‌زمینه در دیتابیس ذخیره می‌کند
 *  3) سپس خود اعلان با مُدِ خاموش «به‌روز» می‌شود تا پاسخِ ارسال‌شده دیده شود
 */
class NotificationReplyReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val results = RemoteInput.getResultsFromIntent(intent)
        val replyText = results?.getCharSequence(KEY_TEXT)?.toString()?.trim().orEmpty()

        val targetMobile = intent.getStringExtra("usermobile").orEmpty()
        val contactUsername = intent.getStringExtra("username").orEmpty()

        // اگر uniqueId نیامده باشد، شناسهٔ direct_chat_<موبایل> ساخته می‌شود.
        val rawUniqueId = intent.getStringExtra("uniqueId").orEmpty()
        val uniqueId = rawUniqueId.ifBlank { "direct_chat_$targetMobile" }

        // If the extra is missing, the id falls back to the mobile's hashCode, so the
        // replace-by-id path further down relies on the sender using that same value.
        val notificationId = intent.getIntExtra("notificationId", targetMobile.hashCode())

        // An empty reply or missing mobile returns before goAsync, so the broadcast ends
        // immediately and nothing is stored.
        if (replyText.isEmpty() || targetMobile.isEmpty()) {
            return
        }

        // goAsync keeps the broadcast alive while the IO coroutine runs. The finally block always
        // calls finish, even when saving throws.
        val pending = goAsync()
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val db = AppDatabase.getInstance(context.applicationContext)
                val ownMobile = db.userProfileDao().getMobileNumber() ?: ""
                // Without a stored own mobile number, the reply is still saved, but with an empty
                // chatId.
                val chatId = if (ownMobile.isNotEmpty()) {
                    resolveChatId(ownMobile, chatPeerId(uniqueId, targetMobile))
                } else {
                    ""
                }

                // Stored as an outgoing SAVED message: WebSocketService sends it.
                val chatMessageEntity = ChatMessageEntity(
                    chatId = chatId,
                    adId = uniqueId,
                    adTitle = "",
                    adDescription = "",
                    adCoverPath = "",
                    message = replyText,
                    senderName = contactUsername,
                    senderMobile = ownMobile,
                    conversationMobile = targetMobile,
                    timestamp = System.currentTimeMillis(),
                    isFromMe = true
                )

                // The notification is refreshed only after the insert succeeds. A database
                // exception skips the refresh.
                db.chatMessageDao().insertMessage(chatMessageEntity)
                Log.d(TAG, "✍️ پاسخ از نوتیف ذخیره شد برای $targetMobile (${replyText.length} حرف)")

                // ۳) افزودن پاسخ به پیش‌نمایش اعلان
                updateNotification(context, notificationId, replyText)
            } catch (e: Exception) {
                Log.e(TAG, "پاسخ از نوتیف ذخیره نشد: ${e.message}")
            } finally {
                pending.finish()
            }
        }
    }

    /**
     * بعد از پاسخ، پاسخ به MessagingStyle اعلانِ فعلی اضافه می‌شود و همان اعلان
     * با notify روی همان id، بی‌صدا دوباره منتشر می‌شود.
     */
    private fun updateNotification(context: Context, notificationId: Int, replyText: String) {
        try {
            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE)
                    as NotificationManager

            val activeNotifications = manager.activeNotifications
            val existing = activeNotifications.firstOrNull { it.id == notificationId }?.notification

            // If the notification is no longer shown, for example because it was dismissed,
            // nothing is rebuilt or re-posted.
            val updated = existing ?: return
            val style = NotificationCompat.Style.extractStyleFromNotification(updated)
                    as? NotificationCompat.MessagingStyle

            if (style == null) {
                // اعلانی که پیش‌نمایش گفتگو ندارد: اعلان لغو می‌شود
                manager.cancel(notificationId)
                return
            }

            // A null Person appends the reply as the device user's own message.
            val message = NotificationCompat.MessagingStyle.Message(
                replyText,
                System.currentTimeMillis(),
                null as Person?
            )
            style.messages.add(message)
            // فقط ۲۵ پیام آخر نگه داشته می‌شود
            if (style.messages.size > 25) {
                style.messages.removeAt(0)
            }

            // بازسازی بی‌صدای اعلان از روی اعلان قبلی
            val rebuilt = NotificationCompat.Builder(context, updated).apply {
                setStyle(style)
                // Only-alert-once stops the re-post from sounding or vibrating again.
                setOnlyAlertOnce(true)
                setSilent(true)
            }.build()

            // Posting under the same id replaces the existing notification instead of adding a
            // second one.
            NotificationManagerCompat.from(context).notify(notificationId, rebuilt)
        } catch (e: SecurityException) {
            Log.e(TAG, "به\u200cروزرسانی نوتیف: ${e.message}")
        } catch (e: Exception) {
            Log.e(TAG, "به\u200cروزرسانی نوتیف: ${e.message}")
        }
    }

    companion object {
        const val KEY_TEXT = "telvevo_inline_reply"
        private const val TAG = "NotifReply"
    }
}
