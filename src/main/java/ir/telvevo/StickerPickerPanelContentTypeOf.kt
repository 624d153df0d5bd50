/*
 * Adapts a per-item content-type lambda into a lookup by index over items.
 */
package ir.telvevo

class StickerPickerPanelContentTypeOf<T>(
    val contentType: (T) -> Any?,
    val items: List<T>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
