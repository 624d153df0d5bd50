/*
 * Function object that ignores its argument and returns null for every item.
 */
package ir.telvevo

object NullItemKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? {
        return null
    }
}
