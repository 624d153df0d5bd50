/*
 * Two overloads run a two-step delete flow driven by shared Compose state. While the sent flag is
 * false, a call only requests a code and sets the flag on success. The next call checks that the
 * typed code has at least six characters, deletes, reports the outcome and resets all dialog
 * state.
 */
package ir.telvevo

import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.compose.runtime.MutableState

/**
 * This is the info-screen variant: on success it opens ConversationsActivity in a cleared task and
 * finishes the caller when it is a SantralInfoActivity.
 */
suspend fun confirmSantralDelete(context: Context, groupId: String, myMobile: String, codeSent: MutableState<Boolean>, deleteCode: MutableState<String>, showDeleteDialog: MutableState<Boolean>) {
                    if (!codeSent.value) {
                        val err = requestSantralDeleteCode(context, groupId)
                        // A null error means the request succeeded; on failure the flag stays
                        // false, so the next call requests a code again.
                        if (err == null) codeSent.value = true else Toast.makeText(context, err, Toast.LENGTH_LONG).show()
                        return
                    }
                    if (deleteCode.value.length < 6) { Toast.makeText(context, tr("santral.info_enter_code", "کدِ ۶ رقمی را وارد کن"), Toast.LENGTH_SHORT).show(); return }
                    val ok = deleteSantral(context, groupId, myMobile, deleteCode.value)
                    if (ok) {
                        Toast.makeText(context, tr("santral.info_deleted", "سانترال حذف شد"), Toast.LENGTH_SHORT).show()
                        val intent = Intent(context, ConversationsActivity::class.java)
                        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                        context.startActivity(intent)
                        if (context is SantralInfoActivity) context.finish()
                    } else {
                        Toast.makeText(context, tr("santral.info_code_invalid", "کد درست نیست یا منقضی شده"), Toast.LENGTH_LONG).show()
                    }
                    // The reset runs after success and failure alike, so a wrong code forces a
                    // fresh code request on the next attempt.
                    showDeleteDialog.value = false
                    deleteCode.value = ""
                    codeSent.value = false
                }


suspend fun confirmSantralDelete(
    context: Context,
    stl: SantralInfo,
    myMobile: String,
    delCodeSent: MutableState<Boolean>,
    delCode: MutableState<String>,
    santrals: MutableState<List<SantralInfo>>,
    showDeleteDialog: MutableState<SantralInfo?>,
) {
    // The first branch always returns, so success only ever holds the result of deleteSantral.
    val success = if (!delCodeSent.value) {
        val error = requestSantralDeleteCode(context, stl.santralId)
        if (error == null) {
            delCodeSent.value = true
        } else {
            Toast
                .makeText(context, error, Toast.LENGTH_LONG)
                .show()
        }

        return
    } else {
        if (delCode.value.length < 6) {
            showToast(context, "santral.tab_enter_code", "کدِ ۶ رقمی را وارد کن")
            return
        }

        deleteSantral(context, stl.santralId, myMobile, delCode.value)
    }

    if (success) {
        // Drops the deleted entry by id so the list updates without reloading.
        santrals.value = santrals.value.filter { it.santralId != stl.santralId }
        showToast(context, "santral.tab_deleted", "حذف شد")
    } else {
        showToast(context, "santral.tab_code_invalid", "کد درست نیست یا منقضی شده", Toast.LENGTH_LONG)
    }

    showDeleteDialog.value = null
    delCode.value = ""
    delCodeSent.value = false
}
