package ir.telvevo

// ── Group info ────────────────────────────────────────────────────────────────

data class GroupMemberInfo(
    val mobile: String,
    val name: String,
    val role: String,
    val joinedAt: String,
    val addedBy: String,
    val avatar: String = "",
)
