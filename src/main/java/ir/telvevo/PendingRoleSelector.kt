package ir.telvevo

import androidx.compose.runtime.MutableState

/**
 * Member-tap handler of the group-info screen: lets the creator toggle another
 * member between "admin" and "member" by storing the pending role change.
 */
class PendingRoleSelector(
    private val grp: GroupDetailInfo,
    private val myMobile: String,
    private val pendingRole: MutableState<Pair<GroupMemberInfo, String>?>,
) : (GroupMemberInfo) -> Unit {
    override fun invoke(info: GroupMemberInfo) {
        // Only the creator may change roles, and never for the creator or for their own entry.
        if (grp.isCreator && info.role != "creator" && info.mobile != myMobile) {
            val newRole = if (info.role == "admin") "member" else "admin"
            // Nothing is applied here; the change waits in pendingRole.
            pendingRole.value = Pair(info, newRole)
        }
    }
}
