/*
 * Turns a list index into the key of that category.
 */
package ir.telvevo

internal class CategoryItemKeyAdapter(
    private val key: (SimpleCategory) -> Any,
    private val items: List<SimpleCategory>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
