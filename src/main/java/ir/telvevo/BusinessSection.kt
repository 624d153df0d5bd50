/*
 * Bundles a category, label, integer total and BusinessInfo list as one value.
 */
package ir.telvevo

/**
 * Equality and hashing compare all four fields, including list contents.
 */
data class BusinessSection(
    val category        : String,
    val label           : String,
    val total           : Int,
    val businesses      : List<BusinessInfo>
)
