/*
 * Key function that returns null for every item it is given.
 */
package ir.telvevo

object MediaGridDefaultKey : (Any) -> Any? {
    override fun invoke(it: Any) = null
}
