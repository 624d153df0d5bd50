/*
 * Click handler that stages a role change in pendingRole, for channel creators only.
 */
package ir.telvevo

import androidx.compose.runtime.MutableState

class PendingRoleSetter(
    private val grp: ChannelDetailInfo,
    private val myMobile: String,
    private val pendingRole: MutableState<Pair<ChannelMemberInfo, String>?>
) : (ChannelMemberInfo) -> Unit {
    override fun invoke(m: ChannelMemberInfo) {
        if (grp.isCreator && m.role != "creator" && m.mobile != myMobile) {
            // Admins flip to member, and any other role flips to admin.
            pendingRole.value = Pair(m, if (m.role == "admin") "member" else "admin")
        }
    }
}
