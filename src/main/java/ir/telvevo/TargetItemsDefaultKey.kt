/*
 * Returns null for every item, so no item gets an explicit key.
 */
package ir.telvevo

object TargetItemsDefaultKey : Function1<Any?, Any?> {
    override fun invoke(item: Any?): Any? {
        return null
    }
}
