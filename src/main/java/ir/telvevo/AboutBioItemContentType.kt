/*
 * Turns a list position into a content type by applying contentType to the item at that position.
 */
package ir.telvevo

@Suppress("UNCHECKED_CAST")
class AboutBioItemContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Any?) -> Any? {
    operator fun invoke(index: Int): Any? = contentType(items[index])

    /**
     * Accepts any Number, converting it to Int before indexing.
     */
    override fun invoke(index: Any?): Any? = invoke((index as Number).toInt())
}
