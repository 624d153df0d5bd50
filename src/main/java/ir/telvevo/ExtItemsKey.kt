/*
 * Turns a list index into the key of the extension at that index.
 */
package ir.telvevo

private class ExtItemsKey(
    private val key: (Any) -> Any,
    private val items: List<SetupExt>,
) : Function1<Int, Any?> {
    override operator fun invoke(index: Int) = key(items[index])
}
