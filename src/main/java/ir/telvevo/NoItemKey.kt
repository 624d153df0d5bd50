package ir.telvevo

// Default per-item lookup: yields null for every item.
internal object NoItemKey : (Any?) -> Any? {

    /**
     * Ignores its argument, so every item maps to null.
     */
    override operator fun invoke(item: Any?) = null
}
