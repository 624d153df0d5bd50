/*
 * A key function that ignores its argument and always returns null.
 */
package ir.telvevo

object CreateClassScreenNullKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
