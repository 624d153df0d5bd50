/*
 * Pairs the text shown on a trunk badge with its TrunkTone.
 */
package ir.telvevo

data class TrunkBadge(val text: String, val tone: TrunkTone)
