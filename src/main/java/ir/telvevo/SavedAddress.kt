/*
 * One saved place: a label, its address text and its coordinates.
 */
package ir.telvevo

data class SavedAddress(
    val label: String,
    val address: String,
    val lat: Double,
    val lng: Double
)
