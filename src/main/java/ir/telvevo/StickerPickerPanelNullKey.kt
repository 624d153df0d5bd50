/*
 * A key function that ignores its item and always returns null.
 */
package ir.telvevo

object StickerPickerPanelNullKey : (Any) -> Any? {
    override fun invoke(item: Any): Any? = null
}
