package ir.telvevo

// برای هر آیتم null برمی‌گردونه.
object DefaultItemKey : Function1<Any?, Any?> {
    /**
     * Ignores its argument, so every item gets the same null.
     */
    override fun invoke(p: Any?): Any? = null
}
