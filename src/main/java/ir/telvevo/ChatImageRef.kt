/*
 * Describes one chat image: remote url, optional local copy and owning message.
 */
package ir.telvevo

data class ChatImageRef(
    val url: String,
    val localPath: String?,
    val fileName: String,
    val messageId: String,
    val timestamp: Long
)
