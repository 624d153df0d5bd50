package ir.telvevo

// Yields null for every item.
internal object ChannelCategoryDefaultItemKey : Function1<Any?, Any?> {
    /**
     * The argument is never read.
     */
    override fun invoke(item: Any?): Any? {
        return null
    }
}
