package ir.telvevo

/**
 * Maps a grid index to the content type of the item there.
 */
class MediaPickerScreenContentType(
    private val contentType: Function1<MediaItem, Any?>,
    private val items: List<MediaItem>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = contentType(items.get(index))
}
