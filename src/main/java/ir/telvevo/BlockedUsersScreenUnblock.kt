/*
 * Asks the server to unblock one user by mobile number and reports the outcome with a toast. On
 * success it reloads the shared loading and list states.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.runtime.MutableState

internal suspend fun blockedUsersScreenUnblock(
    context: Context,
    item: BlockedItem,
    isLoading: MutableState<Boolean>,
    blocked: MutableState<List<BlockedItem>>,
) {
    // Suspends until the server call returns. isLoading and blocked are not passed here, so only
    // the reload below can change them.
    val ok = unblockUserOnServer(context, item.mobile)

    if (!ok) {
        showToast(
            context,
            Localization.tr("blocked.unblock_error", "خطا در رفع مسدودیت"),
            false
        )
    } else {
        showToast(
            context,
            Localization.tr("blocked.unblocked", "رفع مسدودیت شد"),
            false
        )

        // Refresh the list only after a successful unblock
        blockedUsersScreenReload(context, isLoading, blocked)
    }
}
