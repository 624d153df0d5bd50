/*
 * Groups mobile numbers with one link and one space name.
 */
package ir.telvevo

data class DeniedInvite(val mobiles: List<String>, val link: String, val spaceName: String)
