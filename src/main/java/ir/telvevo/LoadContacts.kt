/*
 * Reads all contacts through the app database's contact DAO and writes the list into the given
 * Compose state. Readers of that state then recompose.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.runtime.MutableState
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.database.ContactEntity

internal suspend fun loadContacts(
        context: Context,
        contacts: MutableState<List<ContactEntity>>
    ) {
        val db = AppDatabase.getInstance(context)
        val dao = db.contactDao()
        contacts.value = dao.getAllContactsForBackup()
    }
