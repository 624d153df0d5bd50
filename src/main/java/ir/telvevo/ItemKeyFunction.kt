/*
 * Turns an item-level key lambda into an index-based key function over items.
 */
package ir.telvevo

import ir.telvevo.core.database.CallLogEntity

class ItemKeyFunction(
    private val key: (Any) -> Any,
    private val items: List<CallLogEntity>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
