/*
 * Turns a list index into the key of that picture.
 */
package ir.telvevo

internal class GalleryItemKeyAdapter(
    private val key: (GalleryPic) -> Any?,
    private val items: List<GalleryPic>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
