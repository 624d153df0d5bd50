/*
 * Maps a list index to the content type the given function computes for items[index].
 */
package ir.telvevo

class ItemContentTypeLookup(
    private val contentType: (StoryViewer) -> Any?,
    private val items: List<StoryViewer>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
