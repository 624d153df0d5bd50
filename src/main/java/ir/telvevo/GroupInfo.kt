/*
 * Holds one group's summary for a list: name, avatar, member count and last message. Creator,
 * admin, type, capacity and invite fields fall back to defaults when omitted.
 */
package ir.telvevo

data class GroupInfo(
    val groupId: String, val name: String, val avatar: String,
    val memberCount: Int, val lastMessage: String, val lastMsgSender: String,
    val lastMsgTime: String, val createdBy: String = "", val creatorName: String = "",
    val createdAt: Long = 0L, val isCreator: Boolean = false, val isAdmin: Boolean = false,
    val description: String = "",
    val type: String = "private",
    val maxMembers: Int = 256,
    val inviteToken: String = "",
)
