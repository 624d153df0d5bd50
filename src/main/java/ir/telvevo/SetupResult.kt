/*
 * Plain holder for setup rooms, santralName and error; nextExt defaults to empty.
 */
package ir.telvevo

class SetupResult(
    val rooms: List<SetupRoom>,
    val santralName: String,
    val error: String,
    val nextExt: String = "",
)
