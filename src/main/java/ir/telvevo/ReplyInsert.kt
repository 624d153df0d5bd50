/*
 * Stores a new outgoing reply in the local message table. Fields describing the quoted message
 * come from replyFieldsFor, the chat id is resolved from the user's own mobile number and the
 * peer, and the row is inserted with the current time as its timestamp.
 */
package ir.telvevo

import android.content.Context
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.database.ChatMessageEntity

/**
 * usermobile fills both sender and senderUsername and uniqueId fills receiver, while username is
 * stored only as receiverUsername.
 */
suspend fun replyInsert(context: Context, reply: ChatMessage, db: AppDatabase, uniqueId: String, usermobile: String, username: String, textToSend: String) {
                                                    // 🧵 استخراج اطلاعات پیام ریپلای
                                                    val (replyPreview, replyAuthor, replyMeta) = replyFieldsFor(context, reply)

                                                    // A missing profile number becomes an empty string,
                                                    // which skips chat id resolution below.
                                                    val myMobile = db.userProfileDao().getMobileNumber() ?: ""
                                                    // Without the user's own number the row is stored
                                                    // with an empty chatId rather than a resolved one.
                                                    val chatId = if (myMobile.isNotEmpty()) resolveChatId(myMobile, chatPeerId(uniqueId, usermobile)) else ""

                                                    // 🧱 ساخت ChatMessageEntity جدید
                                                    val newEntity = ChatMessageEntity(
                                                        sender = usermobile,
                                                        receiver = uniqueId,
                                                        message = textToSend,
                                                        status = "",
                                                        senderName = "",
                                                        receiverName = "",
                                                        isOnline = true,
                                                        timestamp = System.currentTimeMillis(),
                                                        messageType = 0,
                                                        senderUsername = usermobile,
                                                        receiverUsername = username,
                                                        chatId = chatId,

                                                        replyToMessage = replyPreview,
                                                        replyToMessageMeta = replyMeta,
                                                        replyToSender = replyAuthor
                                                    )

                                                    // Only a local insert: this function makes no socket
                                                    // call and queues no pending action, and the row
                                                    // starts with an empty status.
                                                    db.chatMessageDao().insertMessage(newEntity)
                                                }
