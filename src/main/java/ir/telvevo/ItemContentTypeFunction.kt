/*
 * Wraps an item-level content-type lambda as an index lookup into items.
 */
package ir.telvevo

import ir.telvevo.core.database.CallLogEntity

class ItemContentTypeFunction(
    private val contentType: (Any?) -> Any?,
    private val items: List<CallLogEntity>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
