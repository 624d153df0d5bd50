package ir.telvevo

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState

suspend fun confirmSantralDelete(
    context: Context,
    stl: SantralInfo,
    myMobile: String,
    delCodeSent: MutableState<Boolean>,
    delCode: MutableState<String>,
    santrals: MutableState<List<SantralInfo>>,
    showDeleteDialog: MutableState<SantralInfo?>,
) {
    // The first call only requests a delete code and returns; a later call with the entered code
    // does the delete.
    val success = if (!delCodeSent.value) {
        val error = requestSantralDeleteCode(context, stl.santralId)
        if (error == null) {
            delCodeSent.value = true
        } else {
            Toast
                .makeText(context, error, Toast.LENGTH_LONG)
                .show()
        }

        // Returns before the reset below, so the dialog stays open for code entry.
        return
    } else {
        // Fewer than six characters returns without resetting, so the user can keep typing.
        if (delCode.value.length < 6) {
            context.showToast("santral.tab_enter_code", "کدِ ۶ رقمی را وارد کن")
            return
        }

        deleteSantral(context, stl.santralId, myMobile, delCode.value)
    }

    if (success) {
        santrals.value = santrals.value.filter { it.santralId != stl.santralId }
        context.showToast("santral.tab_deleted", "حذف شد")
    } else {
        context.showToast("santral.tab_code_invalid", "کد درست نیست یا منقضی شده", Toast.LENGTH_LONG)
    }

    // Reset after success or failure, so the next delete starts by requesting a fresh code.
    showDeleteDialog.value = null
    delCode.value = ""
    delCodeSent.value = false
}
