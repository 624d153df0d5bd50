/*
 * Every field has a default, so ExtBehavior() gives all flags off and an empty fallback.
 */
package ir.telvevo

data class ExtBehavior(
    val survey: Boolean = false,
    val voicemail: Boolean = false,
    val onlineOnly: Boolean = false,
    val fallback: String = ""
)
