package ir.telvevo

// Maps an item index to the content type of the item at that index
class CreateGroupContentTypeFn(
    private val contentType: ((Any?) -> Any?),
    private val items: kotlin.collections.List<Any?>,
) : ((Int) -> Any?) {
    /**
     * Throws IndexOutOfBoundsException when the index is outside items.
     */
    override fun invoke(index: Int) = this.contentType.invoke(this.items[index])
}
