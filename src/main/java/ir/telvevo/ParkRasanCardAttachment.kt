/*
 * Plain immutable data holder that pairs a plate string with a note string.
 */
package ir.telvevo

data class ParkRasanCardAttachment(
    val plate: String = "",
    val note: String = ""
)
