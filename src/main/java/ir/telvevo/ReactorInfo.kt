/*
 * Display name, avatar URL and initials shown for one reacting user.
 */
package ir.telvevo

data class ReactorInfo(val name: String, val avatarUrl: String, val initials: String)
