/*
 * Immutable value record for one extension; linked defaults to false when omitted.
 */
package ir.telvevo

data class SetupExt(
    val id: String,
    val ext: String,
    val fullName: String,
    val mobile: String,
    val email: String,
    val hasPassword: Boolean,
    val password: String,
    val avatar: String,
    val linked: Boolean = false,
)
