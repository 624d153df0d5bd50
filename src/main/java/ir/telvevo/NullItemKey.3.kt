/*
 * Key or content-type function that ignores its argument and always returns null.
 */
package ir.telvevo

object NullItemKey : Function1<Any?, Nothing?> {
    override fun invoke(item: Any?): Nothing? = null
}
