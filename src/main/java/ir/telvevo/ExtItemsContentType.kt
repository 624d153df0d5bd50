/*
 * Turns a list index into the content type of the extension at it.
 */
package ir.telvevo

private class ExtItemsContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<SetupExt>,
) : Function1<Int, Any?> {
    override operator fun invoke(index: Int) = contentType(items[index])
}
