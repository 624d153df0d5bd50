/*
 * Immutable message record whose fields default to empty strings or false.
 */
package ir.telvevo

data class InstantMessage(
    val text: String = "",
    val enabled: Boolean = false,
    val requireAck: Boolean = false,
    val messageId: String = ""
)
