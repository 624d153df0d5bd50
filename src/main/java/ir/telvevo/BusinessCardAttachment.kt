/*
 * Business card data; only name is required, other fields default to empty strings.
 */
package ir.telvevo

data class BusinessCardAttachment(
    val name: String,
    val jobTitle: String = "",
    val company: String = "",
    val mobile: String = "",
    val avatar: String = "",
    val slug: String = ""
)
