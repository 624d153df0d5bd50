package ir.telvevo

/**
 * Equality and copy cover every field; only auto has a default (false).
 */
data class LinkPreviewAttachment(
    val url: String,
    val caption: String,
    val title: String,
    val description: String,
    val image: String,
    val thumb: String,
    val domain: String,
    val auto: Boolean = false
)
