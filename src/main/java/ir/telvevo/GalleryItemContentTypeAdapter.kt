/*
 * Maps a list index to the content type of the picture there.
 */
package ir.telvevo

internal class GalleryItemContentTypeAdapter(
    private val contentType: (GalleryPic) -> Any?,
    private val items: List<GalleryPic>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
