/*
 * Applies an edit to a stored chat message and propagates it. The new content depends on the old
 * one: file attachments keep their JSON with a new caption, link previews are rebuilt around their
 * original URL, and anything else becomes the typed text. The row is updated and read back by
 * timestamp, then an edit_message payload is stored as a pending action before it is pushed over
 * the active socket.
 */
package ir.telvevo

import android.content.Context
import android.util.Log
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.database.PendingActionEntity
import java.util.regex.Pattern
import org.json.JSONObject

suspend fun editMessageSend(editMsg: ChatMessage, textToSend: String, db: AppDatabase, context: Context, usermobile: String) {
                                                // ✅ پردازش ارسال برای ویرایش
                                                // A file attachment gets the new caption; if that fails, fall back to the link-preview / plain-text path
                                                val newMessage = (if (parseChatFileAttachment(editMsg.content) != null) {
                                                    try {
                                                        // put overwrites any existing caption key and keeps
                                                        // every other field, so the attachment itself is
                                                        // unchanged; content that is not a JSON object
                                                        // throws here and yields null.
                                                        JSONObject(editMsg.content.trim()).put("caption", textToSend.trim()).toString()
                                                    } catch (e: Throwable) { null }
                                                } else null) ?: run {
                                                    val preview = parseLinkPreviewAttachment(editMsg.content)
                                                    if (preview != null) {
                                                        // The rebuilt preview keeps the URL of the original
                                                        // message, so a link typed into the edit does not
                                                        // change what the preview points at.
                                                        val firstUrl = preview.url
                                                        val cleaned = Pattern.compile("https?://\\S+").matcher(textToSend).replaceAll("").trim()
                                                        buildLinkPreviewMessage(
                                                            firstUrl,
                                                            cleaned,
                                                            preview.title,
                                                            preview.description,
                                                            preview.image,
                                                            preview.thumb,
                                                            preview.domain
                                                        )
                                                    } else textToSend
                                                }

                                                Log.d("EditMsg", "✏️ ویرایش: ts=${editMsg.timestamp} → $newMessage")

                                                // ✅ ذخیره در دیتابیس
                                                db.chatMessageDao().editMessage(editMsg.timestamp, newMessage)
                                                // Read back so the payload can carry the stored
                                                // messageId; the log shows whether the row was
                                                // marked edited.
                                                val updated = db.chatMessageDao().getMessageByTimestamp(editMsg.timestamp)
                                                Log.d("EditMsg", "✏️ بعد از ویرایش: isEdited=${updated?.isEdited} message=${updated?.message}")

                                                // ✅ رمزنگاری پایانی‌به‌پایانی اگه فعال بود
                                                val encrypted = if (SecureChat.isOn(context, usermobile)) {
                                                    // When encryption returns null, no payload is queued
                                                    // or sent, while the local edit above has already
                                                    // been saved.
                                                    SecureChat.encrypt(context, usermobile, newMessage)
                                                } else newMessage
                                                if (encrypted != null) {
                                                    val payload = JSONObject()
                                                    payload.put("type", "edit_message")
                                                    // An empty id is sent when no row matched the
                                                    // timestamp; the timestamp field is carried in every
                                                    // case.
                                                    payload.put("messageId", updated?.messageId ?: "")
                                                    payload.put("timestamp", editMsg.timestamp)
                                                    payload.put("newMessage", encrypted)
                                                    payload.put("receiverMobile", usermobile)

                                                    val pendingAction = PendingActionEntity(
                                                        actionJson = payload.toString()
                                                    )
                                                    // Stored before the send attempt so that a null
                                                    // socket or a refused send leaves the action in the
                                                    // pending table.
                                                    val pendingId = db.pendingActionDao().insert(pendingAction)!!  // Room returns the new row id

                                                    val socket = WebSocketService.activeSocket
                                                    val sent = socket?.send(payload.toString()) == true
                                                    if (sent) {
                                                        // Removed by its row id only after send reports
                                                        // success.
                                                        db.pendingActionDao().delete(pendingId)
                                                    }
                                                }
                                            }
