/*
 * Blocks on the server first and, only if that succeeds, saves the block locally by updating or
 * creating the contact row.
 */
package ir.telvevo

import android.content.Context

import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.database.ContactEntity

/**
 * مسدودسازی مخاطب:
 * - ارسال درخواست به سرور
 * - ذخیرهٔ isBlocked=true در جدول مخاطبین
 */
public suspend fun blockContactLocally(
    context: Context,
    usermobile: String,
    username: String,
): Boolean {
    val success = blockUserOnServer(context = context, usermobile = usermobile)
    // A failed server call returns false before any local write, so the table never shows a block
    // the server rejected.
    if (!success) return false

    AppDatabase.getInstance(context).also { db ->
        val contactDao = db.contactDao()
        val existing = contactDao.getContact(usermobile)
        if (existing != null) {
            contactDao.upsertContact(existing.copy(isBlocked = true))
        } else {
            // An unknown contact gets a new row with the username as first name.
            contactDao.insertContact(
                ContactEntity(
                    mobile = usermobile,
                    firstName = username,
                    isBlocked = true,
                )
            )
        }
    }
    return true
}
