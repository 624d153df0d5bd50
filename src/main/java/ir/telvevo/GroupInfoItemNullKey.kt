/*
 * Key function that ignores its item and always returns null.
 */
package ir.telvevo

private object GroupInfoItemNullKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
