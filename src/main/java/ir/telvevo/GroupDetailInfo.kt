/*
 * Gathers a group's details, role flags and members into one value.
 */
package ir.telvevo

/**
 * Because members follows the defaulted walkieEnabled, skipping walkieEnabled requires passing
 * members by name.
 */
data class GroupDetailInfo(
    val groupId: String, val username: String, val name: String,
    val description: String, val avatar: String, val type: String,
    val memberCount: Int, val maxMembers: Int, val createdBy: String, val creatorName: String,
    val createdAt: Long, val isCreator: Boolean, val isAdmin: Boolean, val isMember: Boolean,
    val inviteToken: String, val whoCanPost: String, val walkieEnabled: Boolean = false,
    val members: List<GroupMemberInfo>
)
