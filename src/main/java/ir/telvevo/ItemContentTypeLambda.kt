/*
 * Turns an index into a content type by passing items[index] to contentType; an index outside
 * items throws.
 */
package ir.telvevo

class ItemContentTypeLambda(
    internal val contentType: Function1<Any?, Any?>,
    internal val items: List<*>,
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? {
        return contentType.invoke(items[index])
    }
}
