/*
 * Holds one dial directory row: an extension, its member's contact details and their santral.
 */
package ir.telvevo

data class DialEntry(
    val ext: String,
    val mobile: String,
    val name: String,
    val avatar: String,
    val santralId: String,
    val santralName: String
)
