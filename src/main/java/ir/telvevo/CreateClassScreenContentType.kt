/*
 * Wraps a per-contact content-type function as an index lookup into the given items list.
 */
package ir.telvevo

import ir.telvevo.core.database.ContactEntity

class CreateClassScreenContentType(
    private val contentType: (ContactEntity) -> Any?,
    private val items: List<ContactEntity>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
