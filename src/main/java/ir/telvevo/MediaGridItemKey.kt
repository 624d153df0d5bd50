/*
 * Turns a per-item key function into a lookup by grid index.
 */
package ir.telvevo

class MediaGridItemKey(
    private val key: (Any) -> Any,
    private val items: List<SharedMediaItem>,
) : (Int) -> Any {
    override fun invoke(index: Int) = key(items[index])
}
