package ir.telvevo

// Simple data carrier for an enhance result
data class EnhanceResult(
    val description: String?,
    val message: String?,
    val remaining: Int? = null
)
