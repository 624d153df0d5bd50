/*
 * Bundles loaded admin rows, permission definitions and an optional error message.
 */
package ir.telvevo

data class SantralAdminsResult(
    val rows: List<SantralAdminRow>,
    val defs: List<SantralPermDef>,
    val error: String?
)
