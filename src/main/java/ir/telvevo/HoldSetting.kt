package ir.telvevo

/** Day / night hold setting. */
data class HoldSetting(
    val day: String,
    val night: String,
    val from: String,
    val to: String,
)
