package ir.telvevo

/**
 * Equality and copy cover every field, including items; ssoClient may be omitted.
 */
data class ChannelCardAttachment(
    val icon: String,
    val title: String,
    val subtitle: String,
    val accent: String,
    val items: List<ChannelCardItem>,
    /** شناسهٔ کلاینتِ SSO */
    val ssoClient: String = "",
)
