/*
 * A function object that ignores its argument and always returns null.
 */
package ir.telvevo

object ItemKeyNull : (Any?) -> Void? {
    override operator fun invoke(item: Any?): Void? = null
}
