/*
 * Immutable row holding an admin's mobile, name, permission list, verified flag and their display
 * strings.
 */
package ir.telvevo

data class SantralAdminRow(
    val mobile: String,
    val mobileFa: String,
    val name: String,
    val permsFa: String,
    val perms: List<String>,
    val verified: Boolean,
    val statusFa: String,
)
