package ir.telvevo

import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.database.ContactEntity

/**
 * Keeps only entries whose mobile passes isValidCanonicalMobile.
 */
suspend fun loadLocalContacts(db: AppDatabase): List<ContactEntity> {
    return db.contactDao().getAllContactsForBackup().filter { isValidCanonicalMobile(it.mobile) }
}
