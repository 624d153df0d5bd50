/*
 * Immutable greeting record with value-based equality; path defaults to empty.
 */
package ir.telvevo

data class SantralGreeting(
    val name: String,
    val label: String,
    val purpose: String,
    val duration: Double,
    val path: String = ""
)
