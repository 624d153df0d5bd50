package ir.telvevo

/** One entry in the share sheet list. */
data class ShareTarget(
    val kind: String,
    val key: String,
    val name: String,
    val groupId: String,
    val memberCount: Int = 0,
    val isAdmin: Boolean = false,
)
