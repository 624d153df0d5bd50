/*
 * Carries the reply text, a needs-reply flag and an error string, all empty or false by default.
 */
package ir.telvevo

data class UssdResult(val text: String = "", val needsReply: Boolean = false, val error: String = "")
