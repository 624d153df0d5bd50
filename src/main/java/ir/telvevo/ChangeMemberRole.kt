/*
 * Sets a member's role on the server through setMemberRole, then shows a translated toast for the
 * result. Only on success does it refetch the group detail so the screen shows the new role.
 */
package ir.telvevo

import android.content.Context
import android.widget.Toast

import androidx.compose.runtime.MutableState

import kotlin.text.replace

/**
 * Changes a member's role, reports the result and reloads the group detail on success.
 */
suspend fun changeMemberRole(
    context: Context,
    groupId: String,
    myMobile: String,
    targetMobile: String,
    role: String,
    isPromote: Boolean,
    displayName: String,
    detail: MutableState<GroupDetailInfo?>,
) {
    val success = setMemberRole(context, groupId, myMobile, targetMobile, role)
    if (success) {
        val key = if (isPromote) "group.made_admin" else "group.removed_admin"
        // Both texts hold a %s placeholder, which the next line replaces with displayName.
        val fallback = if (isPromote) "«%s» به‌عنوان مدیر انتخاب شد" else "مدیریت «%s» حذف شد"
        Toast.makeText(context, tr(key, fallback).replace("%s", displayName), Toast.LENGTH_SHORT).show()
        // Reload detail
        val d = fetchGroupDetail(context, groupId, myMobile)
        // If the reload returns null, the old detail stays in place.
        if (d != null) detail.value = d
    } else {
        Toast.makeText(context, tr("group.role_change_error", "خطا در تغییر نقش"), Toast.LENGTH_SHORT).show()
    }
}
