/*
 * Maps each list index to a content-type string so the list can reuse compositions between items
 * of the same kind. Image groups get a type of their own, and single messages are classified from
 * their image path and content.
 */
package ir.telvevo

// Supplies the LazyColumn content type for each index.
class ChatScreenMessageContentType(
    private val items: List<MessageDisplayItem>
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any {
        val itm = items[index]
        return when (itm) {
            is MessageDisplayItem.ImageGroup -> "imgGroup"
            is MessageDisplayItem.Single -> {
                val cMsg = itm.message
                val cContent = cMsg.content
                // Checks run in order and the first match wins. So JSON content carrying a
                // chat_file type yields "file", not "card".
                when {
                    cMsg.imagePath != null || cContent.startsWith("/9j/") -> "image"
                    cContent.startsWith("VIDEO:") -> "video"
                    cContent.contains("\"type\":\"chat_file\"") -> "file"
                    cContent.contains("\"type\":\"link_preview\"") -> "linkCard"
                    cContent.trim().startsWith("{") -> "card"
                    else -> "text"
                }
            }
        }
    }
}
