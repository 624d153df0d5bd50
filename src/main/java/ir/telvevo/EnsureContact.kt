/*
 * Creates or refreshes the local contact row for a chat peer, after filters that skip empty
 * numbers, "@" group ids, and numbers that are pending requests or removed.
 */
package ir.telvevo

import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.database.ContactEntity
import ir.telvevo.core.database.generateRandomAvatarColor
import ir.telvevo.core.database.getDisplayName

suspend fun ensureContact(
    usermobile: String,
    groupId: String,
    activity: ChatActivity,
    db: AppDatabase,
    username: String
) {
    if (usermobile.isEmpty() || groupId.startsWith("@") || !isRealContactMobileForChat(usermobile)) return
    if (MessageRequests.isRequest(activity, usermobile)) return
    if (RemovedContacts.isRemoved(activity, usermobile)) return

    val contactDao = db.contactDao()
    val existing = contactDao.getContact(usermobile)

    // An unknown number gets a new row with the username as first name and a random avatar color.
    if (existing == null) {
        contactDao.insertContact(
            ContactEntity(
                mobile      = usermobile,
                firstName   = username,
                avatarColor = generateRandomAvatarColor()
            )
        )
    } else if (isRealDisplayName(username, usermobile) && existing.getDisplayName() != username) {
        // Renaming clears lastName, so the whole username becomes the display name.
        contactDao.upsertContact(existing.copy(firstName = username, lastName = ""))
    }
}
