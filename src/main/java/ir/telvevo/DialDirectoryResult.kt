package ir.telvevo

// Result of loading the dial directory.
data class DialDirectoryResult(
    val entries: List<DialEntry>,
    val mySantrals: List<MySantralMembership>,
    val myMobile: String = "",
    val failed: Boolean = false,
)
