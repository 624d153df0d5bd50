package ir.telvevo

/** Maps a list index to the key of the item at that index. */
class ChatPinsPinnedListKey(
    @JvmField internal val key: Function1<Any?, Any?>,
    @JvmField internal val items: List<*>,
) : Function1<Any?, Any?> {
    /**
     * Index must lie within items; key receives the item, not the index.
     */
    fun invoke(index: Int): Any? = key.invoke(items[index])

    override fun invoke(index: Any?): Any? = invoke((index as Number).toInt())
}
