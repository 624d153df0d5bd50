/*
 * Maps a list index to the key the given function computes for that item.
 */
package ir.telvevo

class ItemKeyLookup(
    private val key: (StoryViewer) -> Any,
    private val items: List<StoryViewer>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
