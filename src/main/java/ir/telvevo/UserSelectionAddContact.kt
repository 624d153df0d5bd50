/*
 * Saves a contact to the local database, then confirms it with a short toast.
 */
package ir.telvevo

import android.widget.Toast
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.database.ContactEntity
import ir.telvevo.core.database.colorForMobile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun addContact(db: AppDatabase,
                                mobile: String,
                                firstName: String,
                                lastName: String,
                                context: android.content.Context) {
    // The new row gets an empty avatar URL and an avatar colour computed from the mobile number by
    // colorForMobile.
    db.contactDao().upsertContact(
        ContactEntity(
            mobile     = mobile,
            firstName  = firstName,
            lastName   = lastName,
            avatarUrl  = "",
            avatarColor = colorForMobile(mobile)
        )
    )
    // Toasts must be shown on the main thread, so the code switches there; %s in the translated
    // text becomes the trimmed first name.
    withContext(Dispatchers.Main) {
        Toast.makeText(context, tr("usersel.contact_added", "مخاطب «%s» اضافه شد").replace("%s", firstName.trim()), Toast.LENGTH_SHORT).show()
    }
}
