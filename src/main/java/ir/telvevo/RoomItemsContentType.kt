/*
 * Turns a list index into the content type of the room at it.
 */
package ir.telvevo

private class RoomItemsContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<SetupRoom>,
) : Function1<Int, Any?> {
    override operator fun invoke(index: Int) = contentType(items[index])
}
