/*
 * Immutable snapshot of one santral group: its identity, its creator, its member counts and limit,
 * role flags, invite and extension settings, posting rule and the list of SantralMemberInfo
 * values.
 */
package ir.telvevo

data class SantralDetailInfo(
    val groupId: String,
    val name: String,
    val username: String,
    val description: String,
    val avatar: String,
    val type: String,
    val memberCount: Int,
    val maxMembers: Int,
    val createdBy: String,
    val creatorName: String,
    val createdAt: Long,
    val isCreator: Boolean,
    val isDelegate: Boolean,
    val isAdmin: Boolean,
    val isMember: Boolean,
    val inviteToken: String,
    val extRange: String,
    val whoCanPost: String,
    val members: List<SantralMemberInfo>
)
