/*
 * Groups one user's status items with their contact details and ownership flag.
 */
package ir.telvevo

data class StatusUser(
    val mobile: String,
    val name: String,
    val avatar: String,
    val isMine: Boolean,
    val statuses: List<StatusItem>,
    val updatedAt: Long = 0L,
    val storyId: String = "",
    val revision: String = "",
)
