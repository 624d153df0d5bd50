/*
 * Deletes one group on the server through deleteGroup. On success it removes the group from the
 * shared list state and shows a toast; on failure it shows an error toast instead. In both cases
 * it closes the delete dialog.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.runtime.MutableState

internal class GroupDeleteAction(
    private val context: Context,
    private val grp: GroupInfo,
    private val myMobile: String,
    private val groups: MutableState<List<GroupInfo>>,
    private val showDeleteDialog: MutableState<GroupInfo?>
) {
    public suspend operator fun invoke() {
                                                val ok = deleteGroup(context, grp.groupId, myMobile)
                                                if (ok) {
                                                    // This drops every entry whose groupId matches.
                                                    // Assigning a new list to the state makes Compose
                                                    // recompose the list.
                                                    groups.value = groups.value.filter { it.groupId != grp.groupId }
                                                    showToast(context, "space.deleted", "حذف شد")
                                                } else {
                                                    showToast(context, "space.delete_error", "خطا در حذف")
                                                }
                                                // This runs on success and on failure alike, so the
                                                // dialog closes either way and a failed delete
                                                // leaves the list unchanged.
                                                showDeleteDialog.value = null
                                            }
}
