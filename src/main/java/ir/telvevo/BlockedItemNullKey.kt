package ir.telvevo

// Default content type for list items: always null.
object BlockedItemNullKey : Function1<BlockedItem, Nothing?> {
    /**
     * Every row gets the same null content type.
     */
    override fun invoke(it: BlockedItem): Nothing? = null
}
