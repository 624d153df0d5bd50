/*
 * Holds a device together with an update time and a label, both defaulted.
 */
package ir.telvevo.core.data

data class WebSessionInfo(
    val device: String,
    val updatedAt: Long = 0L,
    val label: String = ""
)
