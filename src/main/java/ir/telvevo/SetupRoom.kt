package ir.telvevo

/**
 * As a data class, equality compares every field, including the whole exts list.
 */
data class SetupRoom(
    val name: String,
    val floor: String,
    val roomNumber: String,
    val avatar: String,
    /** Extensions assigned to this room. */
    val exts: List<SetupExt>,
)
