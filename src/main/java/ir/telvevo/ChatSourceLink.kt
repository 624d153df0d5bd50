/*
 * Describes a chat link; every field except url defaults to empty.
 */
package ir.telvevo

data class ChatSourceLink(
    val url: String,
    val title: String = "",
    val description: String = "",
    val domain: String = "",
    val author: String = ""
)
