/*
 * Holds one channel's summary: ids and names, avatar, member count, last message and time, role
 * flags and settings. Only channelId, name, avatar, memberCount, lastMessage and lastMsgTime are
 * required; isPublic and reactionsEnabled default to true.
 */
package ir.telvevo

data class ChannelInfo(
    val channelId: String, val name: String, val nameEn: String = "",
    val description: String = "", val avatar: String,
    val memberCount: Int, val lastMessage: String, val lastMsgTime: String,
    val createdBy: String = "", val creatorName: String = "",
    val isCreator: Boolean = false, val createdAt: Long = 0,
    val isAdmin: Boolean = false, val isPublic: Boolean = true,
    val isVerified: Boolean = false, val isArchived: Boolean = false,
    val inviteHash: String = "",
    val announcement: String = "",
    val reactionsEnabled: Boolean = true,
    val postCount: Int = 0,
    val category: String = ""
)
