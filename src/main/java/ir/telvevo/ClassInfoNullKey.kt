package ir.telvevo

/**
 * Default content type for list items: no item has one.
 */
object ClassInfoNullKey : (Any?) -> Nothing? {
    /**
     * Every item gets null, so all items share one content type.
     */
    override fun invoke(item: Any?): Nothing? = null
}
