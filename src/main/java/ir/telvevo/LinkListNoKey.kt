/*
 * Function that ignores its argument and always returns null.
 */
package ir.telvevo

object LinkListNoKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
