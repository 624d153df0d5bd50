/*
 * Shows a short added-to-chat toast from the given activity, then finishes that activity.
 */
package ir.telvevo

import android.widget.Toast

internal fun showAddedToChatToast(activity: ContactDetailsActivity) {
    Toast.makeText(activity, tr("contactdetail.added_to_chat", "مخاطب با موفقیت به چت اضافه شد"), Toast.LENGTH_SHORT)
        .show()
    activity.finish()
}
