/*
 * Models the fixed set of items a channel card can hold; being sealed, any exhaustive when over
 * ChannelCardItem must cover all seven variants.
 */
package ir.telvevo

sealed interface ChannelCardItem {
    data class Copy(val label: String, val text: String, val color: String) : ChannelCardItem
    data class Button(val label: String, val action: String, val color: String) : ChannelCardItem
    /**
     * Hero's image may be null, unlike Audio's file, which is required.
     */
    data class Hero(val thumb: String, val title: String, val subtitle: String, val note: String, val size: String, val image: ChatFileAttachment?) : ChannelCardItem
    data class Text(val text: String, val bold: Boolean) : ChannelCardItem
    data class Image(val url: String) : ChannelCardItem
    data class Audio(val label: String, val accent: String, val file: ChatFileAttachment) : ChannelCardItem
    object Divider : ChannelCardItem
}
