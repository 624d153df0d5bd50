package ir.telvevo

// Returns no value for any item
object CreateGroupNoContentType : ((Any?) -> Any?) {
    /**
     * Every item yields null, so all items share one content type.
     */
    override fun invoke(it: Any?) = null
}
