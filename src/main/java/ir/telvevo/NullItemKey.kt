package ir.telvevo

// Returns null for every list item.
object NullItemKey : (Any?) -> Nothing? {
    /**
     * The return type Nothing? means the result can only be null.
     */
    override fun invoke(item: Any?): Nothing? = null
}
