/*
 * Maps a list index to the key computed from that item.
 */
package ir.telvevo

class CreateGroupItemKey(
    private val key: (String) -> Any,
    private val items: List<String>
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any = key(items[index])
}
