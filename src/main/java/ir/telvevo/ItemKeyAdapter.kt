package ir.telvevo

// اندیس رو به کلید آیتم نظیرش تبدیل می‌کنه.
class ItemKeyAdapter(
    private val key: (DialEntry) -> Any,
    private val items: List<DialEntry>,
) : Function1<Int, Any> {
    /**
     * index must be within items, or items[index] throws IndexOutOfBoundsException.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
