/*
 * Holds one class member's mobile, name and role, with an avatar that defaults to an empty string.
 */
package ir.telvevo

data class ClassMemberInfo(
    val mobile: String,
    val name: String,
    val role: String,
    val avatar: String = ""
)
