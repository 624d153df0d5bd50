/*
 * Turns a list index into the key of the item at that index.
 */
package ir.telvevo

internal class ClassItemsKeyLookup(
    private val key: (ClassInfo) -> Any,
    private val items: List<ClassInfo>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
