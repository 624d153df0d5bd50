/*
 * Handles Firebase Cloud Messaging token updates and incoming data pushes. Tokens are saved to the
 * FirebaseTokenPref preferences and queued through Outbox as a POST to /api/fcm/register;
 * unregistering queues a POST to /api/fcm/unregister. Pushes of type incoming_call clear the
 * socket's last-connection timestamp and start WebSocketService. Pushes of type chat_message are
 * skipped if NotificationDedup reports them as already shown; otherwise they are reshaped into a
 * JSON payload for NotificationHelper, and the socket is woken. Pushes of any other type are
 * ignored.
 */
package ir.telvevo

import android.content.Context
import android.util.Log
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

class OnpFirebaseMessagingService : FirebaseMessagingService() {

    companion object {
        private const val TAG = "OnpFCM"

        /**
         * The token arrives asynchronously through listeners, so this returns before anything is
         * saved. Null or blank tokens are dropped, and failures are only logged.
         */
        fun fetchAndSync(context: Context) {
            try {
                FirebaseMessaging.getInstance().token
                    .addOnSuccessListener { token ->
                        if (!token.isNullOrBlank()) {
                            saveAndSyncToken(context, token)
                        }
                    }
                    .addOnFailureListener { e ->
                        Log.w(TAG, "گرفتنِ توکنِ FCM ناموفق بود: " + e.message)
                    }
            } catch (e: Exception) {
                Log.w(TAG, "خطا در درخواستِ توکنِ FCM: " + e.message)
            }
        }

        /**
         * The token is written locally before the coroutine starts. The enqueue runs on a new
         * IO-dispatcher scope that nothing cancels, so the caller never waits for it.
         */
        fun saveAndSyncToken(context: Context, token: String) {
            context.getSharedPreferences("FirebaseTokenPref", Context.MODE_PRIVATE)
                .edit().putString("fcm_token", token).apply()
            // ارسالِ توکن به سرور از طریقِ Outbox
            CoroutineScope(Dispatchers.IO).launch {
                Outbox.enqueue(
                    context,
                    "POST",
                    "/api/fcm/register",
                    JSONObject().apply { put("token", token) }.toString(),
                    "fcm_token",
                    "fcm_token"
                )
            }
        }

        /**
         * This is a suspend function, so the caller must supply a coroutine; the body sent is an
         * empty JSON object.
         */
        suspend fun unregisterFromServer(context: Context) {
            // ابطالِ توکن از طریقِ Outbox
            Outbox.enqueue(
                context,
                "POST",
                "/api/fcm/unregister",
                "{}",
                "fcm_unregister",
                null
            )
        }
    }

    // بیداریِ سوکت برای پوشِ تماس
    private fun wakeForCall(data: Map<String, String>) {
        val callId = data["call_id"]
        val fromMobile = data["from_mobile"]
        Log.d("FCM", "📞 پوشِ تماس ($callId) از $fromMobile — وصلِ فوریِ سوکت")
        // ریست کردنِ زمانِ آخرین تلاش برای اتصال
        applicationContext.getSharedPreferences("WebSocketPrefs", Context.MODE_PRIVATE)
            .edit().putLong("lastConnectionAttempt", 0L).apply()
        try {
            // If starting the service throws, the call push is only logged and nothing else
            // happens for it.
            WebSocketService.startService(applicationContext)
        } catch (e: Exception) {
            Log.e("FCM", "❌ شروعِ سرویسِ سوکت برای تماس ناموفق: " + e.message)
        }
    }

    override fun onMessageReceived(message: RemoteMessage) {
        // The push data is copied into a mutable map before lookups.
        val dataMap = HashMap(message.data)

        // Call pushes return here and never produce a notification.
        if (dataMap["type"] == "incoming_call") {
            wakeForCall(dataMap)
            return
        }

        if (dataMap["type"] == "chat_message") {
            val messageId = dataMap["message_id"] ?: ""
            // اگر اعلانِ این پیام قبلاً نشان داده شده، دوباره نمی‌سازیم.
            if (NotificationDedup.alreadyShownThenMark(applicationContext, messageId)) return

            val messageData = JSONObject().apply {
                put("type", "chat_message")
                put("message", dataMap["message"] ?: "")
                put("senderName", dataMap["sender_name"] ?: "")
                // The sender falls back from sender to sender_mobile to an empty string; for
                // example, a push with only sender_mobile set uses that value.
                put("sender", dataMap["sender"] ?: dataMap["sender_mobile"] ?: "")
                put("message_id", messageId)
                // Optional fields are added only when present and non-blank, so missing values are
                // left out of the JSON rather than sent as empty strings.
                dataMap["to_mobile"]?.takeIf { it.isNotBlank() }?.let { put("targetAccount", it) }
                if (dataMap["is_group"] == "true") {
                    put("isGroup", true)
                    put("groupId", dataMap["group_id"] ?: "")
                }
                dataMap["ad_id"]?.takeIf { it.isNotBlank() }?.let { put("adId", it) }
                dataMap["receiver_mobile"]?.takeIf { it.isNotBlank() }?.let { put("receiverMobile", it) }
                if (dataMap["is_channel"] == "true") put("isChannel", true)
                dataMap["group_name"]?.takeIf { it.isNotBlank() }?.let { put("groupName", it) }
                dataMap["message_type"]?.takeIf { it.isNotBlank() }?.let { put("messageType", it) }
                // is_request is matched against "1", while is_group and is_channel are matched
                // against "true".
                if (dataMap["is_request"] == "1") put("isRequest", true)
            }

            NotificationHelper(applicationContext!!).showNotification(messageData.toString())
            // بیدار کردنِ سوکت پس از پوشِ پیام
            try {
                WebSocketService.startService(applicationContext)
            } catch (e: Exception) {
                Log.e(
                    "FCM",
                    "❌ بیدارکردنِ سوکت بعد از پوشِ پیام ناموفق: " + e.message
                )
            }
        }
    }

    override fun onNewToken(token: String) {
        // A rotated token goes through the same save-and-enqueue path as a fetched one.
        saveAndSyncToken(applicationContext, token)
    }
}
