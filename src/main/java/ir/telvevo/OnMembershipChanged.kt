package ir.telvevo

import androidx.compose.runtime.MutableState
import ir.telvevo.core.database.AppDatabase

/**
 * هوک تغییر عضویت (می‌توانی در جاهای دیگر هم صدا بزنی)
 */
suspend fun onMembershipChanged(
    db: AppDatabase,
    groupId: String,
    isLocalMember: MutableState<Boolean>
) {
    // This matches refreshLocalMembership. A missing row leaves isLocalMember unchanged.
    db.groupMembershipDao().get(groupId)?.let { m ->
        isLocalMember.value = m.isMember
    }
}
