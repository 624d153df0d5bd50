/*
 * Pairs a permission key with its display text and a description.
 */
package ir.telvevo

data class SantralPermDef(val key: String, val fa: String, val desc: String)
