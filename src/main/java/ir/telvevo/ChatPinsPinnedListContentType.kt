package ir.telvevo

/** Maps a list index to the content type of the item at that index. */
class ChatPinsPinnedListContentType(
    @JvmField internal val contentType: Function1<Any?, Any?>,
    @JvmField internal val items: List<*>,
) : Function1<Any?, Any?> {
    /**
     * Index must lie within items; contentType receives the item, not the index.
     */
    fun invoke(index: Int): Any? = contentType.invoke(items[index])

    override fun invoke(index: Any?): Any? = invoke((index as Number).toInt())
}
