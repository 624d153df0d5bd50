/*
 * Describes one sticker: its file, links, size and emoji, and whether it is animated or video.
 */
package ir.telvevo

data class ChatStickerInfo(
    val filename: String,
    val url: String,
    val thumbUrl: String,
    val width: Int,
    val height: Int,
    val isAnimated: Boolean,
    val isVideo: Boolean,
    val emoji: String,
)
