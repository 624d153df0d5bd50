/*
 * Sends a role change through setMemberRole and toasts a promoted or demoted message naming the
 * member. It then refetches the detail so the member list reflects the new role, while a failure
 * only toasts an error.
 */
package ir.telvevo

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState

/** Changes a member's role and reports it, then refreshes the detail. */
suspend fun reportMemberRoleChange(
    context: Context,
    groupId: String,
    myMobile: String,
    targetMobile: String,
    role: String,
    isPromote: Boolean,
    displayName: String,
    detail: MutableState<SantralDetailInfo?>,
) {
    val ok = setMemberRole(context, groupId, myMobile, targetMobile, role)
    if (ok) {
        val titleKey = if (isPromote) "santral.info_promoted" else "santral.info_demoted"
        // isPromote picks both the key and the fallback text, and the %s in each is filled with
        // displayName by the plain text replace below.
        val titleFa = if (isPromote) "«%s» به\u200cعنوان مدیر انتخاب شد" else "مدیریت «%s» حذف شد"
        Toast.makeText(
            context,
            tr(titleKey, titleFa).replace("%s", displayName),
            Toast.LENGTH_SHORT,
        ).show()
        // A null refetch keeps the previous detail.
        fetchSantralDetail(context, groupId, myMobile)?.let { fresh -> detail.value = fresh }
    } else {
        Toast.makeText(context, tr("santral.info_role_failed", "خطا در تغییر نقش"), Toast.LENGTH_SHORT).show()
    }
}
