package ir.telvevo

// Yields null for every item.
internal object ChannelDiscoverDefaultItemKey : Function1<Any?, Any?> {
    /**
     * The argument is ignored, and any input gives null.
     */
    override fun invoke(item: Any?): Any? {
        return null
    }
}
