/*
 * Index-based key adapter for lazy lists that passes items[index] to the per-item key function.
 */
package ir.telvevo

internal class GroupsContentItemKey(
    private val key: Function1<GroupInfo, Any>,
    private val items: List<GroupInfo>
) : Function1<Int, Any> {
    public override operator fun invoke(index: Int): Any = key(items[index])
}
