package ir.telvevo

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun messageRequestAction(
    what: String,
    context: Context,
    otherMobile: String,
    busy: MutableState<Boolean>
) {
    // Only "block" calls the server; any other value goes straight to removing the request.
    if (what == "block") {
        val blockOk = blockUserOnServer(context, otherMobile)
        // If the block fails, the request is kept and busy is cleared so the user can retry.
        if (!blockOk) {
            // نمایش خطای بلاک
            busy.value = false
            ChatStatusBar.showTransient(tr("chat.e_block_failed", "بلاک انجام نشد — اتصال را بررسی کنید"), error = true)
            return
        }
    }
    // ابتدا حذف در RAM (sync) → سپس بقیه کار روی IO
    if (!MessageRequests.delete(otherMobile)) {
        busy.value = false
        ChatStatusBar.showTransient(tr("chat.e_request_delete_failed", "حذف درخواست انجام نشد — اتصال را بررسی کنید"), error = true)
        return
    }
    MessageRequests.remove(context, otherMobile)
    withContext(Dispatchers.IO) { finishRequestOnIo(context, otherMobile) }
    leaveChat(context)
}

/** A refused request leaves no trace of its chat on this device. */
private suspend fun finishRequestOnIo(context: Context, otherMobile: String) {
    deleteLocalConversation(context, otherMobile)
}

/** The request's chat screen closes once the request is refused. */
private fun leaveChat(context: Context) {
    (context as? android.app.Activity)?.finish()
}
