package ir.telvevo

/** Default content type: every item has none. */
private object UserSelectionNoKey : Function1<Any?, Void?> {
    /**
     * Returns null for any item, so all items share one type.
     */
    override fun invoke(item: Any?): Void? = null
}
