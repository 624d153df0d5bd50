/*
 * Turns a per-contact key function into an index-based key over items.
 */
package ir.telvevo

import ir.telvevo.core.database.ContactEntity

class ContactPickerItemKey(
    private val key: (ContactEntity) -> Any,
    private val items: List<ContactEntity>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
