package ir.telvevo.core.database

/**
 * A cached mini app entry. Optional fields default to empty strings.
 */
data class MiniAppCacheEntity(
    val url: String,
    val titleFa: String,
    val titleEn: String = "",
    val icon: String = "",
    val description: String = "",
    val category: String = "",
    val requiresLogin: Boolean = false,
    val isOfficial: Boolean = false,
    val poweredBy: String = "",
    val ssoClient: String = "",
    val differentiator: String = "",
    val sortOrder: Int = 0
)
