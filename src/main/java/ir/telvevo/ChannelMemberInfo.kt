package ir.telvevo

/** Member entry in a channel. */
data class ChannelMemberInfo(
    val mobile: String,      // member mobile number
    val name: String,        // display name for UI
    val role: String,        // member role in the channel
    val joinedAt: String,    // when the member joined
    val addedBy: String,     // who added the member
    val avatar: String = "") // avatar
