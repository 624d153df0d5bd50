/*
 * Turns a per-item content-type function into a lookup by grid index.
 */
package ir.telvevo

class MediaGridContentType(
    private val contentType: (Any) -> Any?,
    private val items: List<SharedMediaItem>,
) : (Int) -> Any? {
    override fun invoke(index: Int) = contentType(items[index])
}
