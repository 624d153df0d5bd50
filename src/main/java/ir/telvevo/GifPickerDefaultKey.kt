package ir.telvevo

/** Default per-item mapping for the GIF picker's grid; always yields null. */
object GifPickerDefaultKey : (Any?) -> Any? {
    /**
     * Ignores its argument entirely; null for every item, including null items.
     */
    override fun invoke(item: Any?): Any? = null
}
