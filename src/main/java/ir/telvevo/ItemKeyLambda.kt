/*
 * Turns an index into a key by passing items[index] to key.
 */
package ir.telvevo

class ItemKeyLambda(
    internal val key: Function1<Any?, Any?>,
    internal val items: List<*>,
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? {
        return key.invoke(items[index])
    }
}
