package ir.telvevo

import android.content.Context

import androidx.compose.runtime.State

import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.database.ChatMessageEntity
import ir.telvevo.core.database.ContactEntity
import ir.telvevo.core.database.generateRandomAvatarColor

/**
 * همگام‌سازی مخاطبین بر اساس گفتگوهای ذخیره‌شده محلی.
 * فقط گفتگوهای با شماره موبایل واقعی که درخواست یا حذف‌شده نیستند را در مخاطبین نگه می‌دارد.
 */

suspend fun ensureChatContacts(chats: State<List<ChatMessageEntity>>, context: Context, database: AppDatabase) {
    chats.value.forEach { msg ->
        val contactMobile = msg.conversationMobile
            .takeIf { it.isNotEmpty() } ?: msg.senderMobile
        val hasContactMobile = contactMobile.isNotEmpty()
        if (hasContactMobile) {
            // فقط گفتگوهای با شماره موبایل واقعی را در مخاطبین ذخیره کن
            // گفتگوهایی که adId آن‌ها با @ یا & شروع می‌شود را رد کن
            if (msg.adId.startsWith("@") || msg.adId.startsWith("&") || !isRealContactMobile(contactMobile)) return@forEach
            val incomingRequest = MessageRequests.isRequest(context, contactMobile)
            // Only own messages pass their timestamp to isRemoved; incoming ones pass 0L.
            val skipBlocked = incomingRequest || RemovedContacts.isRemoved(context, contactMobile, if (msg.isFromMe()) msg.timestamp else 0L)
            if (!skipBlocked) {
                // Own messages never supply a name, so a contact created from one starts with an
                // empty first name.
                val rawName = if (msg.isFromMe()) "" else msg.senderName
                val dao = database.contactDao()
                val existing = dao.getContact(contactMobile)
                if (existing == null) {
                    dao.insertContact(
                        ContactEntity(
                            mobile = contactMobile,
                            firstName = rawName,
                            avatarColor = generateRandomAvatarColor()
                        )
                    )
                } else if (!msg.isFromMe()) {
                    val incomingDisplayName = msg.senderName
                    // This tests the incoming name, not the stored one, so a "User_" name never
                    // replaces anything.
                    val existingLooksGeneric = incomingDisplayName.startsWith("User_")
                    // A real stored name is never overwritten; only a blank or "User_" first name
                    // gets replaced.
                    val shouldPromoteRealName = incomingDisplayName.isNotEmpty() &&
                        !existingLooksGeneric &&
                        (existing.firstName.isBlank() || existing.firstName.startsWith("User_"))
                    if (shouldPromoteRealName) {
                        dao.upsertContact(existing.copy(firstName = incomingDisplayName))
                    }
                }
            }
        }
    }
}
