/*
 * Data class grouping an ordered list of RatesCardRow entries under one label.
 */
package ir.telvevo

data class RatesCardSection(val label: String, val rows: List<RatesCardRow>)
