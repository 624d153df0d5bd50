/*
 * Processes one decoded chat frame from the socket, using a state-free instance built from that
 * frame's fields and a shared service that supplies the database, user identity and broadcasts. A
 * self-addressed echo from this device only flips an existing row to delivered. A message already
 * stored only advances the per-chat sync cursor. A live-location payload is handed to the service.
 * Any other message has its prefixes and inline image stripped, is inserted as a new row, advances
 * the cursor and may trigger broadcasts and file-hash verification. Finally, messages from others
 * that are not historical raise a notification on the main thread.
 */
package ir.telvevo

import android.content.Intent
import android.util.Base64
import android.util.Log
import ir.telvevo.core.data.resolveChatId
import ir.telvevo.core.database.ChatMessageEntity
import java.io.File
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Handles one incoming chat message: stores it, advances the sync cursor
 * and shows a notification when needed.
 */
internal class WebSocketServiceHandleChatMessage(
    private val sender: String,
    private val service: WebSocketService,
    private val receiver: String,
    private val incomingDeviceId: String,
    private val timestamp: Long,
    private val connectionId: Long,
    private val incomingMessageId: String,
    private val json: JSONObject,
    private val message: String,
    private val liveLocationCount: Int,
    private val callDirection: String,
    private val conversationMobile: String,
    private val isGroupIncoming: Boolean,
    private val isHistorical: Boolean,
    private val text: String
) { suspend fun run() {
            // The whole flow sits in one try, so any failure is logged at the bottom and run()
            // returns normally. A message inserted before a later step fails stays stored.
            try {
                // A self message has both sender and receiver equal to the current user, e.g.
                // sender "0912…" and receiver "0912…".
                val isSelfMessage = sender == service.userMobile &&
                    receiver == service.userMobile
                // An empty device id counts as this device, so a self message with no device id is
                // also treated as a local echo.
                val isFromThisDevice = incomingDeviceId.isEmpty() || incomingDeviceId == service.deviceId
                if (isSelfMessage && isFromThisDevice) {
                    // The echo is matched to the stored row only by timestamp and marked
                    // delivered. Returning here skips insertion, cursor updates and notification.
                    val updated = service.db.chatMessageDao().updateMessageStatus(timestamp, ChatMessageEntity.MESSAGE_STATUS_DELIVERED)
                    Log.d(service.TAG, "✅ [Conn-$connectionId] وضعیت پیام خود به DELIVERED تغییر کرد (rows=$updated)")
                    return
                }
                // Duplicate detection prefers the message id. The timestamp is used only when the
                // frame carries no id.
                val existing: ChatMessageEntity? =
                    if (incomingMessageId.isNotEmpty()) {
                        service.db.chatMessageDao().getMessageByMessageId(incomingMessageId)
                    } else {
                        service.db.chatMessageDao().getMessageByTimestamp(timestamp)
                    }

                // optString returns the fallback only when the key is absent, so a frame without
                // "messageId" gets a fresh random UUID as its stored id.
                val messageIdFromJson = json.optString("messageId", UUID.randomUUID().toString())

                // ===== تشخیص صحیح نوع پیام =====
                val key = when {
                    // A receiver starting with any of these five prefixes is used as-is as the
                    // chat key, whoever the sender is.
                    receiver.startsWith("@") -> receiver
                    receiver.startsWith("#") -> receiver
                    receiver.startsWith("$") -> receiver
                    receiver.startsWith("%") -> receiver
                    receiver.startsWith("&") -> receiver
                    // For a message the user sent to someone, the receiver is the key. In every
                    // other case it is the sender. For a self message this yields the user's own
                    // number, which the cursor checks below skip.
                    sender == service.userMobile && receiver.isNotEmpty() -> receiver // پیام خودمان
                    else -> sender
                }

                // ذخیرهٔ پیام
                val isLiveLocationPayload = message.startsWith("LiveLoc_")
                // A missing or zero "seq" leaves the sequence cursor untouched. Only the timestamp
                // cursor is bumped.
                val incomingSeq: Long = json.optLong("seq", 0L)
                if (existing != null) {
                    Log.d(service.TAG, "⚠️ [Conn-$connectionId] پیام تکراری - ts=$timestamp mid=$incomingMessageId - نادیده گرفته شد")
                    try {
                        // A duplicate still advances the cursor, so a redelivered message moves
                        // sync past it. Cursor errors here are swallowed without logging.
                        if (key.isNotEmpty() && key != service.userMobile) {
                            service.db.chatSyncCursorDao().bump(key, timestamp)
                            if (incomingSeq > 0L) service.db.chatSyncCursorDao().bumpSeq(key, incomingSeq)
                        }
                    } catch (e: Exception) {
                        // خطای کرسر برای پیام تکراری نادیده گرفته می‌شه
                    }
                    // Duplicates end processing here, so they never raise a notification.
                    return
                } else if (isLiveLocationPayload) {
                    // The live-location branch skips insertion and the broadcasts below, but still
                    // reaches the notification step.
                    service.handleLiveLocationMessage(json, message, liveLocationCount, isSelfMessage)
                } else {
                    var actualText = message

                    // ===== پیشوند VO1: یعنی پیام یک‌بار‌نمایش (view-once) =====
                    val protocolVersion = when {
                        actualText.startsWith("VO1:") -> {
                            actualText = actualText.removePrefix("VO1:")
                            1
                        }
                        actualText.startsWith("VO0:") -> {
                            actualText = actualText.removePrefix("VO0:")
                            0
                        }
                        else -> 0
                    }

                    var imagePathLocal: String? = null
                    // This test runs on the original message, before prefix stripping. Only a
                    // payload starting with "/9j/" is treated as base64 image data.
                    if (message.startsWith("/9j/")) {
                        try {
                            val dir = File(service.applicationContext.filesDir, "Chat/received")
                            dir.mkdirs()
                            val fileName = "recv_${sender}_${timestamp}.jpg"
                            val f = File(dir, fileName)
                            // The canonical-path check keeps a sender value containing path
                            // separators from resolving outside the received folder. If it fails,
                            // it throws into the catch below, which leaves actualText as the raw
                            // payload.
                            require(f.canonicalFile.parentFile == dir.canonicalFile) {
                                "invalid image file name"
                            }
                            val bytes = Base64.decode(message, Base64.DEFAULT)
                            f.writeBytes(bytes)
                            imagePathLocal = f.absolutePath
                            // Once the image is written to a file, the base64 text is not stored
                            // as the message body.
                            actualText = ""
                            Log.d(service.TAG, "📸 عکس دریافتی ذخیره شد: ${f.name} ${bytes.size / 1024}KB")
                        } catch (e: Exception) {
                            Log.e(service.TAG, "❌ خطا در ذخیره عکس دریافتی: ${e.message}")
                        }
                    }

                    val imageUrlValue = json.optString("image_url", "")
                    // A locally saved file takes precedence over "image_url". If both are missing,
                    // imagePath is null.
                    val finalImagePath = imagePathLocal ?: imageUrlValue.takeIf { it.isNotEmpty() }
                    val incomingImgGroupId = json.optString("img_group_id", "").ifEmpty { null }
                    // An empty or non-"outgoing" call direction uses "senderName", falling back to
                    // the sender's number.
                    val senderNameToSave = when {
                        callDirection.isEmpty() -> json.optString("senderName", sender)
                        // For outgoing calls, "receiverName" is preferred, then "senderName", then
                        // the sender's number.
                        callDirection == "outgoing" -> json.optString("receiverName", json.optString("senderName", sender))
                        else -> json.optString("senderName", sender)
                    }

                    val adIdFromJson = json.optString("adId", "")
                    // If "chat_id" is blank, the other party is chosen by the same rule as key.
                    // The id is derived only when both the user's number and that party are known,
                    // otherwise it is an empty string.
                    val chatIdFromJson = json.optString("chat_id", "").ifBlank {
                        val other = when {
                            receiver.startsWith("@") -> receiver
                            receiver.startsWith("#") -> receiver
                            receiver.startsWith("$") -> receiver
                            receiver.startsWith("%") -> receiver
                            receiver.startsWith("&") -> receiver
                            sender == service.userMobile && receiver.isNotEmpty() -> receiver
                            else -> sender
                        }
                        if (service.userMobile.isNotEmpty() && other.isNotEmpty()) {
                            resolveChatId(service.userMobile, other)
                        } else ""
                    }

                    // ===== ذخیرهٔ view-once از روی پیشوند =====
                    service.db.chatMessageDao().insertMessage(
                        ChatMessageEntity(
                            messageId = messageIdFromJson,
                            adId = adIdFromJson,
                            adTitle = "",
                            adDescription = "",
                            adCoverPath = "",
                            senderMobile = sender,
                            conversationMobile = conversationMobile,
                            chatId = chatIdFromJson,
                            seq = incomingSeq,
                            message = actualText,
                            isFromMe = sender == service.userMobile && !isSelfMessage,
                            timestamp = timestamp,
                            messageStatus = if (sender == service.userMobile && !isSelfMessage) ChatMessageEntity.MESSAGE_STATUS_SENT else ChatMessageEntity.MESSAGE_STATUS_DELIVERED,
                            imagePath = finalImagePath,
                            liveLocationCount = liveLocationCount,
                            senderName = senderNameToSave,
                            imgGroupId = incomingImgGroupId,
                            replyToMessageId = json.optString("replyToMessageId", "").ifEmpty { null },
                            replyToSenderName = json.optString("replyToSenderName", "").ifEmpty { null },
                            replyToText = json.optString("replyToText", "").ifEmpty { null },
                            previewTitle = json.optString("preview_title", "").ifEmpty { null },
                            previewDescription = json.optString("preview_description", "").ifEmpty { null },
                            previewImageUrl = json.optString("preview_image_url", "").ifEmpty { null },
                            previewDomain = json.optString("preview_domain", "").ifEmpty { null },
                            viewOnce = protocolVersion == 1
                        )
                    )

                    Log.d(service.TAG, "✅ [Conn-$connectionId] پیام ذخیره شد imagePath=$finalImagePath")

                    // This mirrors the duplicate branch, but cursor failures here are logged as
                    // warnings. The bump comes after the insert, so the cursor never passes a
                    // message that failed to store.
                    if (key.isNotEmpty() && key != service.userMobile) {
                        try {
                            service.db.chatSyncCursorDao().bump(key, timestamp)
                            if (incomingSeq > 0L) service.db.chatSyncCursorDao().bumpSeq(key, incomingSeq)
                        } catch (e: Exception) {
                            Log.w(service.TAG, "cursor bump failed: ${e.message}")
                        }
                    }

                    val incomingFileMid = messageIdFromJson
                    if (incomingFileMid.isNotBlank()) {
                        // When this returns a number, an upload indicator was pending for this
                        // message id. The broadcast is then limited to this app's package and
                        // carries that number.
                        val senderMobileOfFile = FileTransferIndicators.remove(incomingFileMid)
                        if (senderMobileOfFile != null) {
                            val intentUpload = Intent("ir.telvevo.FILE_UPLOAD_DONE")
                            intentUpload.putExtra("senderMobile", senderMobileOfFile)
                            intentUpload.setPackage(service.packageName)
                            service.sendBroadcast(intentUpload)
                        }
                    }

                    // Auto-Verify پیام فایلی ورودی:
                    // هش SHA-256 درون پیام فایلی همین‌جا به عنوان «تأییدشده سمت سرور» ثبت می‌شه.
                    try {
                        // A cheap substring check comes before full JSON parsing. Text that merely
                        // starts with "{" but is malformed fails to parse and is only logged.
                        if (actualText.startsWith("{") && actualText.contains("\"type\":\"chat_file\"")) {
                            val fileObjV = JSONObject(actualText)
                            val shaFromMeta = fileObjV.optString("sha256", "")
                            // A file message without a "sha256" field is left unverified. The
                            // verification time is this device's clock at receipt.
                            if (incomingFileMid.isNotBlank() && shaFromMeta.isNotBlank()) {
                                service.db.chatMessageDao().markFileServerVerifiedByMessageId(
                                    messageId = incomingFileMid,
                                    serverSha256Value = shaFromMeta,
                                    verifiedAtMs = System.currentTimeMillis()
                                )
                                Log.d("FileHistory",
                                    "🆗 [AutoVerify] پیام فایلی → تیک سبز روشن شد فوری " +
                                    "| mid=$incomingFileMid sha=${shaFromMeta.take(12)}...")
                            }
                        }
                    } catch (e: Exception) {
                        Log.w("FileHistory",
                            "⚠️ [AutoVerify] خطا: ${e.message}")
                    }

                    // Group messages additionally ask the group list to refresh. This only happens
                    // for newly stored messages, not duplicates or live locations.
                    if (isGroupIncoming) {
                        val listIntent = Intent("ir.telvevo.GROUP_LIST_REFRESH")
                        listIntent.setPackage(service.packageName)
                        service.sendBroadcast(listIntent)
                    }
                }

                // Notifications are skipped for history replays and for anything the user sent,
                // including self messages from other devices.
                if (!isHistorical && sender != service.userMobile) {
                    // The notification helper is invoked on the main dispatcher, and run()
                    // suspends until it finishes.
                    withContext(Dispatchers.Main) {
                        showIncomingTextNotification(service, text)
                    }
                }
            } catch (e: Exception) {
                // Any exception, including database insert failures, ends up here. It is logged
                // with the connection id and not rethrown to the caller.
                Log.e(service.TAG, "❌ [Conn-$connectionId] خطا در پردازش پیام: ${e.message}")
            }
        }
}
