/*
 * Lets a chat list show one message alone, or an ImageGroup bundling several messages under a
 * single isFromMe flag.
 */
package ir.telvevo

sealed class MessageDisplayItem {
    data class Single(val message: ChatMessage) : MessageDisplayItem()
    data class ImageGroup(val messages: List<ChatMessage>, val isFromMe: Boolean) : MessageDisplayItem()
}
