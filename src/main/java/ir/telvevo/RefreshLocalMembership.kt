/*
 * Copies a group's stored membership flag into isLocalMember; when no row exists for groupId, the
 * state is left unchanged.
 */
package ir.telvevo

import androidx.compose.runtime.MutableState
import ir.telvevo.core.database.AppDatabase

/**
 * رفرش وضعیت عضویت از دیتابیس
 */
suspend fun refreshLocalMembership(
    db: AppDatabase,
    groupId: String,
    isLocalMember: MutableState<Boolean>
) {
    db.groupMembershipDao().get(groupId)?.let { m ->
        isLocalMember.value = m.isMember
    }
}
