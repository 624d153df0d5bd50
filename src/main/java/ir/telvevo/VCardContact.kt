/*
 * Groups a contact's name, organization and title with its list of VCardRow entries.
 */
package ir.telvevo

data class VCardContact(
    val name: String,
    val org: String,
    val title: String,
    val rows: List<VCardRow>,
)
