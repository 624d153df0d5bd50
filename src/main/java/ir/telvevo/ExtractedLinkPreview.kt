/*
 * Plain value for a link preview; all five strings are required and non-null.
 */
package ir.telvevo

data class ExtractedLinkPreview(
    val url: String,
    val title: String,
    val description: String,
    val imageUrl: String,
    val domain: String
)
