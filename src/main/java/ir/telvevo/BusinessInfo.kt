/*
 * Business listing data keyed by adId; only adId and title are required, strings default empty and
 * counts to zero.
 */
package ir.telvevo

data class BusinessInfo(
    val adId: String,
    val title: String,
    val titleEn: String = "",
    val logo: String = "",
    val categorySlug: String = "",
    val slug: String = "",
    val menuCount: Int = 0,
    val itemCount: Int = 0,
    val cover: String = ""
)
