/*
 * Models a contact that has several phone numbers and an optional photo.
 */
package ir.telvevo

data class Contact(
    val id: String,
    val name: String,
    val phoneNumbers: List<String>,
    val photoUri: String? = null,
) {
    /**
     * A blank character when the name is empty.
     */
    val firstLetter: Char get() = name.firstOrNull()?.uppercaseChar() ?: ' '
}
