/*
 * Maps a list index to the key of that item; an out-of-range index throws.
 */
package ir.telvevo

class LinkListKeyAt(
    private val key: (SharedMediaItem) -> Any,
    private val items: List<SharedMediaItem>,
) : (Int) -> Any {
    override fun invoke(idx: Int): Any = key(items[idx])
}
