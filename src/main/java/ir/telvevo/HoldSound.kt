package ir.telvevo

/** A sound from the hold-sounds list. */
data class HoldSound(
    val name: String,
    val path: String,
    val src: String,
    val duration: Double,
)
