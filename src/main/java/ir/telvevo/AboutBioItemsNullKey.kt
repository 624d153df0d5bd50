/*
 * Key function that returns null for every item it is given.
 */
package ir.telvevo

object AboutBioItemsNullKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Nothing? = null
}
