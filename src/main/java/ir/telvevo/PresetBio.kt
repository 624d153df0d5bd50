/*
 * Pairs an emoji string with a text string as one value.
 */
package ir.telvevo

data class PresetBio(val emoji: String, val text: String)
