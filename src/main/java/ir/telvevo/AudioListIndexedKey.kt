package ir.telvevo

/** Maps a list index to the key of the audio item at that index. */
class AudioListIndexedKey(
    internal val key: (Any?) -> Any?,
    internal val items: List<*>,
) : Function1<Any?, Any?> {

    fun invoke(index: Int): Any? {
        return key.invoke(items[index])
    }

    /**
     * Any Number is accepted and truncated by toInt, so 2.7 reads items[2]. An out-of-range index
     * throws.
     */
    override fun invoke(index: Any?): Any? {
        return invoke((index as Number).toInt())
    }
}
