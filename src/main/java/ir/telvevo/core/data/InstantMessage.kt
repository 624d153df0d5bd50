/*
 * Holds one instant message; every field defaults to empty or false.
 */
package ir.telvevo.core.data

data class InstantMessage(
    val text: String = "",
    val enabled: Boolean = false,
    val requireAck: Boolean = false,
    val messageId: String = ""
)
