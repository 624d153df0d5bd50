package ir.telvevo

/**
 * Key function that ignores its item and always returns null.
 */
object NullItemKey : (Any?) -> Nothing? {

    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
