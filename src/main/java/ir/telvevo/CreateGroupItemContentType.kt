/*
 * Maps a list index to the content type of the item there.
 */
package ir.telvevo

class CreateGroupItemContentType(
    private val contentType: (String) -> Any?,
    private val items: List<String>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
