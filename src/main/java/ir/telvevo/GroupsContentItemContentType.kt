/*
 * Turns a per-item content-type function into the index-based form that lazy lists call, by
 * looking up items[index].
 */
package ir.telvevo

private class GroupsContentItemContentType(
    private val contentType: Function1<GroupInfo, Any?>,
    private val items: List<GroupInfo>
) : Function1<Int, Any?> {
    public override operator fun invoke(index: Int): Any? = contentType(items[index])
}
