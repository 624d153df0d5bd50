/*
 * Holds the full detail of one class as immutable values: its metadata, the current user's role
 * flags, posting settings, invite token and member list.
 */
package ir.telvevo

/**
 * As a data class, equality and copy cover all eighteen properties; memberCount is stored apart
 * from members, so nothing here keeps the two consistent.
 */
data class ClassDetailInfo(
    val classId: String,
    val username: String,
    val name: String,
    val description: String,
    val subject: String,
    val level: String,
    val avatar: String,
    val type: String,
    val memberCount: Int,
    val maxMembers: Int,
    val creatorName: String,
    val createdBy: String,
    val isTeacher: Boolean,
    val isMember: Boolean,
    val whiteboardEnabled: Boolean,
    val whoCanPost: String,
    val inviteToken: String,
    val members: List<ClassMemberInfo>
)
