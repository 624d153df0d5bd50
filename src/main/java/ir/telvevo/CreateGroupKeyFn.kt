package ir.telvevo

// Maps an item index to the key of the item at that index
class CreateGroupKeyFn(
    private val key: ((Any?) -> Any?),
    private val items: kotlin.collections.List<Any?>,
) : ((Int) -> Any?) {
    /**
     * Throws IndexOutOfBoundsException when the index is outside items.
     */
    override fun invoke(index: Int) = this.key.invoke(this.items[index])
}
