package ir.telvevo

// Default content type: no type for any item.
object CreateGroupNoContentType : Function1<Any?, Nothing?> {
    /**
     * Every item gets the same null type, so any composition can be reused for any item.
     */
    override fun invoke(item: Any?): Nothing? = null
}
