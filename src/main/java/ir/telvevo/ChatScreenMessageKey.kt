package ir.telvevo

// Supplies the LazyColumn item key for each index.
class ChatScreenMessageKey(
    private val key: Function2<Int, MessageDisplayItem, Any>,
    private val items: List<MessageDisplayItem>
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any {
        // items[index] throws if the index is outside the list.
        return key.invoke(index, items[index])
    }
}
