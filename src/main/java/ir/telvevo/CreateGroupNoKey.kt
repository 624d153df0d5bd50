package ir.telvevo

// Returns no value for any item
object CreateGroupNoKey : ((Any?) -> Any?) {
    /**
     * Gives every item a null key, whatever the item is.
     */
    override fun invoke(item: Any?) = null
}
