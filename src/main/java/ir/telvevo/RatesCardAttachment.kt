/*
 * Immutable data class holding a rates card's title, update time, url, sections and footer.
 */
package ir.telvevo

data class RatesCardAttachment(
    val title: String,
    val updateTime: String,
    val url: String,
    val sections: List<RatesCardSection>,
    val footer: String,
)
