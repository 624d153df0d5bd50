/*
 * Holds one GIF's id, full and preview URLs, and its width and height.
 */
package ir.telvevo

data class ChatGifInfo(
    val id: String,
    val url: String,
    val previewUrl: String,
    val width: Int,
    val height: Int,
)
