/*
 * Turns a list index into the content type of the item at that index.
 */
package ir.telvevo

internal class ClassItemsTypeLookup(
    private val contentType: (ClassInfo) -> Any?,
    private val items: List<ClassInfo>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
