package ir.telvevo

/** Maps a list index to the content type of the audio item at that index. */
class AudioListIndexedContentType(
    internal val contentType: (Any?) -> Any?,
    internal val items: List<*>,
) : Function1<Any?, Any?> {

    fun invoke(index: Int): Any? {
        return contentType.invoke(items[index])
    }

    /**
     * Any Number is truncated by toInt, so 2.7 gives the content type of items[2]. An index
     * outside the list throws.
     */
    override fun invoke(index: Any?): Any? {
        return invoke((index as Number).toInt())
    }
}
