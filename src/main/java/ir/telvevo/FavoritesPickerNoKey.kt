/*
 * Key function that returns null for every item, whatever is passed.
 */
package ir.telvevo

object FavoritesPickerNoKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
