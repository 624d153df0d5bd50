/*
 * Turns a tap on a member into a pending role toggle stored in pendingRole, and only a creator
 * viewer can trigger it.
 */
package ir.telvevo

import androidx.compose.runtime.MutableState

internal class SantralInfoMemberPicker(
    private val grp: SantralDetailInfo,
    private val myMobile: String,
    private val pendingRole: MutableState<Pair<SantralMemberInfo, String>?>,
) : (SantralMemberInfo) -> Unit {
    override fun invoke(member: SantralMemberInfo) {
        if (!grp.isCreator) return
        // The creator's entry and the viewer's own entry are never toggled.
        if (member.role == "creator" || member.mobile == myMobile) return
        // An admin becomes "member", and any other role becomes "admin".
        val newRole = if (member.role == "admin") "member" else "admin"
        pendingRole.value = Pair(member, newRole)
    }
}
