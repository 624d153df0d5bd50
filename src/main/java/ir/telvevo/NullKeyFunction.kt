package ir.telvevo

// Default item key for the lazy list: no key.
object NullKeyFunction : (Any) -> Nothing? {
    /**
     * Ignores its argument, and the Nothing? return type admits only null.
     */
    override fun invoke(item: Any): Nothing? = null
}
