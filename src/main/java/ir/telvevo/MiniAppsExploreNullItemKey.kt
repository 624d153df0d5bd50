/*
 * Item key function that returns null for every item.
 */
package ir.telvevo

object MiniAppsExploreNullItemKey : Function1<Any?, Void?> {
    override fun invoke(item: Any?): Void? = null
}
