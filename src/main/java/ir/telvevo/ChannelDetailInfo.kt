/*
 * Holds one channel's detail data: names, media, member limits and creator, plus the viewer's
 * creator and admin flags, invite token and member list.
 */
package ir.telvevo

data class ChannelDetailInfo(
    val groupId: String,
    val name: String,
    val nameEn: String = "",
    val username: String,
    val description: String,
    val avatar: String,
    val cover: String = "",
    val type: String,
    val memberCount: Int,
    val maxMembers: Int,
    val createdBy: String,
    val creatorName: String,
    val createdAt: Long,
    val isCreator: Boolean,
    val isAdmin: Boolean,
    val inviteToken: String,
    val seoIndex: Boolean,
    val members: List<ChannelMemberInfo>
)
