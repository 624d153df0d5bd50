/*
 * Turns a list index into the key of the room at that index.
 */
package ir.telvevo

private class RoomItemsKey(
    private val key: (Any) -> Any,
    private val items: List<SetupRoom>,
) : Function1<Int, Any?> {
    override operator fun invoke(index: Int) = key(items[index])
}
