/*
 * Keys contacts by mobile number, with single read, delete, insert and upsert by that key. It also
 * offers a Flow of all contacts, a list snapshot for backup, a lookup of one contact's avatar
 * color, and a query for contacts that share a color int.
 */
package ir.telvevo.core.database;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface ContactDao {
        Object deleteAllContacts(Continuation<? super Unit> continuation);

        Object deleteContact(String mobile, Continuation<? super Unit> continuation);

        /**
         * Unlike the other deletes, this returns an Integer through the continuation instead of
         * Unit, so callers get a numeric result of the deletion.
         */
        Object deleteContaminatedContacts(Continuation<? super Integer> continuation);

        Flow getAllContacts();

        Object getAllContactsForBackup(Continuation<? super List<ContactEntity>> continuation);

        /**
         * Returns only the color as an Integer, so callers needing one value avoid loading the
         * whole ContactEntity.
         */
        Object getAvatarColor(String mobile, Continuation<? super Integer> continuation);

        Object getContact(String mobile, Continuation<? super ContactEntity> continuation);

        Object getContactsByColor(int color, Continuation<? super List<ContactEntity>> continuation);

        Object insertContact(ContactEntity contactEntity, Continuation<? super Unit> continuation);

        /**
         * Kept separate from insertContact; use this one when an existing row for the same contact
         * must be written over.
         */
        Object upsertContact(ContactEntity contactEntity, Continuation<? super Unit> continuation);
}
