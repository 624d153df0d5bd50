package ir.telvevo

/**
 * Data model for link preview metadata
 */
data class LinkPreviewData(
    val title: String = "",
    val description: String = "",
    val imageUrl: String = "",
    val domain: String = ""
)
