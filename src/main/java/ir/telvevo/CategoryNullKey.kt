/*
 * A function that ignores its argument and always returns null.
 */
package ir.telvevo

internal object CategoryNullKey : (Any?) -> Nothing? {
    override fun invoke(id: Any?): Nothing? = null
}
