package ir.telvevo

/** Default content type of the pinned list: always null. */
object ChatPinsPinnedListNullKey : Function1<Any?, Void?> {
    /**
     * Ignores its argument, so every item gets the same null type.
     */
    override fun invoke(item: Any?): Void? = null
}
