package ir.telvevo

// اندیس رو به content type آیتم نظیرش تبدیل می‌کنه.
class ItemContentTypeAdapter(
    private val contentType: (DialEntry) -> Any?,
    private val items: List<DialEntry>,
) : Function1<Int, Any?> {
    /**
     * index must be within items, or items[index] throws IndexOutOfBoundsException.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
