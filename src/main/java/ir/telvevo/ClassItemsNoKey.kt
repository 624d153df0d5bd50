package ir.telvevo

// Default content type for a list item: none.
internal object ClassItemsNoKey : (ClassInfo) -> Any? {
    /**
     * Returning null gives every item the same content type.
     */
    override fun invoke(item: ClassInfo): Any? = null
}
