/*
 * Maps a list index to contentType of that item; an out-of-range index throws.
 */
package ir.telvevo

class LinkListContentTypeAt(
    private val contentType: (SharedMediaItem) -> Any?,
    private val items: List<SharedMediaItem>,
) : (Int) -> Any? {
    override fun invoke(idx: Int): Any? = contentType(items[idx])
}
