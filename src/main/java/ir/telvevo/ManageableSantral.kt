package ir.telvevo

// A manageable santral and whether it is delegated
data class ManageableSantral(
    val id: String,
    val name: String,
    val delegated: Boolean
)
