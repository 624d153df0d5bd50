/*
 * Holds a summary of one class with a preview of its latest message, as immutable values.
 */
package ir.telvevo

/**
 * Callers may omit the trailing fields, which then default to empty strings, 0, false, type
 * "public" and maxMembers 50.
 */
data class ClassInfo(
    val classId: String, val name: String, val subject: String,
    val level: String, val avatar: String, val description: String,
    val memberCount: Int, val lastMessage: String, val lastMsgSender: String, val lastMsgTime: String,
    val createdBy: String = "", val creatorName: String = "",
    val createdAt: Long = 0, val isCreator: Boolean = false,
    val isTeacher: Boolean = false,
    val type: String = "public", val maxMembers: Int = 50,
    val inviteToken: String = ""
)
