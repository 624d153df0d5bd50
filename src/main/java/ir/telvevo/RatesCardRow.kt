/*
 * Immutable data class for one rate entry: name, value and dir strings.
 */
package ir.telvevo

data class RatesCardRow(val name: String, val value: String, val dir: String)
