/*
 * Adapts a per-item key lambda into a lookup by index over items.
 */
package ir.telvevo

class StickerPickerPanelKeyOf<T>(
    val key: (T) -> Any,
    val items: List<T>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
