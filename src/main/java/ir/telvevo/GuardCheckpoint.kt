package ir.telvevo

/** A guard-patrol checkpoint. */
data class GuardCheckpoint(
    val cpId: String = "",
    val role: String = "owner",
    val name: String = "",
    val times: List<String> = emptyList(),
    val days: List<Int> = emptyList(),
    val intervalMin: Int = 0,
)
