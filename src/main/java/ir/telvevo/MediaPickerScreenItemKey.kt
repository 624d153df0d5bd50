package ir.telvevo

/**
 * Maps a grid index to the key of the item there.
 */
class MediaPickerScreenItemKey(
    private val key: Function1<MediaItem, Any>,
    private val items: List<MediaItem>
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any = key(items.get(index))
}
